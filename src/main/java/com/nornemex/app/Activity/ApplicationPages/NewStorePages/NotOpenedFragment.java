/*
 * Shows the list of new stores in the "WIP" stage, fetched through NewStoreBusiness and reloaded
 * by pull-to-refresh. A pull, a return with RESULT_OK from the detail screen, or an
 * "ACTION_REFRESH_PROJECT" broadcast each start a refresh that calls getNewStoreList. The reply
 * arrives at handler as message 1, which passes its Bundle to callBackApi and then ends the
 * refresh animation. Successful replies replace the contents of storeArry and update the adapter,
 * failures show a dialog, and searchData filters the loaded rows. The root view is inflated once
 * and reused when the view is recreated.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
 * 新店管理-未开店
 */


public class NotOpenedFragment extends Fragment {

    private View view;
    private ListView listView;
    private PullToRefreshLayout PullRefresh;
    private View emptyView;

    /**
     * Rows currently shown; created on the first successful load, then cleared and refilled in
     * place so it stays the same list object the adapter was built with.
     */
    private ArrayList<NewStoreMainObj> storeArry;
    /**
     * Null until the first successful load; searchData does nothing while it is null.
     */
    private NewStoreMainAdapter storeManagerAdapter;
    private int mLastX = 0;
    private int mLastY = 0;

    /**
     * Message 1 carries a Bundle with the keys result, resultStr (the row list), messageStr and
     * api_type.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply can arrive after the fragment has lost its activity, so it is dropped then
            // instead of touching views or showing a dialog.
            if (getActivity() == null || getActivity().isDestroyed()) return;
            switch (msg.what) {
                case 1:
                    Bundle getStr = msg.getData();    //获取返回值
                    callBackApi(getStr.getBoolean("result"), (List<NewStoreMainObj>) getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                    // Runs after callBackApi whether the load succeeded or not, so the pull
                    // spinner stops for every handled reply.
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
        // The root view is kept in a field, so inflation, view lookups, listeners, the first
        // refresh and the receiver registration happen only on the first call; later calls reuse
        // the same view and its list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_not_open, container, false);
            setView();
            setListener();
            // Triggers a refresh right after the view is built, so the list loads without a manual
            // pull.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PullRefresh.autoRefresh();  //自动下拉刷新
                }
            }).start();

            setReceiver();

        }
        // A reused view may still be attached to the container of an earlier creation; it is
        // detached first because a view can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }


    /**
     * The "ACTION_REFRESH_PROJECT" broadcast starts the same refresh as a pull; any other action
     * is ignored.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_REFRESH_PROJECT":
                    PullRefresh.autoRefresh();
                    break;
            }


        }
    };

    /**
     * Registered on the host activity when the view is first built and unregistered in onDestroy.
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_PROJECT");
        getActivity().registerReceiver(Receiver, intentFilter);

    }


    /**
     * Requests the "WIP" list with handler as the reply target instead of returning the rows
     * directly.
     */
    private void getNewStoreList() {
        if (NetWork.isNetworkAvailable(getActivity())) {
            new NewStoreBusiness(getActivity()).getSetUpList("WIP", handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // No request is made when offline, so the refresh must be ended here or the spinner
            // would keep running.
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    private void setView() {

        emptyView = view.findViewById(R.id.emptyView);

        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is the refresh layout's pullable child rather than a view looked up by id.
        listView = (ListView) PullRefresh.getPullableView();
    }


    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row object is passed whole as an intent extra for the detail screen.
                NewStoreMainObj obj = (NewStoreMainObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), ProjetInfoMainActivity.class);
                intent.putExtra("NewStoreMainObj", obj);
                // Request code 1 is the one onActivityResult checks before reloading the list.
                startActivityForResult(intent, 1);
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Dispatches a reply by its api_type; only "getSetupList" is handled and other types are
     * ignored. On success the rows go to initAdapter, otherwise messageResult is shown in a dialog
     * and the current rows stay as they are.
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


        // Before the first successful load there is no adapter, so the search is skipped.
        if (storeManagerAdapter != null) {

            storeManagerAdapter.getFilter().filter(str);
        }

    }


    /**
     * Replaces the shown rows with arry, which must not be null. Example: a reply with 0 rows
     * makes emptyView visible; a later reply with 3 rows hides it and only notifies the existing
     * adapter.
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

        // The adapter is built once, on the first load; later loads only notify it, since
        // storeArry was refilled in place.
        if (storeManagerAdapter != null) {
            storeManagerAdapter.notifyDataSetChanged();
        } else {
            storeManagerAdapter = new NewStoreMainAdapter(getActivity(), storeArry);
            listView.setAdapter(storeManagerAdapter);


        }

    }

    private void remindMessage(String message) {
        // Skips the dialog when detached, because the dialog needs the activity as its context.
        if (getActivity() == null) return;
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog,
                "提示", message, false, true, null, "确定");
        // The dialog's single confirm button only dismisses it.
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
        // Only a RESULT_OK return for request code 1 reloads the list; a cancelled return leaves
        // it unchanged.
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
        // Pairs with the registration made in setReceiver.
        if (Receiver != null) {
            getActivity().unregisterReceiver(Receiver);
        }


    }

    /**
     * 自定义下拉加载刷新
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            // A pull-down reloads the full list; onLoadMore is empty, so there is no paging.
            getNewStoreList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

}
