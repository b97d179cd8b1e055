/*
 * Shows a fixed list of three task types (internal, external, private), lets the user tick one,
 * and hands the ticked entry back to the calling screen as the "isSelected" extra. onCreate binds
 * the views, wires the listeners, reads the caller's earlier choice from the intent and then
 * builds the list, passing that earlier choice to the adapter. Which row is ticked is kept in a
 * static position-to-boolean map on TaskTypeAdapter, written by the row click handler and read by
 * the save button.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskTypeObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.TaskTypeAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建任务，选择任务类型
 */

public class TaskTypeActivity extends MainBaseActivity {

    private PullToRefreshLayout PullRefresh;
    private ListView taskList;
    private Button btn_saveData;
    private TaskTypeAdapter adapter;
    private String typeName;
    private RelativeLayout rl_return;
    private ArrayList<TaskTypeObj> typeArray;
    private TaskTypeObj taskTypeObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_type);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        // getData must run before initData, because setAdapter (called from initData) passes
        // taskTypeObj, the caller's earlier choice, to the adapter.
        getData();
        initData();
    }

    private void setView(){
        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // The list is the pullable child of the refresh layout, not a view looked up by its own
        // id.
        taskList = (ListView) PullRefresh.getPullableView();
        btn_saveData = (Button) findViewById(R.id.btn_saveData);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
    }

    private void getData(){
        taskTypeObj= (TaskTypeObj) getIntent().getSerializableExtra("TaskTypeObj");
    }

    //手动设置数据,值的校验规则：内部任务INTERNAL 外部任务 EXTERNAL 私人任务 PRIVATE
    private void initData(){
        // Insertion order fixes the list positions 0, 1 and 2, which are the keys of the adapter's
        // selection map, so reordering these blocks changes which type a ticked position returns.
        typeArray = new ArrayList<>();
        TaskTypeObj taskTypeObj1 = new TaskTypeObj();
        taskTypeObj1.setTypeName(getString(R.string.cn_internal_tasks));//内部任务
        taskTypeObj1.setType("INTERNAL");
        taskTypeObj1.setTypeIntroduce(getString(R.string.cn_internal_tasks_introduce));//内部任务介绍
        typeArray.add(taskTypeObj1);

        TaskTypeObj taskTypeObj2 = new TaskTypeObj();
        taskTypeObj2.setTypeName(getString(R.string.cn_external_tasks));//外部任务
        taskTypeObj2.setType("EXTERNAL");
        taskTypeObj2.setTypeIntroduce(getString(R.string.cn_external_tasks_introduce));//外部任务介绍
        typeArray.add(taskTypeObj2);

        TaskTypeObj taskTypeObj3 = new TaskTypeObj();
        taskTypeObj3.setTypeName(getString(R.string.cn_private_tasks));//私人任务
        taskTypeObj3.setType("PRIVATE");
        taskTypeObj3.setTypeIntroduce(getString(R.string.cn_private_tasks_introduce));//私人任务介绍
        typeArray.add(taskTypeObj3);

        setAdapter();
    }

    private void setAdapter(){
        adapter = new TaskTypeAdapter(this, R.layout.item_task_type, typeArray, taskTypeObj);
        taskList.setAdapter(adapter);
    }

    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every position in the map is checked and the last true one wins; if none is
                // true, obj stays null and null is returned under RESULT_OK.
                HashMap<Integer, Boolean> isSelected = TaskTypeAdapter.getIsSelected();
                TaskTypeObj obj=null;
                for (int i=0;i<isSelected.size();i++)
                {
                    if (isSelected.get(i))
                    {
                        obj=typeArray.get(i);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("isSelected",obj);
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });

        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The map is cleared and rebuilt before the tapped row is toggled, so a click
                // records only the tapped position; tapping the already ticked row flips it to
                // false.
                TaskTypeAdapter.getIsSelected().clear();
                TaskTypeAdapter.initData();
                TaskTypeAdapter.Component component = (TaskTypeAdapter.Component) view.getTag();
                component.check.toggle();
                TaskTypeAdapter.getIsSelected().put(position, component.check.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * The save button calls this right after setResult, so finish here ends the screen with that
     * result and plays the reverse transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
