/*
 * Shows one project stage with its name, comments, actual and planned dates and task list, and
 * lets authorised users save or delete it, or create a new stage. onCreate finds the views and
 * attaches the listeners, reads the intent extras, then initData either starts a pull refresh
 * (edit mode) or prepares an empty new stage. A refresh calls getSetUpStage with the handler; its
 * message goes through callBackApi to setAdapter, which fills the header, the private-task footer
 * and the shared finalArry list shown by ProjectTaskListAdapter. Save and delete results arrive in
 * CallBackApiAnyObj, which closes the screen with RESULT_OK on success. Task screens opened from
 * the list report back through onActivityResult, which reloads the stage.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreTaskObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectStageSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SetUpStageObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StageInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProjectTaskListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Activity.InspectionStopPages.CallBackStringDelegate;

import java.util.ArrayList;
import java.util.List;

public class EditStageActivity  extends MainBaseActivity implements CallBackApiAnyObjDelegate, CallBackStringDelegate {

    /**
     * Private-task footer, inflated once in setView and then attached or detached by
     * addListViewFooterView on every load.
     */
    private View footerView;
    private RelativeLayout rl_delete, rl_return ;
    private PullToRefreshLayout PullRefresh;
    private ListView stageList;
    private TextView title, tv_title,openingTime,completionDate,plannedCompletionDate, actualDay, planeDay, plannedStartTime;
    private StageInfoObj stageInfoObj;
    private Button btn_determine, isExpanded;
    private EditText et_Name, instructions;
    /**
     * One request object, reused and refilled by savaStageData before each save call.
     */
    private SetUpStageObj stageObj = new SetUpStageObj();
    private Button btn_delete;
    private ProjectTaskListAdapter adapter;
    /**
     * Task rows given to the adapter; setAdapter clears and refills this same list in place, so
     * the adapter keeps a valid reference across reloads.
     */
    private ArrayList<NewStoreTaskObj> finalArry;
    private ProjectStageSummaryObj stageSummaryObj;
    /**
     * isEdit false means the screen creates a new stage, with no loading and no task list.
     */
    private boolean isShow, isEdit, isManager, isOwner;//判断是否为项目经理或者老板
    /**
     * Set once a child task screen returns RESULT_OK, so the return button passes RESULT_OK back
     * to the caller.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_stage);
        JumpAnimation.Dynamic(this);
        // setView must run before setListener, which attaches listeners to the views it finds.
        setView();
        setListener();
         // getData must run before initData, which reads stageSummaryObj and isEdit.
         getData();
        initData();

    }

    /**
     * 获取上一个页面传过来的值
     */
    private void getData() {
        Intent intent = getIntent();
        stageSummaryObj = (ProjectStageSummaryObj) intent.getSerializableExtra("ProjectStageSummaryObj");
        isShow = intent.getBooleanExtra("isShow", false);
        isEdit = intent.getBooleanExtra("isEdit", false);
        isManager = intent.getBooleanExtra("isManager", false);
        isOwner = intent.getBooleanExtra("isOwner", false);
    }

    private void setView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is the pull layout's own inner view; the header added below shifts every task
        // to list position index plus one.
        stageList = (ListView) PullRefresh.getPullableView();


        btn_determine = (Button) findViewById(R.id.btn_determine);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        View headerView = LayoutInflater.from(this).inflate(R.layout.title_stage_info, null);
        stageList.addHeaderView(headerView);

        isExpanded = (Button) headerView.findViewById(R.id.isExpanded);
        et_Name = (EditText) headerView.findViewById(R.id.et_Name);
        instructions = (EditText) headerView.findViewById(R.id.et_instructions);
        title = (TextView) headerView.findViewById(R.id.title);
        openingTime = (TextView) headerView.findViewById(R.id.tv_openingTime);
        plannedStartTime = (TextView) headerView.findViewById(R.id.tv_plannedStartTime);

        completionDate = (TextView) findViewById(R.id.tv_CompletionDate);
        plannedCompletionDate = (TextView) findViewById(R.id.tv_plannedCompletionDate);
        actualDay = (TextView) findViewById(R.id.tv_actualDay);
        planeDay = (TextView) findViewById(R.id.tv_planeDay);

        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        // Inflated here but attached only when a load reports private tasks.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_private_private_item, null);

    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports a change only if a task screen returned RESULT_OK during this visit.
                if (isRefresh) {
                    setResult(RESULT_OK);
                }
                onBackPressed();
            }
        });

        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savaStageData();
            }
        });

        stageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Ignores taps until setAdapter has built finalArry at least once, and while the
                // list has neither tasks nor footers.
                if (finalArry != null && (finalArry.size() != 0 || stageList.getFooterViewsCount() != 0)) {

                Intent intent = new Intent(EditStageActivity.this, EditTaskActivity.class);
                TaskListObj obj = new TaskListObj();
                obj.setStage_title(stageSummaryObj.getStage_title());
                obj.setSetup_id(stageSummaryObj.getStage_setup_id());
                obj.setStage_id(stageSummaryObj.getStage_stage_id());
                // With the header at position 0, position finalArry.size() + 1 is the first
                // footer. Example: with 3 tasks, positions 1 to 3 open task edits and position 4
                // adds a new task (request code 2). A position holding a task opens it (request
                // code 1). Any other position does nothing.
                if (adapterView.getItemAtPosition(i) instanceof NewStoreTaskObj) {
                    NewStoreTaskObj taskObj = (NewStoreTaskObj) adapterView.getItemAtPosition(i);
                    obj.setTask_id(taskObj.getTask_id());
                    obj.setTitle(taskObj.getTask_title());
                    obj.setComments(taskObj.getTask_comments());
                    obj.setType(taskObj.getTask_type());
                    obj.setPlanned_end_date(taskObj.getTask_planned_end_date());
                    obj.setPlanned_start_date(taskObj.getTask_planned_start_date());
                    intent.putExtra("TaskListObj", obj);
                    intent.putExtra("isShow", true);
                    intent.putExtra("isEdit", true);
                    startActivityForResult(intent, 1);

                } else if (i == finalArry.size() + 1) {
                    intent.putExtra("TaskListObj", obj);
                    intent.putExtra("isShow", true);
                    intent.putExtra("isEdit", false);
                    startActivityForResult(intent, 2);
                }
              }

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation; deletion happens only from the dialog's OK button.
                final RemindDialag dialag = new RemindDialag(EditStageActivity.this, R.style.loading_dialog, "提示", "是否删除此阶段", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        // A current net type of "null" is treated as offline, and no request is
                        // made.
                        if (!NetworkTypeUtils.getCurrentNetType(EditStageActivity.this).equals("null")) {
                            RoundProcessDialog.showLoading(EditStageActivity.this);
                            new NewStoreBusiness(EditStageActivity.this).delStage(stageSummaryObj.getStage_stage_id());
                        } else {
                            Toast.makeText(EditStageActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        });


    }

    /**
     * 保存（新增或者编辑）阶段修改
     */
    private void savaStageData() {
        // Only the title and comments come from the inputs; the four dates are copied unchanged
        // from the loaded stageInfoObj.
        String nameStr = et_Name.getText().toString().trim();
        String commentsStr = instructions.getText().toString().trim();


        // stageInfoObj stays null in edit mode until a load returns a stage, so a save tapped
        // before then does nothing.
        if (stageInfoObj == null) {
            return;
        }
        stageObj.setSetup_id(stageSummaryObj.getStage_setup_id());
        stageObj.setStage_id(stageSummaryObj.getStage_stage_id());
        stageObj.setActual_end_date(stageInfoObj.getActual_end_date());
        stageObj.setActual_start_date(stageInfoObj.getActual_start_date());
        stageObj.setPlanned_end_date(stageInfoObj.getPlanned_end_date());
        stageObj.setPlanned_start_date(stageInfoObj.getPlanned_start_date());
        stageObj.setTitle(nameStr);
        stageObj.setComments(commentsStr);
        getSaveStageApi();
    }

    /**
     * 保存SetUpStage
     */
    private void getSaveStageApi() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            // The result is handled in CallBackApiAnyObj, which closes the loading dialog shown
            // above.
            new NewStoreBusiness(this).saveSetUpStage(stageObj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        tv_title.setText(stageSummaryObj.getStage_title());
        // In edit mode the stage is loaded through an automatic pull refresh. In add mode pulling
        // is disabled, the list is empty and a blank StageInfoObj is created so that savaStageData
        // can run.
        if (isEdit) {
            PullRefresh.autoRefresh();
        } else {
            title.setVisibility(View.GONE);
            setAdapter(new ArrayList<StageInfoObj>());
            PullRefresh.setPullDownEnable(false);
            tv_title.setText("新增阶段");
            stageInfoObj = new StageInfoObj();
        }
        // Editing rights come from the global owner flag or either intent flag. Without them, only
        // the expand button is shown and there is no save button or add-task footer.
        if (GlobalObj.isowner || isManager || isOwner) {
            btn_determine.setVisibility(View.VISIBLE);
            if (isEdit) {
            // A separate local footer, not the footerView field, added once here as the row that
            // opens a new task.
            View footerView = LayoutInflater.from(EditStageActivity.this).inflate(R.layout.footer_stage_info, null);
            stageList.addFooterView(footerView);
            }
        } else {
            isExpanded.setVisibility(View.VISIBLE);

        }
    }

    private void getOuInfo() {
        AddressSyncBusiness syncBusiness = new AddressSyncBusiness(this);
        syncBusiness.GetOuInfoStr("", handler);
    }

    @Override
    public void callBackStringAction(String resultStr) {

    }

    /**
     * Offline, the refresh is still finished so the pull indicator stops.
     */
    private void getStageList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new NewStoreBusiness(this).getSetUpStage(stageSummaryObj.getStage_stage_id(), stageSummaryObj.getStage_setup_id(), handler);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Receives load results from the handler. The refresh is always finished first, a failure
     * shows the message, and only the "getSetUpStage" type updates the list.
     */
    public void callBackApi(boolean result, List<StageInfoObj> arry, String messageResult,
                            String type) {
        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result) {
            switch (type) {
                case "getSetUpStage":
                    setProjectPhaseList(arry);
                    break;
                default:
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }


    private void setProjectPhaseList(List<StageInfoObj> arry) {
        setAdapter(arry);
    }

    /**
     * Rebuilds the header fields, footer and task list from a load result. The first element is
     * the stage itself, and a null or empty list leaves finalArry empty.
     */
    private void setAdapter(List<StageInfoObj> arry) {

        if (arry == null) {
            arry = new ArrayList<>();
        }
        if (finalArry == null) {
            finalArry = new ArrayList<>();
        } else {
            finalArry.clear();
        }
        int privateNum = 0;

        if (arry.size() > 0) {
            stageInfoObj = arry.get(0);
            et_Name.setText(stageInfoObj.getTitle());
            instructions.setText(stageInfoObj.getComments());
            // Empty or null dates leave whatever text the view already shows.
            if (stageInfoObj.getActual_start_date() != null && !stageInfoObj.getActual_start_date().equals("")) {
                openingTime.setText(stageInfoObj.getActual_start_date());
            }
            if( stageInfoObj.getActual_end_date() != null && !stageInfoObj.getActual_end_date().equals("")){
                completionDate.setText(stageInfoObj.getActual_end_date());
            }

            setProjectPeriod(stageInfoObj.getActual_start_date(), stageInfoObj.getActual_end_date());
            if (!ProjectUtil.Filter(stageInfoObj.getPlanned_start_date()).equals("")) {
                plannedStartTime.setVisibility(View.VISIBLE);
                plannedStartTime.setText("计划日期  " + stageInfoObj.getPlanned_start_date());
            }
            if (!ProjectUtil.Filter(stageInfoObj.getPlanned_end_date()).equals("")) {
                plannedCompletionDate.setVisibility(View.VISIBLE);
                plannedCompletionDate.setText("计划日期  " + stageInfoObj.getPlanned_end_date());
            }
            if (!ProjectUtil.Filter(stageInfoObj.getPlanned_end_date()).equals("") && !ProjectUtil.Filter(stageInfoObj.getPlanned_start_date()).equals("")) {
                planeDay.setVisibility(View.VISIBLE);
                // The +1 counts both end days, so if getDays returns 4 the label reads "计划工期：5天".
                planeDay.setText("计划工期：" + String.valueOf(GetTimeUtil.getDays(stageInfoObj.getPlanned_start_date(), stageInfoObj.getPlanned_end_date()) + 1) + "天");
            }
            // A private count that ProjectUtil.Filter reduces to empty is read as 0; otherwise the
            // raw string goes to Integer.parseInt, which throws on non-numeric text.
            privateNum = Integer.parseInt(ProjectUtil.Filter(stageInfoObj.getPRIVATE()).equals("")?"0":stageInfoObj.getPRIVATE());
            String hideStr = stageInfoObj.getHide();
            addListViewFooterView(hideStr,privateNum );
            ArrayList<NewStoreTaskObj> arr = new ArrayList<>();
            // Tasks arrive as parallel arrays indexed together. The count comes from the task-id
            // array, so each other array must hold at least that many entries or indexing fails.
            if (stageInfoObj.getRms_setup_task_task_id()!= null && stageInfoObj.getRms_setup_task_task_id().length > 0) {
                int count = stageInfoObj.getRms_setup_task_task_id().length;
                String firstTaskId = stageInfoObj.getRms_setup_task_task_id()[0];
                // A null first task id is taken to mean the stage has no tasks.
                if (firstTaskId != null) {
                    for (int i = 0; i < count; i++) {
                        NewStoreTaskObj taskObj = new NewStoreTaskObj();
                        taskObj.setTask_title(stageInfoObj.getRms_setup_task_title()[i]);
                        taskObj.setTask_id(stageInfoObj.getRms_setup_task_task_id()[i]);
                        taskObj.setTask_type(stageInfoObj.getRms_setup_task_type()[i]);
                        taskObj.setTask_planned_start_date(stageInfoObj.getRms_setup_task_planned_start_date()[i]);
                        taskObj.setTask_planned_end_date(stageInfoObj.getRms_setup_task_planned_end_date()[i]);
                        taskObj.setTask_actual_start_date(stageInfoObj.getRms_setup_task_actual_start_date()[i]);
                        taskObj.setTask_actual_end_date(stageInfoObj.getRms_setup_task_actual_end_date()[i]);
                        taskObj.setTask_status(stageInfoObj.getRms_setup_task_status()[i]);
                        taskObj.setTask_comments(stageInfoObj.getRms_setup_task_comments()[i]);
                        taskObj.setNum(stageInfoObj.getNum()[i]);
                        taskObj.setLase_name(stageInfoObj.getLase_name()[i]);
                        arr.add(taskObj);
                    }
                }
            }
            finalArry.addAll(arr);
        }
        // Deleting is offered only for an existing stage with no visible or private tasks, and
        // only to a user with editing rights.
        if (finalArry.size() == 0 && isEdit && privateNum == 0 && (GlobalObj.isowner || isManager || isOwner)) {
            rl_delete.setVisibility(View.VISIBLE);
        } else {
            rl_delete.setVisibility(View.GONE);
        }
        // The adapter is created on the first load only; later loads just notify it, because
        // finalArry is the same list object.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new ProjectTaskListAdapter(EditStageActivity.this, finalArry);
                    stageList.setAdapter(adapter);
                }
            }
        });
    }


    /**
     * Shows the private-task footer only when hide is "F" and the count is non-zero; for example,
     * 3 reads "以及3个私有任务". Removing it before each add keeps reloads from attaching it twice, and
     * this moves it after any other footer.
     */
    private void addListViewFooterView(String hideStr, int privateNum) {
        if (hideStr != null && hideStr.equals("F") && privateNum!= 0) {
            if(stageList.getFooterViewsCount() > 0){
                stageList.removeFooterView(footerView);
            }
            stageList.addFooterView(footerView);
            TextView tv_private = (TextView) footerView.findViewById(R.id.tv_privateNum);
           tv_private.setText("以及" + String.valueOf(privateNum) + "个私有任务");
        } else {
            if(stageList.getFooterViewsCount() > 0){
                stageList.removeFooterView(footerView);
            }
        }
    }

    /**
     * 根据实际开始和结束日期计算工期
     */
    private void setProjectPeriod(String startTimeStr, String endTimeStr) {
        // Both actual dates are needed; otherwise the duration label is cleared. The +1 makes the
        // count include both end days.
        if (startTimeStr != null && !startTimeStr.equals("") && endTimeStr != null && !endTimeStr.equals("")) {
            actualDay.setText(String.valueOf(GetTimeUtil.getDays(startTimeStr, endTimeStr) + 1) + "天");
        } else {
            actualDay.setText("");

        }


    }

    private void remindMessage(String messageResult) {
        // A single-button notice that only closes itself.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * A pull down reloads the stage through getStageList; loading more does nothing on this
     * screen.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        public MyPullListener() {
        }

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getStageList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Results that arrive after the activity is destroyed are dropped, so no views or dialogs
        // are touched.
        if (!isDestroyed()) {
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getSetUpStage":
                        // Stores the object without redrawing; the views are filled only by the
                        // list path through the handler.
                        stageInfoObj = (StageInfoObj) obj;
                        break;
                    case "saveSetUpStore":
                        // A successful save or delete closes the screen and tells the caller to
                        // reload.
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case "delStage":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }

    }

    /**
     * Built as a field, so it uses the looper of the thread that creates the activity. It handles
     * only what == 1, whose Bundle carries the result flag, list, message and API type.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"), (List<StageInfoObj>) getStr.getSerializable("resultStr"), getStr.getString("messageStr"),
                                getStr.getString("api_type"));
                        break;
                }


            }
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 (task edited) and 2 (task added) both reload the stage. isRefresh is set
        // for any OK result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    PullRefresh.autoRefresh();
                    break;
                case 2:
                    PullRefresh.autoRefresh();

                    break;

            }
            isRefresh = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes explicitly and plays the exit animation after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }


}
