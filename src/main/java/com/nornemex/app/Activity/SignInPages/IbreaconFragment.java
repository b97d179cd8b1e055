/*
 * Scans for Bluetooth LE beacon advertisements, keeps those with one fixed UUID, sends them to
 * SignInSyncBusiness to look up locations, and lists the results. A pull-to-refresh calls
 * listener() to start a scan, then getiBeaconList(), which checks every 3 seconds until
 * mLeScanCallback has added at least one beacon to ibeaconLists. It then hands that list and
 * handler to the business layer. The handler's what 5 branch flags each returned location by its
 * newest check-in and binds the list to BoxListAdapter. deviceArrayList and ibeaconLists are
 * created once per inflated view, so a device found in one refresh is not added again in later
 * ones.
 */
package com.nornemex.app.Activity.SignInPages;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_checkinManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.BoxListAdapter;
import com.nornemex.app.Tools.Adapter.NewStoreMainAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IbreaconFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    private SearchBarLayout search;
    private ListView mListview;
    private  View view;
    private  RefreshListView iBreacon_listView;
    private PullToRefreshLayout PullRefresh;
    /**
     * Static, so autoRefresh() reaches the layout of the most recently created view. It is null
     * until onCreateView has run once, and again once that fragment is destroyed.
     */
    private static PullRefreshLayout iBreaconRefresh;
    private NewStoreMainAdapter storeManagerAdapter;
    /**
     * Beacons recorded by mLeScanCallback, one per device. The code shown only adds to this list,
     * and getiBeaconList sends the whole list each time it is non-empty.
     */
    private ArrayList<etms_ibeacon> ibeaconLists;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Devices already seen. The contains check in onLeScan uses BluetoothDevice equality, so
     * repeated advertisements from one device add only one etms_ibeacon.
     */
    private ArrayList<BluetoothDevice> deviceArrayList;
    /**
     * Maps a nibble value 0 to 15 to its uppercase hex digit, indexed directly by bytesToHex.
     */
    static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    private BoxListAdapter boxAdapter;

    public static IbreaconFragment newInstance(String param1, String param2) {
        IbreaconFragment fragment = new IbreaconFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static void autoRefresh(){
        if (iBreaconRefresh != null) {
            iBreaconRefresh.autoRefresh();
        }
    }

    public IbreaconFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a second onCreateView on the same instance
        // returns it unchanged. The setup, listeners and receiver registration therefore run only
        // once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.ibreacon_layout, container,false);
            setView(view);
            initGridView();
            setListener();

            // Registers mReceiver. onDestroy unregisters it, so the two calls must stay paired.
            getBroadcast();
        }
        return view;
    }
    private void setView(View view) {
        iBreacon_listView = (RefreshListView) view.findViewById(R.id.lv_ibreaconList);
        iBreaconRefresh = (PullRefreshLayout)view.findViewById(R.id.ibreaconRefresh);



    }

    private void initGridView() {
        deviceArrayList = new ArrayList<BluetoothDevice>();
        ibeaconLists = new ArrayList<>();
    }

    private void setListener() {
        // Each refresh starts another LE scan on the same callback and then begins the 3-second
        // polling loop.
        iBreaconRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                listener();
                getiBeaconList();
            }
        });

        iBreacon_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires every adapter item to be a MyLocationObj, which holds for the
                // list bound in the handler's what 5 branch.
                MyLocationObj obj = (MyLocationObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SignInRecordActivity.class);
                intent.putExtra("store_id",obj.storeObj.store_id);
                startActivityForResult(intent,1);
            }
        });
    }

    /*****使用系统方式进行扫描时的回调********/
    @TargetApi(18)
    public void listener(){
        // A null adapter skips the scan. Any exception is swallowed, including the one thrown when
        // getActivity() returns null after detach, so a failed start leaves the refresh running
        // without a scan.
        try {
            final BluetoothManager bluetoothManager = (BluetoothManager)getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
            if(mBluetoothAdapter!=null) {
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            }
        }catch (Exception e){}
    }
    private void getiBeaconList(){
        // Polling loop. After 3000 ms it sends the list if any beacon was found. Otherwise it
        // restarts the scan and reschedules itself, repeating every 3 s until a beacon arrives or
        // onDestroy removes the handler's callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ibeaconLists.size()>0) {
                    // handler is passed so the business call can post its reply back to this
                    // fragment's handleMessage.
                    new SignInSyncBusiness(getActivity()).getiBeaconList(ibeaconLists, handler);
                }else{
                    listener();
                    getiBeaconList();
                }
            }
        },3000);
    }
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            try {

                // Tries header offsets 2 through 5. At offset s, byte s+2 must be 2 and byte s+3
                // must be 0x15. On a match at s = 2, the UUID is bytes 6 to 21, major is bytes 22
                // and 23, and minor is bytes 24 and 25.
                int startByte = 2;
                boolean patternFound = false;
                while (startByte <= 5) {
                    int Ibeacon = (scanRecord[startByte + 2] & 0xFF);

                    if (Ibeacon == 2 // Identifies an iBeacon
                            && (scanRecord[startByte + 3] & 0xFF) == 0x15) { // Identifies correct data length
                        patternFound = true;
                        break;
                    }
                    startByte++;
                }
                if (patternFound) {
                    byte[] uuidBytes = new byte[16];
                    System.arraycopy(scanRecord, startByte + 4, uuidBytes, 0, 16);
                    String hexString = bytesToHex(uuidBytes);
                    // Splits the 32 hex characters into groups of 8, 4, 4, 4 and 12 joined by
                    // dashes, giving the usual UUID text form.
                    String uuid = hexString.substring(0, 8) + "-" + hexString.substring(8, 12) + "-" + hexString.substring(12, 16) + "-" + hexString.substring(16, 20) + "-" + hexString.substring(20, 32);


                    etms_ibeacon ibeacon = null;
                    // Major and minor are read big-endian as unsigned 16-bit values. For example,
                    // bytes 0x01 and 0x2C give 1 * 256 + 44 = 300.
                    int major = (scanRecord[startByte + 20] & 0xFF) * 0x100 + (scanRecord[startByte + 21] & 0xFF);
                    int minor = (scanRecord[startByte + 22] & 0xFF) * 0x100 + (scanRecord[startByte + 23] & 0xFF);
                    float txPower = (float)(((double)(rssi) - 59) / 20);

                    int accuracy = (int) calculateAccuracy(txPower, rssi);

                    String macAdder = device.getAddress();
                    // The comparison uses the undashed uppercase hex from bytesToHex, so the
                    // constant must also be 32 uppercase characters without dashes.
                    if (hexString.trim().equals("FDA50693A4E24FB1AFCFC6EB07647825")) {
                    // Only a device's first matching advertisement creates an etms_ibeacon. The
                    // tenant comes from MainActivity's current user, and group_id holds the dashed
                    // UUID.
                    if (!deviceArrayList.contains(device)) {
                        deviceArrayList.add(device);
                        String device_name = device.getName();
                        ibeacon = new etms_ibeacon();
                        ibeacon.tenant_id = MainActivity.getActivity().me.tenant_id;
                        ibeacon.group_id = uuid;
                        ibeacon.device_name = device_name;
                        ibeacon.major = String.valueOf(major);
                        ibeacon.minor = String.valueOf(minor);

                        ibeaconLists.add(ibeacon);

                        }

                    }
                }
            } catch (Exception e) {
                // A malformed or short scan record throws an exception, often an index out of
                // range. The error is printed and that advertisement is dropped, while scanning
                // continues.
                e.printStackTrace();
            }
        }
    };

    private void getBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.SignInListActivity");
        getActivity().registerReceiver(mReceiver, filter);

    }
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
             String action = intent.getAction();
             // When Bluetooth turns on, scanning restarts. When it turns off, stopLeScan is posted
             // to the handler so it runs on the handler's thread.
             switch (action){
                 case BluetoothAdapter.ACTION_STATE_CHANGED:
                     final int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                     switch (blueState){
                         case BluetoothAdapter.STATE_ON:
                              listener();
                             break;
                         case BluetoothAdapter.STATE_OFF:
                             handler.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                 }
                             });
                             break;
                         default:
                             break;
                     }
                     break;
                 case "action.SignInListActivity":


                     break;
                 default:
                     break;
             }
        }
    };



    private void initAdapter(List<NewStoreMainObj> storeArry) {
        storeManagerAdapter = new NewStoreMainAdapter(getActivity(),storeArry);
        mListview.setAdapter(storeManagerAdapter);
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Every message is ignored once the activity is null or destroyed, so replies that arrive late
     * never touch the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity()!=null&&!getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 1://返回的结果
                        Bundle getStr = msg.getData();
                        boolean result = getStr.getBoolean("result");
                        List<NewStoreMainObj> entityList = (List) getStr.getSerializable("resultStr");
                        String messageResult = getStr.getString("messageStr");
                        String api_type = getStr.getString("api_type");
                        callBackApi(result, entityList, messageResult, api_type);
                        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新结束
                        break;
                    case 5:
                        // This local list of MyLocationObj hides the field of the same name. A
                        // null list only ends the refresh and leaves the current adapter in place.
                        ArrayList<MyLocationObj> ibeaconLists = (ArrayList<MyLocationObj>) msg.obj;
                        if(ibeaconLists==null){
                            iBreaconRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新结束
                            break;
                        }else{
                            // Flags are set before the adapter is built, so each row's nocheckout
                            // value is already filled in when it is first drawn.
                            getiBeaconItem(ibeaconLists);
                            boxAdapter = new BoxListAdapter(getActivity(), ibeaconLists);
                            iBreacon_listView.setAdapter(boxAdapter);
                            iBreaconRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新结束

                        }

                        break;
                    // Ends the refresh without changing the list. The null check covers the time
                    // after onDestroy has cleared the static layout.
                    case 6:
                        if (iBreaconRefresh != null) {
                            iBreaconRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);//刷新结束
                        }
                        break;
                }
            }
        }
    };
    /**
     * For each location, builds an etms_checkin query from the current user, type IBEACON, the
     * current time and the beacon's name and id, sorted by timestamp DESC. The newest match sets
     * nocheckout to T when its checkout_time is null or empty, and to F otherwise. A location with
     * no match keeps its old value.
     */
    private void getiBeaconItem(ArrayList<MyLocationObj> myLocationObjs) {

       if(myLocationObjs!=null&&myLocationObjs.size()>0){

           for(int i=0;i<myLocationObjs.size();i++){
               etms_ibeacon ibeacon = myLocationObjs.get(i).ibeacon;
               if(ibeacon==null){
                   // A location without an ibeacon ends the whole method, so the items after it
                   // are not flagged.
                   return;
               }
               etms_checkin checkinObj = new etms_checkin();
               CurrentUser currentUser = MainActivity.getActivity().me;
               checkinObj.tenant_id = currentUser.tenant_id;
               checkinObj.created_by = currentUser.user_id;
               checkinObj.location_type = "IBEACON";
               checkinObj.checkin_date = GetTimeUtil.getCurrentTime();
               checkinObj.location_name = ibeacon.device_name;
               checkinObj.ibeacon_device = ibeacon.device_id;
               ArrayList<HashMap> sortArray = new ArrayList<>();
               HashMap map = new HashMap();
               map.put("timestamp","DESC");
               sortArray.add(map);
               ArrayList<etms_checkin> signListArray = new etms_checkinManager().getEntitysByParameter(getActivity(), checkinObj,sortArray);
               if (signListArray != null && signListArray.size() > 0) {
                   etms_checkin checkin = signListArray.get(0);
                   if (checkin.checkout_time == null || checkin.checkout_time.equals("")) {
                       myLocationObjs.get(i).nocheckout = "T";
                   } else {
                       myLocationObjs.get(i).nocheckout = "F";
                   }
                   ;
               }

           }
       }
    }

    /**
     * Only the "getSetupList" type is handled. On success it binds the list; on failure it shows
     * messageResult in a dialog. Any other type is ignored.
     */
    public void callBackApi(boolean result,List<NewStoreMainObj> arry, String messageResult, String type){
        switch (type){
            case "getSetupList":  // 得到创建好的巡店
                if(result){
                    getSetupList(arry);
                }else {
                    remindMessage(messageResult);
                }
                break;
            default:  ;
                break;
        }
    }

    private void remindMessage(String messageResult) {

        // No dialog is shown once the fragment is detached. The OK button only dismisses the
        // dialog.
        if(getActivity()!=null){
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult,false,true,null,"确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }

    }

    private void getSetupList(List<NewStoreMainObj> arry) {
        initAdapter(arry);
    }

    /**
     * Writes each byte as two hex digits, high nibble first. For 0xA5, v = 165, 165 >>> 4 = 10
     * gives A and 165 & 0x0F = 5 gives 5, so the result is "A5". The output is always twice the
     * input length.
     */
    private static synchronized String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for (int j = 0; j < bytes.length; j++) {
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }
    /**
     * An rssi of 0 returns -1.0. Otherwise ratio = rssi / txPower. A ratio below 1 returns ratio
     * to the 10th power, for example 0.5 gives about 0.00098. A ratio of 1 or more uses the power
     * curve.
     */
    protected static synchronized double calculateAccuracy(float txPower, double rssi){
        if (rssi == 0) {
            return -1.0;
        }

        double ratio = rssi * 1.0 / txPower;
        if (ratio < 1.0) {
            return Math.pow(ratio,10);
        }
        else {
            return (0.42093) * Math.pow(ratio, 6.9476) + 0.54992;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Removing all handler callbacks stops the 3-second polling loop and drops pending replies.
     * Stopping the scan and unregistering the receiver then release what onCreateView and
     * refreshes started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mBluetoothAdapter != null) {
            try {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } catch (Exception e) {}
        }
        if(mReceiver!=null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        // The static layout is cleared only if it still points at this fragment's own layout, so a
        // newer instance's layout is not cut off.
        if (view != null && iBreaconRefresh == view.findViewById(R.id.ibreaconRefresh)) {
            iBreaconRefresh = null;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
