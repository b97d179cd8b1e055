/*
 * Shows the tasks of one store setup that share a single status, on a pull-to-refresh list whose
 * title follows that status. The store, the sample task and the first list arrive as Intent extras
 * in getData. setAdapter shows that list straight away. A pull-down or a successful return from
 * EditTaskActivity runs getTaskList, whose reply comes back through handler into callBackApi. From
 * there analyticalData and setListArry keep only the tasks matching the sample task's status and
 * pass them to setAdapter.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MoreTaskListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreTaskListActivity extends MainBaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout PullRefresh;
    private ListView taskList;

    /**
     * Store the tasks belong to; its setup id drives the reload request and its status decides
     * whether the editor opens read-only.
     */
    private NewStoreMainObj storeObj;
    /**
     * Sample task whose status picks both the page title and the filter applied to reloaded lists.
     */
    private TaskListObj taskObj;
    private ArrayList<TaskListObj> arryList;
    /**
     * Single list instance owned by the adapter; it is refilled in place so the adapter never
     * needs a new reference.
     */
    private ArrayList<TaskListObj> dataArry;
    private MoreTaskListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_task_list);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        setView();
        getData();
        setListener();
        initData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Intent intent = getIntent();
        storeObj = (NewStoreMainObj) intent.getSerializableExtra("NewStoreMainObj");
        taskObj = (TaskListObj) intent.getSerializableExtra("TaskListObj");
        arryList = (ArrayList<TaskListObj>) intent.getSerializableExtra("arry");
    }

    /**
     * 初始化控件
     */
    private void setView() {
        taskList = (ListView) PullRefresh.getPullableView();
        PullRefresh.setOnPullListener(new MyPullListener());
    }

    /**
     * 初始化页面显示信息
     */
    private void initData() {
        // A status outside the four known values leaves the title empty; with no taskObj the title
        // is left as the layout set it.
        if (taskObj != null) {
            String moreTitle = "";
            switch (taskObj.getStatus()) {
                case "WIP":
                    moreTitle = "进行中的任务";
                    break;
                case "AWAIT":
                    moreTitle = "尚未开始的任务";
                    break;
                case "DONE":
                    moreTitle = "已完成的任务";
                    break;
                case "CANCELED":
                    moreTitle = "已取消的任务";
                    break;
                default:
                    break;
            }
            tv_title.setText(moreTitle);
        }
        setAdapter(arryList);
    }

    /***
     * 设置控件点击事件
     */
    private void setListener() {
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The clicked task is sent to the editor with request code 1, so a RESULT_OK reply
                // triggers a reload in onActivityResult.
                TaskListObj taskObj = (TaskListObj) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(MoreTaskListActivity.this, EditTaskActivity.class);
                intent.putExtra("TaskListObj", taskObj);
                intent.putExtra("isEdit", true);
                // For a store whose status is "CLOSED" the editor also gets status "CLOSED" and
                // isShow false; any other store gets isShow true.
                if (storeObj.getStatus().equals("CLOSED")) {
                    intent.putExtra("status", "CLOSED");
                    intent.putExtra("isShow", false);
                } else {
                    intent.putExtra("isShow", true);
                }
                startActivityForResult(intent, 1);
            }
        });
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /***
     * 获取LIST列表
     */
    private void getTaskList() {
        // The network helper reports no connection as the string "null". In that case the refresh
        // is ended at once so the pull spinner does not hang.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new NewStoreBusiness(this).getSetUpInfoTaskList(storeObj.getSetup_id(), handler);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 接口回调函数，用于处理接口返回结果
     *
     * @param result       boolean 结果集
     * @param resultStr    String 接口返回数据
     * @param messageResult String 错误信息
     * @param type         String 接口类型
     */
    public void callBackApi(boolean result, String resultStr, String messageResult, String type) {
        // Only "getSetUpTaskList" replies are handled; the refresh indicator is closed afterwards
        // for every type, and on failure as well.
        switch (type) {
            case "getSetUpTaskList":
                if (result) {
                    analyticalData(resultStr);
                } else {
                    remindMessage(messageResult);
                }
                break;
            default:
                break;
        }
        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * 解析数据
     *
     * @param resultStr
     */
    private void analyticalData(String resultStr) {
        try {
            // The reply is a JSON object whose "task" field holds the task array. If parsing
            // throws, nothing reaches setListArry and the shown list stays as it was.
            JSONObject obj = new JSONObject(resultStr);
            List<TaskListObj> listArry = JSON.parseArray(obj.getString("task"), TaskListObj.class);
            setListArry(listArry);
        } catch (Exception e) {
        }
    }

    /**
     * 根据任务状态筛选数据
     *
     * @param listArry
     */
    private void setListArry(List<TaskListObj> listArry) {
        // Keeps only tasks whose status equals taskObj's: from statuses WIP, DONE, WIP with
        // taskObj at WIP, two tasks remain. A null or empty input yields an empty list, which
        // clears the page.
        ArrayList<TaskListObj> arryList = new ArrayList<>();
        if (listArry != null && listArry.size() > 0) {
            for (TaskListObj obj : listArry) {
                if (obj.getStatus().equals(taskObj.getStatus())) {
                    arryList.add(obj);
                }
            }
        }
        setAdapter(arryList);
    }

    /**
     * 将数据展示到页面上
     *
     * @param arryList
     */
    private void setAdapter(ArrayList<TaskListObj> arryList) {
        // The first call creates dataArry and the adapter. Later calls clear and refill the same
        // list, then notify the adapter.
        if (dataArry == null) {
            dataArry = new ArrayList<>();
        } else {
            dataArry.clear();
        }
        dataArry.addAll(arryList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MoreTaskListAdapter(this, dataArry);
            taskList.setAdapter(adapter);
        }
    }

    /***
     * 处理页面跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // autoRefresh goes through MyPullListener.onRefresh, so it reloads via
                    // getTaskList just as a manual pull does.
                    PullRefresh.autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 提醒信息
     *
     * @param messageResult 提示语
     */
    private void remindMessage(String messageResult) {
        // The dialog has only a confirm button, which dismisses it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示",
                messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * 异步获取数据
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-down refetches the whole task list from the server.
            getTaskList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * 处理回退事件
     */
    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the back transition animation is
        // played.
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    /**
     * Receives network replies as message 1. Its Bundle carries result, resultStr, messageStr and
     * api_type, which are passed on to callBackApi. Messages that arrive after the activity is
     * destroyed are dropped so no views are touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"), getStr.getString("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
