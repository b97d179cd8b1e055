/*
 * Shows the tasks in the "WIP" status in a pull-to-refresh list. The first onCreateView inflates
 * the layout, wires the listeners, installs an empty adapter and starts a refresh, which
 * MyPullListener turns into a getTaskList request. NewStoreBusiness answers through handler into
 * callBackApi. analyticalData then publishes the four status counts to NewStoreTaskFragment, shows
 * or hides the private-task footer, and refills the shared arry through setAdapter. Opening a row
 * launches EditTaskActivity, and a RESULT_OK return reloads the list.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListCountObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.TaskOngoingAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskOngoingFragment extends Fragment {
    private ListView onGoingList;
    private PullToRefreshLayout PullRefresh;
    private String keyStr = "";
    private View view;
    private View emptyView, footerView;
    private Context myContext;
    private TaskOngoingAdapter adapter;
    /**
     * Single list instance owned here and read by the adapter. It is refilled in place on every
     * update, and its size marks where the footer row begins.
     */
    private List<TaskListObj> arry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built once and kept in a field, so setup and the initial automatic refresh
        // happen only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_task, container, false);
            setView();
            setListener();
            initData();
            // Comes last, after setView has assigned PullRefresh and registered MyPullListener on
            // it.
            PullRefresh.autoRefresh();
        }
        // The cached view can still belong to the previous container. Removing it from that parent
        // lets the fragment return it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    private void initData() {
        // An empty first load creates the adapter and shows the empty view until data arrives.
        setAdapter(new ArrayList<TaskListObj>());
    }

    /**
     * Message sink for getSetUpTaskList. Messages with what == 1 carry result, resultStr,
     * messageStr and api_type in their bundle, and other codes are ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A reply reaching a detached fragment or a destroyed activity is ignored, because the
            // callback path needs getActivity and the views.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    Bundle getStr = msg.getData();
                    callBackApi(getStr.getBoolean("result"),
                            getStr.getString("resultStr"), getStr.getString("messageStr"),
                            getStr.getString("api_type"));
                    break;
            }
        }
    };

    /**
     * Copies dataArry into arry and shows emptyView only when the copy is empty; for example, 0
     * rows shows it and 5 rows hides it. The first call creates TaskOngoingAdapter, and later
     * calls just notify it of the change.
     */
    private void setAdapter(List<TaskListObj> dataArry) {
        // With no activity attached there is nothing to bind or post to, so the update is skipped.
        if (getActivity() == null) {
            return;
        }
        if (arry == null) {
            arry = new ArrayList<TaskListObj>();
        } else {
            arry.clear();
        }
        arry.addAll(dataArry);
        if (arry.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // The adapter is created or notified on the activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new TaskOngoingAdapter(getActivity(), arry);
                    onGoingList.setAdapter(adapter);
                }
            }
        });
    }

    private void setListener() {
        onGoingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // the private-task footer follows the last item
                if (position == arry.size()) {
                    return;
                }
                // getItemAtPosition on the ListView accounts for any header or footer offset. The
                // task goes into the intent as an extra, so TaskListObj must be Serializable or
                // Parcelable.
                TaskListObj obj = (TaskListObj) parent
                        .getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), EditTaskActivity.class);
                intent.putExtra("TaskListObj", obj);
                intent.putExtra("isShow", true);
                intent.putExtra("isEdit", true);
                // Request code 1 lets onActivityResult recognise the return from editing.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void setView() {
        emptyView = view.findViewById(R.id.emptyView);
        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        onGoingList = (ListView) PullRefresh.getPullableView();
        // One footer instance is inflated here and reused by addListViewFooterView.
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.footer_private_private_item, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Pull-down refresh fetches tasks; load-more is a no-op.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getTaskList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }

    }

    /**
     * Requests the tasks in status WIP, with the answer delivered to handler. When offline, a
     * toast is shown and the refresh ends immediately, since no request is sent and so no reply
     * will end it.
     */
    private void getTaskList() {
        if (NetWork.isNetworkAvailable(getActivity())) {
            NewStoreBusiness business = new NewStoreBusiness(getActivity());
            business.getSetUpTaskList("WIP", handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Handles only the getSetUpTaskList type: a successful reply is parsed, and a failed one is
     * shown in a dialog. The refresh is ended in every case.
     */
    public void callBackApi(boolean result, String resultStr,
                            String messageResult, String type) {
        switch (type) {
            case "getSetUpTaskList": {
                if (result) {
                    analyticalData(resultStr);
                } else {
                    remindMessage(messageResult);
                }
            }
            break;
        }
        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Reads four fields from the reply. num holds the WIP, AWAIT, DONE and CANCELED counts at
     * indexes 0 to 3, private is a count, hide is a flag, and task holds the rows. Steps run in
     * that order, so an exception partway leaves the earlier effects in place and skips the rest.
     */
    private void analyticalData(String resultStr) {
        try {
            JSONObject object = new JSONObject(resultStr);
            JSONArray array = object.getJSONArray("num");

            TaskListCountObj countObj = new TaskListCountObj();
            countObj.setWipCount(array.getString(0));
            countObj.setAwaitCount(array.getString(1));
            countObj.setDoneCount(array.getString(2));
            countObj.setCanceledCount(array.getString(3));
            // The counts reach NewStoreTaskFragment through a static setter.
            NewStoreTaskFragment.setListCount(countObj);

            int privateNum = object.getInt("private");
            String hideStr = object.getString("hide");
            addListViewFooterView(hideStr, privateNum);

            String taskStr = object.getString("task");
            List<TaskListObj> listArry = JSON.parseArray(taskStr, TaskListObj.class);
            setAdapter(listArry);
        } catch (Exception e) {
        }
    }

    /**
     * Adds the footer only for hide "F" with a nonzero count; for example, 3 shows 以及3个私有任务.
     * Otherwise the footer is removed. The footer is removed before being re-added, so a refresh
     * never shows two.
     */
    private void addListViewFooterView(String hideStr, int privateNum) {
        if (hideStr != null && hideStr.equals("F") && privateNum != 0) {
            if (onGoingList.getFooterViewsCount() > 0) {
                onGoingList.removeFooterView(footerView);
            }
            onGoingList.addFooterView(footerView);
            TextView tv_private = (TextView) footerView
                    .findViewById(R.id.tv_privateNum);
            tv_private.setText("以及" + String.valueOf(privateNum) + "个私有任务");
        } else {
            if (onGoingList.getFooterViewsCount() > 0) {
                onGoingList.removeFooterView(footerView);
            }
        }
    }

    /**
     * Displays the failure message in a RemindDialag, and its OK button dismisses it.
     */
    private void remindMessage(String messageResult) {
        if (getActivity() == null) {
            return;
        }
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * A RESULT_OK return from the edit screen, request code 1, triggers a reload. Other results
     * change nothing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    PullRefresh.autoRefresh();
                }
                break;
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
}
