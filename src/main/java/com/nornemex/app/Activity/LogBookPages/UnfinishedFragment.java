/*
 * Shows one store's logbook entries, as loaded by LogBookManager with the "F" filter, in a
 * pull-to-refresh ListView, after trying to bring category and logbook data in from the server.
 * Loading is a chain: getMinorSortList may fetch the category list, and handler message 2 then
 * either fetches logbook entries from the newest local timestamp or, on load-more, asks for
 * counts. Message 1 and the count result lead to getList, and the returned array arrives in
 * callBackObjectAction and replaces the adapter's rows. isRefresh, isScollTop and listCount carry
 * the mode and the current row count through the chain. Each total count is also forwarded to the
 * CallBackCount listener, and broadcasts or updateData reload from the local data.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.TaskSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.TaskMainAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UnfinishedFragment extends Fragment implements CallBackObject{
    private View view;
    private StoreObj storeObj;
    private PullToRefreshLayout PullRefresh;
    private String category = "";
    private String keyStr = "";
    private boolean isRefresh =true;
    private boolean isScollTop =true;   //是否滑到顶部
    private String currentDate;
    private TaskMainAdapter adapter;
    private ArrayList<LogBookObj> arrayList;
    private ListView unfinishedList;
    private TaskSyncBusiness syncBusiness;
    /**
     * Messages are handled only while the activity is alive, because they can arrive after it has
     * gone. Message 1 reloads the counts and the local list from listCount; message 2 runs after
     * the category step.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(getActivity() != null && !getActivity().isDestroyed()){
                switch (msg.what){
                    case 1:
                        getLogbookListCounts();
                        getList(listCount);
                        break;
                    case 2:
                        // On a refresh, the timestamp of the first entry from getLogbookListFirst
                        // is sent with the server request; when there is no local entry the
                        // timestamp stays empty.
                        if(isRefresh){
                            LogBookObj obj=null;
                            ArrayList<LogBookObj> array =new LogBookManager(getActivity()).getLogbookListFirst(storeObj, "", "F", "");
                            if(array!=null&&array.size()>0) obj= array.get(0);
                            String timestamp="";
                            if(obj!=null) timestamp= obj.getLogbook().timestamp;
                            getLogBookList(timestamp);
                        }else{
                            getLogbookListCounts();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Receives every total count with type "F"; callBackObjectAction expects it to be set through
     * CallBackCount before a count arrives.
     */
    private CallBackObject callBackCount;
    /**
     * Rows currently shown. It is set to 0 on refresh and to the array size after each load, and
     * it is the starting count passed to getList.
     */
    private int listCount = 0;
    private String title = "全部类型";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //创建View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_unfinished, container, false);
            setView();
            setListener();
            setThread();
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setThread() {
        storeObj = (StoreObj) getArguments().getSerializable("StoreObj");
        // Needs StoreObj and categoryType arguments; categoryType is read as a Serializable and
        // cast to String.
        keyStr = (String) getArguments().getSerializable("categoryType");

        // The sync log's page_type for getLogBookList is compared with this store's id. When it
        // names another store, the list goes through autoRefresh; otherwise the category step
        // starts directly.
        api_sync_log Obj = new Sync_log(getActivity()).getLogBookApiObj("getLogBookList", storeObj.getStore().store_id);
        if (!Obj.page_type.equals(storeObj.getStore().store_id)){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PullRefresh.autoRefresh();
                }
            });
        }else{
            getMinorSortList();
        }

        setReceive();
    }


    private void setReceive() {
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("action.Update");
        intentFilter.addAction("action.UpdateLogBookList");
        getActivity().registerReceiver(Receiver,intentFilter);
    }

    public void updateData(String title,String keyStr) {
        this.title = title;
        this.keyStr = keyStr;
        listCount = 0;
        isRefresh = true;
        // Back to refresh mode with zero rows, so the count result loads from 0 and the list
        // scrolls to the top.
        isScollTop =true;
        getLogbookListCounts();
    }

    public String getTitleStr() {
        return title;
    }

    public void CallBackCount(CallBackObject callBack) {
        callBackCount = callBack;
    }

    private void setAdapter(ArrayList<LogBookObj> arry){
        // Every result replaces all rows, on load-more too. listCount follows the new size, and
        // the list jumps to the top only in refresh mode, so a load-more keeps the scroll
        // position.
        if(arrayList !=null){
            arrayList.clear();
        }else{
            arrayList =new ArrayList<>();
        }
        arrayList.addAll(arry);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }else{
            adapter = new TaskMainAdapter(getActivity(), arrayList);
            unfinishedList.setAdapter(adapter);
        }
        listCount = arrayList.size();
        if(isScollTop)unfinishedList.smoothScrollToPosition(0);
    }

    private void getMinorSortList() {
        if (NetWork.isNetworkAvailable(getActivity())) {
            DatabaseManager dm = new DatabaseManager(getActivity());
            api_sync_log Obj = new Sync_log(getActivity()).getLogBookApiObj("getCategoryList", "");
            // isGetData decides whether the category list is fetched again. When it is not, or
            // when offline, message 2 is posted at once so the chain still goes on.
            if(dm.isGetData(Obj)){
                new LogBookBusiness(getActivity()).getCategoryList(handler);
            }else{
                handler.obtainMessage(2).sendToTarget();
            }
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            handler.obtainMessage(2).sendToTarget();
        }
    }

    private void getLogBookList(String timestamp) {
        if (NetWork.isNetworkAvailable(getActivity())) {
            LogBookBusiness logBookBusiness = new LogBookBusiness(getActivity());
            logBookBusiness.getLogBookList("", "", storeObj.getStore().store_id,timestamp, handler);
        } else {
            // Offline, message 1 skips the server step and shows what is stored locally.
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            handler.obtainMessage(1).sendToTarget();
        }
    }

    private void setView(){
        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        //监听事件
        PullRefresh.setOnPullListener(new MyPullListener());
        unfinishedList = (ListView) PullRefresh.getPullableView();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date());
        syncBusiness = new TaskSyncBusiness(getActivity());
    }

    private void setListener() {
        unfinishedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked entry goes to CustomerComplaintsActivity along with a marker naming
                // this screen as the caller.
                LogBookObj logBookObj = (LogBookObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), CustomerComplaintsActivity.class);
                intent.putExtra("logBookObj", logBookObj);
                intent.putExtra("activity","UnfinishedActivity");
                startActivityForResult(intent, 1);
            }
        });
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull down: zero rows and refresh mode, then the category step.
            listCount = 0;
            isRefresh =true;
            isScollTop =true;
            getMinorSortList();
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Pull up: load-more mode without scrolling to the top; the count check decides
            // whether more rows are fetched.
            isRefresh =false;
            isScollTop=false;
            getLogbookListCounts();
        }
    }

    @Override
    public void callBackObjectAction(Object object, String type) {
        switch (type){
            case "F":
                // Example: with 20 rows shown and a total of 35, getList(20) runs; with 40 shown
                // and 35 in total nothing is fetched, and the indicator closes after 2 seconds.
                // Equal values still fetch.
                if(listCount<=(int)object){
                    getList(listCount);
                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isRefresh){
                                PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }else{
                                PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }
                    }, 2000);
                }
                callBackCount.callBackObjectAction((int)object,"F");
                break;
            case "UnfinishArray":
                // Which indicator is closed depends on isRefresh, the mode set by the last pull or
                // by updateData.
                if(isRefresh){
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }else{
                    PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                ArrayList<LogBookObj> array = (ArrayList<LogBookObj>)object;
                setAdapter(array);
                break;

        }
    }

    @Override
    public void isRefresh(boolean isRefresh) {

    }

    //更新数据
    private BroadcastReceiver Receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            switch (action){
                case "action.Update":  //更新数据
                    // A general update reloads the local list from count 0.
                    getList(0);
                    break;
                case "action.UpdateLogBookList":
                    String storeId=intent.getStringExtra("storeId");
                    String logId=intent.getStringExtra("logId");
                    String completed=intent.getStringExtra("completed");
                    // Only updates for this fragment's store reload the list.
                    if(storeId.equals(storeObj.getStore().store_id)){
                        getList(0);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    private void getLogbookListCounts(){
        // Both queries use keyStr and the "F" filter and answer through callBackObjectAction on
        // this fragment.
        new LogBookManager(getActivity()).getLogbookListCounts(this,storeObj,keyStr,"F");
    }
    private void getList(int count){
        new LogBookManager(getActivity()).getLogbookList(this,storeObj,keyStr,count,"F");
    }



    @Override
    @TargetApi(17)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in setThread.
        if (Receiver != null) {
            getActivity().unregisterReceiver(Receiver);
        }
    }

}
