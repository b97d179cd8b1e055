/*
 * Shows nearby institutions in a pull-to-refresh list and sends the same list to
 * SignInMainActivity's map markers. The static autoRefresh stores the query and starts a refresh.
 * The refresh listener calls getCheckinMarkerData, which sends the query with handler to
 * SignInSyncBusiness. The handler's what 2 branch binds the returned list to
 * NearInstitutionAdapter, ends the refresh and calls SignInMainActivity.addMark. An
 * "action.SignInListActivity" broadcast reloads the list the same way.
 */
package com.nornemex.app.Activity.SignInPages;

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
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.NearInstitutionAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;

public class NearInstitutionFragment extends Fragment {
    private  View view;
    /**
     * These query fields are static, so all instances share them and a recreated fragment still
     * sees them. Until autoRefresh runs they hold null and 0.0.
     */
    private static String storeId;
    private static double geoLat;
    private static double geoLng;
    private static String city;
    private RefreshListView near_listView;
    /**
     * Static, so the static autoRefresh can reach the layout of the latest created view. It is
     * null again once that fragment is destroyed.
     */
    private static PullRefreshLayout nearRefresh;

    public NearInstitutionFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the query in static fields read by getCheckinMarkerData, then triggers the refresh.
     * The refresh needs nearRefresh, which onCreateView sets; without it only the query is stored.
     */
    public static void autoRefresh(String store_id,double Lat,double Lng,String cityStr){
        storeId =store_id;
        geoLat =Lat;
        geoLng=Lng;
        city = cityStr;
        if (nearRefresh != null) {
            nearRefresh.autoRefresh();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The inflated view is cached in a field, so setup, listeners and receiver registration
        // run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.near_institution_layout, container,false);
            setView(view);
            initGridView();
            setListener();
            getBroadcast();
        }
        return view;
    }

    private void setView(View view) {
             near_listView = (RefreshListView) view.findViewById(R.id.lv_nearList);
             nearRefresh = (PullRefreshLayout) view.findViewById(R.id.refresh_view);

    }

    private void initGridView() {



    }

    private void setListener() {
        nearRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getCheckinMarkerData();
            }
        });

        // The cast requires the adapter items to be MyLocationObj, as in the list bound by the
        // what 2 branch.
        near_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyLocationObj obj = (MyLocationObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), SignInRecordActivity.class);
                intent.putExtra("store_id",obj.storeObj.store_id);
                startActivityForResult(intent,1);
            }
        });

    }
    private void getCheckinMarkerData() {

        // When offline, a toast is shown and the refresh ends at once, with no request sent.
        if(NetWork.isNetworkAvailable(getActivity())) {
            String store_id = "";
            // A null storeId is sent as an empty string.
            if (storeId != null) {
                store_id = storeId;
            }
            SignInSyncBusiness sisb = new SignInSyncBusiness(getActivity());
            // The coordinates are sent as text via String.valueOf, so 31.2 becomes "31.2". Before
            // any autoRefresh they are "0.0", and city may be null.
            sisb.getCheckinMarkerData(store_id, String.valueOf(geoLat), String.valueOf(geoLng), "", city, "1", handler);
        }else{
            Toast.makeText(getActivity(),"请检查网络后重试",Toast.LENGTH_SHORT).show();
            nearRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private void getBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.SignInListActivity");
        getActivity().registerReceiver(mReceiver, filter);
    }
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.SignInListActivity":
                    // The reload runs only once a view has set nearRefresh, and not after
                    // onDestroy has cleared it.
                    if (nearRefresh != null) {
                        getCheckinMarkerData();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the activity is null or destroyed, so late replies never
            // touch the views.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 2: // 正常的返回结果对导航栏下的页面进行充值

                        Bundle bundle = msg.getData();
                        final ArrayList<MyLocationObj> institutionArry = (ArrayList<MyLocationObj>) bundle.getSerializable("arry");
                        NearInstitutionAdapter nearInstitutionAdapter = new NearInstitutionAdapter(getActivity(), R.layout.poiltem,institutionArry);
                        near_listView.setAdapter(nearInstitutionAdapter);


                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nearRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        });

                        // The list bound to this fragment's view is the same one passed to the
                        // map.
                        SignInMainActivity.addMark(institutionArry);

                        break;
                    default:
                        break;
                }
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        // The static layout is cleared only if it still belongs to this fragment's view, so a
        // newer instance keeps its own layout.
        if (view != null && nearRefresh == view.findViewById(R.id.refresh_view)) {
            nearRefresh = null;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
