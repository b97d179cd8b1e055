/*
 * Shows the list of new stores in the "DONE" stage, fetched through NewStoreBusiness and reloaded
 * by pull-to-refresh. A pull, or a return with RESULT_OK from the detail screen, calls
 * getNewStoreList. The reply arrives at handler as message 1, which passes its Bundle to
 * callBackApi and then ends the refresh. Successful replies replace the contents of storeArry and
 * update the adapter, failures show a dialog, and searchData filters the loaded rows. The root
 * view is inflated once and reused when the view is recreated.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.NewStoreMainAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;

import java.util.ArrayList;
import java.util.List;

/**
 * 新店管理-已开店
 */


public class OpenedFragment extends Fragment {

    private View view;
    private ListView listView;
    private PullToRefreshLayout PullRefresh;
    private View emptyView;

    /**
     * Shown rows, created on the first successful load and then cleared and refilled in place, so
     * the adapter keeps working on the same list object.
     */
    private ArrayList<NewStoreMainObj> storeArry;
    /**
     * Null until the first successful load, which makes searchData a no-op before then.
     */
    private NewStoreMainAdapter storeManagerAdapter;


    /**
     * Message 1 carries a Bundle with the keys result, resultStr (the row list), messageStr and
     * api_type.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops a reply that arrives once the fragment has no live activity, because the views
            // and the dialog below need one.
            if (getActivity() == null || getActivity().isDestroyed()) return;
            switch (msg.what) {
                case 1:
                    Bundle getStr = msg.getData();    //获取返回值
                    callBackApi(getStr.getBoolean("result"), (List<NewStoreMainObj>) getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                    // Called whether or not the load succeeded, so the spinner stops for every
                    // handled reply.
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call; the view is then kept and reused. The layout resource
        // is shared with the not-opened list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_not_open, container, false);
            setView();
            setListener();
            initData();
            // Starts the first load as soon as the view exists, so the list fills without a manual
            // pull.
            PullRefresh.autoRefresh();
        }


        // A kept view can still sit in an old container; it is removed first because a view can
        // have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();


        }
    };

    private void initData() {

    }

    /**
     * Requests the "DONE" list with handler as the reply target. When offline it shows a toast and
     * ends the refresh itself, since no request and no reply follow.
     */
    private void getNewStoreList() {
        if (NetWork.isNetworkAvailable(getActivity())) {
            new NewStoreBusiness(getActivity()).getSetUpList("DONE", handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    private void setView() {

        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        emptyView= view.findViewById(R.id.emptyView);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is the refresh layout's pullable child.
        listView = (ListView) PullRefresh.getPullableView();
    }


    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewStoreMainObj obj = (NewStoreMainObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), ProjetInfoMainActivity.class);
                intent.putExtra("NewStoreMainObj", obj);
                // Request code 1 is the one onActivityResult reloads on.
                startActivityForResult(intent, 1);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Only the "getSetupList" reply type is handled. On success the rows go to initAdapter; on
     * failure messageResult is shown and the current rows stay.
     */
    public void callBackApi(boolean result, List<NewStoreMainObj> arry, String messageResult,
                            String type) {

        switch (type) {
            case "getSetupList":
                if (result) {
                    initAdapter(arry);
                } else {
                    remindMessage(messageResult);
                }
                break;
        }

    }


    /**
     * 搜索方法
     */
    public void searchData(String str) {
        // Filtering runs over the adapter's rows, so it needs at least one successful load first.
        if (storeManagerAdapter != null) {
            storeManagerAdapter.getFilter().filter(str);
        }

    }


    /**
     * Replaces the shown rows with arry, which must not be null. Example: 0 rows shows emptyView;
     * a later load of 5 rows hides it and only notifies the existing adapter.
     */
    private void initAdapter(List<NewStoreMainObj> arry) {

        if (storeArry == null) {
            storeArry = new ArrayList<>();
        } else {
            storeArry.clear();
        }
        storeArry.addAll(arry);
        if (storeArry.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The adapter is created on the first load only, since later loads refill storeArry in
        // place.
        if (storeManagerAdapter != null) {
            storeManagerAdapter.notifyDataSetChanged();
        } else {
            storeManagerAdapter = new NewStoreMainAdapter(getActivity(), storeArry);
            listView.setAdapter(storeManagerAdapter);
        }
    }

    private void remindMessage(String message) {
        // The dialog needs the activity as its context, so nothing is shown once the fragment is
        // detached.
        if (getActivity() == null) return;
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog,
                "提示", message, false, true, null, "确定");
        // The single confirm button only closes the dialog.
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // Only a RESULT_OK return for request code 1 triggers a reload.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    PullRefresh.autoRefresh();
                    break;


            }


        }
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


    }

    /**
     * 自定义下拉加载刷新
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {


            // A pull reloads the whole list; onLoadMore is empty, so there is no paging.
            getNewStoreList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

}
