/*
 * Shows a store's check-in records one week at a time in a pull-to-refresh list whose header links
 * to the roster and approval screens. Pull-down asks for the current week and replaces the list;
 * load-more asks for the week before the last one fetched and appends to it. Requests go through
 * SignInSyncBusiness with this fragment's handler, whose message 3 feeds callBackApi and then
 * initAdapter, while refreshType, set before each request, picks between replace and append and
 * chooses which pull indicator to finish. A "action.SignInListActivity" broadcast starts a fresh
 * refresh.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nornemex.app.Activity.LogBookPages.Attendance.ApprovalListActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.LogbookRoasterActivity;
import com.nornemex.app.Activity.SignInPages.SignInActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookCheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreLocationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreSignInListAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class SignInFragment extends Fragment {

    private StoreObj storeObj;
    private PullToRefreshLayout PullRefresh;
    private ListView chickin_listView;
    private View view;
    private LinearLayout ll_roaster, ll_approval;
    private StoreSignInListAdapter adapter;
    private ArrayList<LogbookCheckinObj> signInListArray;
    /**
     * Dates of the week last requested, set as a side effect of getWeekDate; onLoadMore steps back
     * from its first entry.
     */
    private List<DateTime> weekDateTimeArry;
    private String category = "";
    /**
     * "up" replaces the list and ends the pull-down indicator; "down" appends and ends load-more;
     * set by MyPullListener and read when the reply arrives.
     */
    private String refreshType = "up";//up,down



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is cached across onCreateView calls, so setup, receiver registration and the
        // first auto refresh happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_sign_in, container, false);

            setView();
            setListener();
            // Reads the StoreObj argument before autoRefresh, because the refresh request reads
            // the store id from storeObj.
            setThread();

            PullRefresh.autoRefresh();
            /**
             * 设置初始化空值adapter
             * */
            initAdapter(new ArrayList<LogbookCheckinObj>());
        }

        // A cached view may still be attached to the previous container and must be detached
        // before the framework adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    /****
     * 获取指定日期所在周的日期
     * return 网络请求用的数组 json 结构
     * */
    private String getWeekDate(DateTime dateTime) {

        Utils.NCalendar nCalendar = GetTimeUtil.getWeekCalendar(dateTime);

        // Builds a JSON array of quoted date strings, commas between items: for dates a, b, c the
        // result is ["a","b","c"], and an empty week gives [].
        String resultStr = "[";
        // Kept in the field so onLoadMore can find the first day of this week later.
        weekDateTimeArry = nCalendar.dateTimeList;
        int count = weekDateTimeArry.size();

        for (int i = 0; i < count; i++) {

            DateTime dm = weekDateTimeArry.get(i);
            if(i == count - 1)
                resultStr = resultStr + "\"" + GetTimeUtil.conversionDateTimeForString(dm) + "\"";
            else
                resultStr = resultStr + "\"" + GetTimeUtil.conversionDateTimeForString(dm) + "\",";
        }
        return resultStr + "]";
    }

    private void setThread() {

        // The fragment needs a Serializable StoreObj under the "StoreObj" argument; requests and
        // row clicks all read the store from it.
        storeObj = (StoreObj) getArguments().getSerializable("StoreObj");
        setReceiver();
        setBgColor();
    }

    /**
     * Both header backgrounds must be GradientDrawable instances for these casts; only their fill
     * colour changes.
     */
    private void setBgColor() {

        ((GradientDrawable) ll_roaster.getBackground()).setColor(Color.rgb(0x49, 0x90, 0xe2));
        ((GradientDrawable) ll_approval.getBackground()).setColor(Color.rgb(0x7e, 0xd3, 0x21));
    }

    private void setReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.SignInListActivity");
        // Registered on the host activity and unregistered from it in onDestroy.
        getActivity().registerReceiver(Receiver, filter);
    }

    private void setView() {


        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The pullable view is the list; its header becomes row 0, so data rows start at position
        // 1.
        chickin_listView = (ListView) PullRefresh.getPullableView();

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_logbook_attendance, null);
        chickin_listView.addHeaderView(headView);
        ll_roaster = (LinearLayout) headView.findViewById(R.id.ll_roaster);
        ll_approval = (LinearLayout) headView.findViewById(R.id.ll_approval);
    }

    private void setListener() {

        chickin_listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                                                         @Override
                                                         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

             // Row 0 is the header with the roster and approval buttons, which have their own
             // listeners.
             if(position != 0) {

                 LogbookCheckinObj checkinObj = (LogbookCheckinObj) parent.getItemAtPosition(position);
                 // Only rows whose filtered check-in id is non-empty open SignInActivity, with the
                 // check-in and its store location.
                 if (!ProjectUtil.Filter(checkinObj.getCheckin_id()).equals("")) {

                     CheckinObj checkin = new CheckinObj();

                     checkin.setCreated_by(checkinObj.getCreated_by());
                     checkin.setCheckin_id(checkinObj.getCheckin_id());


                     StoreLocationObj locationObj = new StoreLocationObj();
                     locationObj.setStore_id(storeObj.getStore().store_id);
                     locationObj.setLocation_id(checkinObj.getLocation_id());

                     Intent intent = new Intent(getActivity(), SignInActivity.class);
                     intent.putExtra("CheckinObj", checkin);
                     intent.putExtra("StoreLocationObj", locationObj);
                     startActivityForResult(intent, 1);
                 }
             }
                                                         }
                                                     }
        );

        ll_roaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The roster screen gets only the store entity under "storeObj", while the
                // approval screen below gets the whole StoreObj under "store".
                Intent intent = new Intent(getActivity(), LogbookRoasterActivity.class);
                intent.putExtra("storeObj", storeObj.getStore());
                startActivityForResult(intent, 2);
            }
        });

        ll_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ApprovalListActivity.class);
                intent.putExtra("store", storeObj);
                startActivityForResult(intent, 3);
            }
        });
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down always requests the week containing today and replaces whatever is loaded.
            refreshType = "up";
            getCheckinList( getWeekDate(new DateTime()));
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshType = "down";

            // Null until some week has been requested; then load-more ends at once without a
            // request.
            if (weekDateTimeArry != null ) {
                // Taking the day before the first date of the loaded week lands inside the previous
                // week, so each load-more moves back one week.
                DateTime dateTime =  weekDateTimeArry.get(0);
                getCheckinList(getWeekDate(dateTime.minusDays(1)));
            }else{
                PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    /**
     * 收到广播后重新刷新列表
     * */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {

                case "action.SignInListActivity":

                    // Reloads the current week as if the user had pulled down.
                    PullRefresh.autoRefresh();
                    break;
            }
        }
    };

    /****
     * 网络请求返回Handler
     * */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The reply can arrive after the fragment has left its activity; nothing is touched
            // then, and the pull indicator is not finished.
            if (getActivity() == null || getActivity().isDestroyed())    //检测上下文
                return;

            switch (msg.what) {
                case 3:
                    Bundle getStr = msg.getData();
                    // The bundle carries the success flag, the record list, a message and the
                    // api_type that callBackApi switches on.
                    callBackApi(getStr.getBoolean("result"),  (List<LogbookCheckinObj>) getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));

                    //通知listview 刷新数据完毕；
                    if (refreshType.equals("up")) {
                        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                    break;
            }
        }
    };

    /****
     * 获取服务端签到记录
     * */
    private void getCheckinList(String requestJson) {

        if(NetWork.isNetworkAvailable(getActivity())) {
            
            SignInSyncBusiness sisb = new SignInSyncBusiness(getActivity());
            sisb.getCheckList(storeObj.getStore().store_id, requestJson, handler);
        }else { 
            
            Toast.makeText(getActivity(), "请检查网络后重试",Toast.LENGTH_SHORT).show();
            // Offline, an empty message 3 is sent only to finish the pull indicator: its empty
            // bundle gives result false and a null api_type, so callBackApi changes nothing.
            handler.obtainMessage(3).sendToTarget();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 根据callback 回传判断需要回调的api
     */
    public void callBackApi(boolean result, List<LogbookCheckinObj> arry, String messageResult, String type) {
        // Only "getCheckList" replies are handled; a null type, as in the offline message, is
        // ignored.
        if (type != null) {
            switch (type) {
                case "getCheckList": {
                    if (result) {
                        initAdapter(arry);
                    } else {
                        // On failure the message is shown and the loaded list is kept as it is.
                        remindMessage(messageResult);
                    }
                }

                break;
            }
        }
    }

    /*****
     * 数据填充
     * */
    private void initAdapter(List<LogbookCheckinObj> arry) {

        if (getActivity() != null) {

            // Created once and kept, because the adapter is bound to this list object.
            if(signInListArray == null)
                    signInListArray = new ArrayList<LogbookCheckinObj>();

            // A pull-down reply replaces the rows; a load-more reply is appended after the weeks
            // already shown.
            if (refreshType.equals("up")) {
                signInListArray.clear();
            }
                        signInListArray.addAll(arry);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {

                // Created on the first call and bound to signInListArray; later calls only change
                // that list and notify.
                adapter = new StoreSignInListAdapter(getActivity(), storeObj.getStore(), signInListArray);
                chickin_listView.setAdapter(adapter);
            }
        }
    }


    /****
     * 提示信息
     * */
    private void remindMessage(String messageResult) {

        if (getActivity() != null) {

            Toast.makeText(getActivity(), messageResult, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (Receiver != null) {
            // Undoes setReceiver's registration on the same activity.
            getActivity().unregisterReceiver(Receiver);
        }
    }
}
