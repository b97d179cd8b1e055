/*
 * Shows a store's type "T" logbook entries in a pull-to-refresh list. Local data is read through
 * LogBookManager, and the server is synced through LogBookBusiness when needed. When the view is
 * first built, setThread either starts an automatic pull refresh or calls getMinorSortList
 * directly. Message 2 on the handler syncs from the newest local timestamp, and message 1 recounts
 * and reloads the page. Results return through callBackObjectAction, which ends the refresh
 * indicator and fills the shared adapter list. The fields listCount, isRefresh and isScollTop
 * carry paging state between these calls, and a broadcast receiver reloads the list until
 * onDestroy unregisters it.
 */
package com.nornemex.app.Activity.ApplicationPages.OldLogbookPages;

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

import com.nornemex.app.Activity.LogBookPages.CustomerComplaintsActivity;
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

public class OldCompletedFragment extends Fragment implements CallBackObject {

    /**
     * keyStr is the category filter handed to every LogBookManager query; it comes from the
     * "categoryType" argument or from updateData.
     */
    private String category = "", keyStr = "";
    /**
     * The no-argument Handler binds to the thread that builds the fragment, so the LogBookBusiness
     * calls that receive it and the local posts below are handled on that thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can arrive after the host activity is gone; the managers below need a live
            // getActivity(), so late messages are dropped.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // Recounts local entries, then reloads the list using the current listCount.
                case 1:
                    getLogbookListCounts();
                    getList(listCount);
                    break;
                case 2:
                    // On a pull-down refresh, the first local "T" record's timestamp is the sync
                    // starting point; with no local records the timestamp stays "" and is passed
                    // as is.
                    if (isRefresh) {
                        LogBookObj prinObj = null;
                        LogBookManager logBookManager = new LogBookManager(getActivity());
                        ArrayList<LogBookObj> arrayList = logBookManager.getLogbookListFirst(storeObj, "", "T", "");
                        if (arrayList != null && arrayList.size() > 0) {
                            prinObj = arrayList.get(0);
                        }
                        String timestamp = "";
                        if (prinObj != null) {
                            timestamp = prinObj.getLogbook().timestamp;
                        }
                        getLogBookList(timestamp);
                    } else {
                        getLogbookListCounts();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    private ListView unfinishedList;
    private StoreObj storeObj;
    private View view;
    private TaskSyncBusiness syncBusiness;
    private String currentDate;
    private PullToRefreshLayout PullRefresh;
    private TaskMainAdapter adapter;
    private ArrayList<LogBookObj> arrayList;
    /**
     * isRefresh tells a pull-down from a load-more and picks which indicator to finish; isScollTop
     * decides whether setAdapter scrolls back to the first row.
     */
    private boolean isRefresh = true, isScollTop = true;
    private CallBackObject callBackCount;
    /**
     * Size of the list currently shown, set in setAdapter and reset to 0 on refresh or filter
     * change. It is passed to getList and compared with the total in the "T" callback.
     */
    private int listCount = 0;
    private String title = "全部类型";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setup and the receiver registration in setThread run
        // only on the first onCreateView.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_unfinished, container, false);

