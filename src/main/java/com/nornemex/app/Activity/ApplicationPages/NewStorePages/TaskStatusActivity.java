/*
 * Displays the four fixed task statuses AWAIT, WIP, DONE and CANCELED, each with a localized name
 * and description, in a list. onCreate binds the views, wires the return button, reads the current
 * TaskStatusObj from the intent and then builds the list. That order matters, because initData
 * passes statusObj to TaskStatusAdapter. Leaving through rl_return or the system back action
 * finishes the activity and runs the return animation.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskStatusObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.TaskStatusAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class TaskStatusActivity extends MainBaseActivity {
    private RelativeLayout rl_return;
    private Button btn_saveData;
    private PullToRefreshLayout PullRefresh;
    private ListView taskList;
    private TaskStatusAdapter adapter;
    private ArrayList<TaskStatusObj> statusArray;
    private String typeName;
    private TaskStatusObj statusObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_status);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
        initData();
    }

    private void setView() {
        PullRefresh = (PullToRefreshLayout) this.findViewById(R.id.refresh_view);
        taskList = (ListView) PullRefresh.getPullableView();
        btn_saveData = (Button) this.findViewById(R.id.btn_saveData);
        rl_return = (RelativeLayout) this.findViewById(R.id.rl_return);
    }

    private void getData() {
        // getSerializableExtra yields null when the launching intent has no TaskStatusObj extra,
        // and the adapter receives that value as it is.
        statusObj = (TaskStatusObj) getIntent().getSerializableExtra("TaskStatusObj");
    }

    /**
     * The order of the additions sets the row order: AWAIT, WIP, DONE, CANCELED. The status codes
     * are the same strings the task fragments send with getSetUpTaskList.
     */
    private void initData() {
        statusArray = new ArrayList<TaskStatusObj>();
        TaskStatusObj Obj2 = new TaskStatusObj();
        Obj2.setStatusName(getString(R.string.cn_await));
        Obj2.setStatus("AWAIT");
        Obj2.setStatusIntroduce(getString(R.string.cn_await_introduce));
        statusArray.add(Obj2);

        TaskStatusObj Obj1 = new TaskStatusObj();
        Obj1.setStatusName(getString(R.string.cn_wip));
        Obj1.setStatus("WIP");
        Obj1.setStatusIntroduce(getString(R.string.cn_wip_introduce));
        statusArray.add(Obj1);

        TaskStatusObj Obj3 = new TaskStatusObj();
        Obj3.setStatusName(getString(R.string.cn_done));
        Obj3.setStatus("DONE");
        Obj3.setStatusIntroduce(getString(R.string.cn_done_introduce));
        statusArray.add(Obj3);

        TaskStatusObj Obj4 = new TaskStatusObj();
        Obj4.setStatusName(getString(R.string.cn_canceled));
        Obj4.setStatus("CANCELED");
        Obj4.setStatusIntroduce(getString(R.string.cn_canceled_introduce));
        statusArray.add(Obj4);

        setAdapter();
    }

    /**
     * The adapter receives both the full status list and statusObj, the status read from the
     * intent.
     */
    private void setAdapter() {
        adapter = new TaskStatusAdapter(this, R.layout.item_task_type,
                statusArray, statusObj);
        taskList.setAdapter(adapter);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskStatusActivity.this.onBackPressed();
            }
        });
    }

    /**
     * rl_return routes here too, so both ways out call finish and then JumpAnimation.DynamicBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