            setView();
            setListener();
            setThread();
        }

        // A reused view may still be attached to its previous container; it must be detached
        // before being returned, because Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Must run after setView, because the auto-refresh branch uses PullRefresh. Also needs
     * "StoreObj" in the arguments.
     */
    private void setThread() {
        storeObj = (StoreObj) getArguments().getSerializable("StoreObj");
        keyStr = (String) getArguments().getSerializable("categoryType");

        api_sync_log Obj = new Sync_log(getActivity()).getLogBookApiObj("getLogBookList", storeObj.getStore().store_id);
        // If the stored getLogBookList sync record's page_type differs from this store's id, a
        // full pull refresh is triggered; otherwise the flow goes straight to the category check.
        if (!Obj.page_type.equals(storeObj.getStore().store_id)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PullRefresh.autoRefresh();
                }
            });
        } else {
            getMinorSortList();
        }

        setReceive();
    }

    private void setReceive() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.Update");
        intentFilter.addAction("action.UpdateLogBookList");
        // Registered against the activity and unregistered in onDestroy; both calls use
        // getActivity(), so they need the same attached activity.
        getActivity().registerReceiver(Receiver, intentFilter);
    }

    /**
     * Resets paging like a pull-down refresh, but only recounts local data without contacting the
     * server.
     */
    public void updateData(String title, String keyStr) {
        this.title = title;
        this.keyStr = keyStr;
        listCount = 0;
        isRefresh = true;
        isScollTop = true;
        getLogbookListCounts();
    }

    public String getTitleStr() {
        return title;
    }

    /**
     * Must be set before any "T" count callback arrives, because that case calls callBackCount
     * without a null check.
     */
    public void CallBackCount(CallBackObject callBack) {
        callBackCount = callBack;
    }

    /**
     * arrayList is the same instance given to the adapter, so clearing and refilling it, then
     * notifying, updates the rows in place instead of creating a new adapter.
     */
    private void setAdapter(ArrayList<LogBookObj> arry) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        arrayList.clear();
        arrayList.addAll(arry);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new TaskMainAdapter(getActivity(), arrayList);
            unfinishedList.setAdapter(adapter);
        }
        listCount = arrayList.size();
        if (isScollTop) {
            unfinishedList.smoothScrollToPosition(0);
        }
    }

    private void getMinorSortList() {
        if (NetWork.isNetworkAvailable(getActivity())) {
            DatabaseManager dm = new DatabaseManager(getActivity());
            api_sync_log Obj = new Sync_log(getActivity()).getLogBookApiObj("getCategoryList", "");
            // When isGetData approves the category sync record, the category list is fetched with
            // the handler; otherwise message 2 is posted at once.
            if (dm.isGetData(Obj)) {
                LogBookBusiness logBookBusiness = new LogBookBusiness(getActivity());
                logBookBusiness.getCategoryList(handler);
            } else {
                handler.obtainMessage(2).sendToTarget();
            }
        } else {
            // Offline, a toast is shown but message 2 is still posted, so the local list is loaded
            // anyway.
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            handler.obtainMessage(2).sendToTarget();
        }
    }

    private void getLogBookList(String timestamp) {
        if (NetWork.isNetworkAvailable(getActivity())) {
            LogBookBusiness logBookBusiness = new LogBookBusiness(getActivity());
            logBookBusiness.getLogBookList("", "", storeObj.getStore().store_id, timestamp, handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Without network the server sync is skipped and message 1 reloads local data.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    private void setView() {
        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is the pullable child of the refresh layout, so its scrolling drives the pull
        // and load-more gestures.
        unfinishedList = (ListView) PullRefresh.getPullableView();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date());
        syncBusiness = new TaskSyncBusiness(getActivity());
    }

    private void setListener() {
        unfinishedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                LogBookObj logBookObj = (LogBookObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), CustomerComplaintsActivity.class);
                intent.putExtra("logBookObj", logBookObj);
                intent.putExtra("activity", "UnfinishedActivity");
                // Opens the entry's detail screen, passing the tapped LogBookObj and the caller
                // tag.
                startActivityForResult(intent, 1);
            }
        });
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down restarts paging from zero and goes through the category check, which
            // ends in message 2 and a server sync.
            listCount = 0;
            isRefresh = true;
            isScollTop = true;
            getMinorSortList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Load-more keeps listCount, leaves the scroll position alone and only recounts local
            // data.
            isRefresh = false;
            isScollTop = false;
            getLogbookListCounts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void callBackObjectAction(Object object, String type) {
        switch (type) {
            case "T":
                // object is the local total. With listCount 0 and a total of 12, getList(0) runs.
                // With listCount 15 and a total of 12, nothing is queried and the indicator is
                // finished after 2000 ms.
                if (listCount <= (int) object) {
                    getList(listCount);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRefresh) {
                                PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                            } else {
                                PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }
                    }, 2000);
                }

                // Every count result is forwarded to the registered listener, whether or not a
                // page was loaded.
                callBackCount.callBackObjectAction((int) object, "T");
                break;


            // object is the loaded page. The indicator is closed first, then the rows are replaced
            // through setAdapter.
            case "UnfinishArray":
                if (isRefresh) {
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }

                ArrayList<LogBookObj> array = (ArrayList<LogBookObj>) object;
                setAdapter(array);
                break;
        }
    }

    @Override
    public void isRefresh(boolean isRefresh) {

    }

    private void getLogbookListCounts() {
        LogBookManager logBookManager = new LogBookManager(getActivity());
        logBookManager.getLogbookListCounts(this, storeObj, keyStr, "T");
    }

    private void getList(int count) {
        LogBookManager logBookManager = new LogBookManager(getActivity());
        logBookManager.getLogbookList(this, storeObj, keyStr, count, "T");
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions reload with getList(0). "action.UpdateLogBookList" needs a "storeId"
            // extra and only reloads when it matches this fragment's store.
            switch (action) {
                case "action.Update":
                    getList(0);
                    break;

                case "action.UpdateLogBookList":
                    String storeId = intent.getStringExtra("storeId");
                    String logId = intent.getStringExtra("logId");
                    String completed = intent.getStringExtra("completed");
                    if (storeId.equals(storeObj.getStore().store_id)) {
                        getList(0);
                    }
                    break;
            }
        }
    };

    @TargetApi(17)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
    }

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
        // Unregisters the receiver registered in setReceive, so that broadcasts stop calling into
        // a destroyed fragment.
        if (Receiver != null) {
            getActivity().unregisterReceiver(Receiver);
        }

    }

}
