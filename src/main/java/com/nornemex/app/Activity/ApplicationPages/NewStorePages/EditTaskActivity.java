/*
 * Screen for creating a new task under a stage or viewing and editing an existing one, chosen by
 * the "isEdit" extra. onCreate reads the intent and fills the form from the passed TaskListObj. In
 * edit mode it starts a pull-to-refresh that fetches the task details, and CallBackApiAnyObj
 * receives that reply and every other server reply, routed by a type string. Pickers, date dialogs
 * and activity results all write into one shared SetUpTaskObj, which saveTaskData submits once
 * every new image has been uploaded through the bound UploadFileService. Which actions are enabled
 * depends on the task status and on role flags worked out from the fetched member lists.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OwnerObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ParticipantsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SetUpTaskObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskStatusObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TicketPsListObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.Adapter.TicketPsAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.TimeSelectorUtil;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;
import com.nornemex.app.Activity.InspectionStopPages.CallBackStringDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServiceConnection so the activity itself is passed to bindService and receives the
 * upload binder. CallBackApiAnyObjDelegate is the single entry point for replies from the
 * NewStoreBusiness calls made here.
 */
public class EditTaskActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener,
        CallBackApiAnyObjDelegate, CallBackStringDelegate, ServiceConnection {
    private TextView tv_title,stageName,tv_start, tv_startTime, tv_complete, tv_completeTime, tv_period,
            projectPeriod, tv_status, plannedTime, plannedStartDate, plannedEndDate;
    private ImageView finishing_icon;
    private Button btn_saveData;
    private EditText et_Name, instructions;
    private TagListView tl_principal, tl_participants;
    private RelativeLayout rl_status, rl_type, rl_startTime, rl_completeTime, rl_principal, rl_participants, rl_return;
    private View headView;
    private TextView tv_type;
    @BindView(R.id.rl_planStartTime) RelativeLayout rl_planStartTime;
    @BindView(R.id.tv_planStartTime) TextView tv_planStartTime;
    @BindView(R.id.rl_planEndTime) RelativeLayout rl_planEndTime;
    @BindView(R.id.tv_planEndTime) TextView tv_planEndTime;
    @BindView(R.id.function_bar) LinearLayout functionBar;
    @BindView(R.id.tv_isExpanded) Button isExpanded;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.ll_cancel) LinearLayout ll_cancel;
    @BindView(R.id.ll_complete_task) LinearLayout completeTask;
    @BindView(R.id.tv_complete_task) TextView tv_complete_task;
    @BindView(R.id.iv_complete_task) ImageView iv_complete_task;
    @BindView(R.id.iv_cancel) ImageView iv_cancel;
    private RecyclerView recyclerView;
    @BindView(R.id.recyclerViewPs) RecyclerView recyclerViewPs;
    private static final int TAKE_PICTURE = 2;
    /**
     * picAll is how many images still need uploading in the current save, and uploadedPic is how
     * many already had server ids when the save began. Progress is shown as imageList.size() -
     * uploadedPic out of picAll. Example: 5 images with 2 on the server gives picAll 3 and
     * uploadedPic 2, and the first finished upload shows 1 of 3.
     */
    private int picAll, uploadedPic;
    private PermissionsChecker mPermissionsChecker;
    private ImagePickerAdapter adapter;
    private TicketPsAdapter psAdapter;
    /**
     * Images shown in the grid. It holds both server images (marked uploaded, with an image id)
     * and locally picked ones (with a path only). The picker limit keeps the total at 16 or fewer.
     */
    private ArrayList<ImageItem> imgArray;
    /**
     * Task row passed in by the caller. It supplies the setup, stage and task ids used by every
     * request and picker here.
     */
    private TaskListObj taskListObj;
    /**
     * Replaced wholesale by picker results, rebuilt from fetched details, and passed back to the
     * picker as its preselection.
     */
    private ArrayList<CustomPeopleObj> principalList, participantsList;//负责人.参与人
    /**
     * Null until onServiceConnected runs. Uploads in saveTaskData go through it.
     */
    private UploadFileService.MsgBinder myBinder;
    private Intent serviceIntent;
    private ArrayList<Tag> mTags, parTags;//标签集合
    /**
     * status comes from the intent extra and, when it is "CLOSED", makes the screen read-only in
     * initInfoData. uuId is not read in this class.
     */
    private String uuId, status;
    /**
     * Set only by a successful getOpenTaskInfo reply. setPlanTime and initPlanTime read it, so
     * they run only after that reply.
     */
    private TaskInfoObj taskInfo;
    private ArrayList<TicketPsListObj> taskPsArry;//晒图列表
    private TaskTypeObj typeObj;//基础类型数据
    private TaskStatusObj statusObj;//基础状态数据
    @BindView(R.id.ll_write_a_pen) LinearLayout writePen;
    private final int PHOTO_WITH_CAMERA_P = 200; // 拍照后权限回调
    private final int PHOTO_WITH_GALLERY_P = 5; // 相册权限回调
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request body shared by the whole screen. Each listener and result handler updates its
     * fields, and the save methods send it as it stands.
     */
    private SetUpTaskObj taskObj = new SetUpTaskObj();
    /**
     * Bracketed list of quoted image ids, built by string appends. It is reset to "[" at the start
     * of each save because the upload callback also appends to it.
     */
    private String photoStr = "[";
    /**
     * Server ids of images that are already uploaded. It grows as uploads finish, and when its
     * size equals imgArray's size the task is saved.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private PullRefreshLayout refresh;
    private boolean receiverType = false, isEdit = false;
    /**
     * Decides whether the image grid shows its add cell and whether the preview allows deletion.
     * The value is read when the adapter is created and when the preview opens.
     */
    private Boolean isShowAdd = true;
    private boolean isShow;
    /**
     * Role flags for the current user. The code shown only ever sets them to true. The status
     * methods combine them with GlobalObj.isowner to decide which controls are enabled.
     */
    private boolean isTaskOwner = false, isTaskManager = false, isMember = false, isSetUpManager = false, isSetUpOwner = false;
    /**
     * Target of message 1 from the offline refresh branch, and the handler passed to GetOuInfoStr.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task);
        // Must follow setContentView so the @BindView fields resolve; setView and setListener use
        // several of them.
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        // getData runs before initData because initData reads isShow, isEdit and taskListObj.
        getData();
        initData();
        mPermissionsChecker = new PermissionsChecker(this);
        // In edit mode autoRefresh triggers the refresh listener, which fetches the task. The
        // image grid is built later by initInfoData, once the photos are known.
        if (isEdit) {
            rl_status.setVisibility(View.VISIBLE);
            refresh.autoRefresh();
        } else {
            // Defaults for a new task: waiting status and internal type, applied both to the
            // request body and to the type picker's selection.
            taskObj.getTaskObj().status = "AWAIT";
            taskObj.getTaskObj().type = "INTERNAL";
            typeObj.setType("INTERNAL");
            tv_type.setText("内部任务");
            headView.setVisibility(View.GONE);
            btn_saveData.setVisibility(View.VISIBLE);
            functionBar.setVisibility(View.GONE);
            isShowAdd = true;
            // Builds the grid right away with an empty list and the add cell, since create mode
            // has nothing to fetch.
            InitImg();
        }
        // Bound in both modes because either kind of save may need to upload images.
        bindingService();
    }
    /**
     * BIND_AUTO_CREATE starts the service if it is not running. serviceIntent is kept so onDestroy
     * can stop and unbind the same service.
     */
    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    /**
     * Reads the launch extras. isEdit falls back to its current value (false) when the extra is
     * absent.
     */
    private void getData() {
        Intent intent = getIntent();
        taskListObj = (TaskListObj) intent.getSerializableExtra("TaskListObj");
        isShow = intent.getBooleanExtra("isShow", false);
        status = intent.getStringExtra("status");
        isEdit = intent.getBooleanExtra("isEdit", isEdit);
    }

    /**
     * Looks up the views. Images use a 4-column grid and notes a single column, both with 3dp
     * spacing.
     */
    private void setView() {
        tv_title = (TextView) findViewById(R.id.tv_titleName);
        stageName = (TextView) findViewById(R.id.tv_stageName);
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
        headView = findViewById(R.id.headView);
        btn_saveData = (Button) findViewById(R.id.btn_saveData);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        et_Name = (EditText) findViewById(R.id.et_Name);
        instructions = (EditText) findViewById(R.id.et_instructions);
        finishing_icon = (ImageView) findViewById(R.id.finishing_icon);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        tv_type = (TextView) findViewById(R.id.tv_type);
        rl_principal = (RelativeLayout) findViewById(R.id.rl_principal);
        tl_principal = (TagListView) findViewById(R.id.tl_principal);
        rl_participants = (RelativeLayout) findViewById(R.id.rl_participants);
        tl_participants = (TagListView) findViewById(R.id.tl_participants);
        rl_startTime = (RelativeLayout) findViewById(R.id.rl_startTime);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        plannedStartDate = (TextView) findViewById(R.id.tv_plannedStartDate);
        rl_completeTime = (RelativeLayout) findViewById(R.id.rl_completeTime);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_completeTime = (TextView) findViewById(R.id.tv_completeTime);
        tv_period = (TextView) findViewById(R.id.tv_period);
        projectPeriod = (TextView) findViewById(R.id.tv_projectPeriod);
        plannedEndDate = (TextView) findViewById(R.id.tv_plannedEndDate);
        plannedTime = (TextView) findViewById(R.id.tv_plannedTime);
        rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        tv_status = (TextView) findViewById(R.id.tv_status);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));

        recyclerViewPs.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerViewPs.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(this,3),false));
    }

    /**
     * Wires every click. Result codes used: 4 for type, 5 for principals, 6 for participants and 1
     * for notes, and onActivityResult handles them.
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTaskData();
            }
        });
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current type so the picker can mark it; the choice returns under
                // request code 4.
                Intent intent = new Intent(EditTaskActivity.this, TaskTypeActivity.class);
                intent.putExtra("TaskTypeObj", typeObj);
                startActivityForResult(intent, 4);
            }
        });
        rl_principal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Principal picker, multi-select, seeded with the current principals and the setup
                // id. The "store_id" extra is sent as a boolean false.
                Intent intent = new Intent(EditTaskActivity.this, SelectPersonnelActivity.class);
                intent.putExtra("isShow", false);
                intent.putExtra("isChooseMore", true);
                intent.putExtra("store_id", false);
                intent.putExtra("title", "选择负责人");
                intent.putExtra("result", principalList);
                intent.putExtra("template_id", taskListObj.getSetup_id());
                startActivityForResult(intent, 5);
            }
        });
        rl_participants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Participant picker, seeded with the current participants. The choice returns
                // under request code 6.
                Intent intent = new Intent(EditTaskActivity.this, SelectPersonnelActivity.class);
                intent.putExtra("isShow", true);
                intent.putExtra("isChooseMore", true);
                intent.putExtra("title", "添加参与者");
                intent.putExtra("result", participantsList);
                intent.putExtra("template_id", taskListObj.getSetup_id());
                startActivityForResult(intent, 6);
            }
        });
        rl_planStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only the planned start date. The planned end picker then checks against it,
                // and only in edit mode.
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(EditTaskActivity.this,false, true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Keeps only the first ten characters of the formatted date; the
                        // planned-end and completion checks compare these trimmed strings.
                        String time = GetTimeUtil.getTime(date).substring(0, 10);
                        tv_planStartTime.setText(time);
                        taskObj.getTaskObj().planned_start_date = time;
                    }
                });
            }
        });
        rl_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In create mode this row is labelled as the planned start, and saveTaskData
                // copies it into planned_start_date. In edit mode it is the actual start, and
                // picking it switches the status to in progress in both the label and the request
                // body.
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(EditTaskActivity.this, isEdit, true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTime(date).substring(0, 10);
                        tv_startTime.setText(time);
                        if (isEdit) {
                            tv_status.setText("进行中");
                            tv_status.setTextColor(getResources().getColor(R.color.cn_bg_blue_auto));
                            taskObj.getTaskObj().status = "WIP";
                            statusObj.setStatus("WIP");
                        }
                    }
                });
            }
        });
        rl_planEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The planned end needs a planned start first. In edit mode an end earlier than
                // the start (getDays below 0) is rejected, while the same day (0) is accepted.
                final String planStartTimeStr = tv_planStartTime.getText().toString();
                if (TextUtils.isEmpty(planStartTimeStr)) {
                    remindMessage("请选择计划开始日期");
                } else {
                    TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(EditTaskActivity.this,false, true);
                    pvTime.show();
                    pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            String endTimeStr = GetTimeUtil.getTime(date).substring(0, 10);
                            if (isEdit) {
                                int days = GetTimeUtil.getDays(planStartTimeStr, endTimeStr);
                                if (days < 0) {
                                    remindMessage("计划结束日期应晚于计划开始日期");
                                    return;
                                }
                            }
                            tv_planEndTime.setText(endTimeStr);
                            taskObj.getTaskObj().planned_end_date = endTimeStr;
                        }
                    });
                }
            }
        });
        rl_completeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Completion needs a start date first. The order check runs only in create mode.
                // In edit mode a pick sets the status to done, and in both modes it recalculates
                // the period label.
                final String startTimeStr = tv_startTime.getText().toString();
                if (TextUtils.isEmpty(startTimeStr)) {
                    remindMessage("请选择开始日期");
                    return;
                } else {
                    TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(EditTaskActivity.this, isEdit, true);
                    pvTime.show();
                    pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            String endTimeStr = GetTimeUtil.getTime(date).substring(0, 10);
                            if (!isEdit) {
                                int days = GetTimeUtil.getDays(startTimeStr, endTimeStr);
                                if (days < 0) {
                                    remindMessage("结束时间应晚于开始时间");
                                    return;
                                }
                            }
                            tv_completeTime.setText(endTimeStr);
                            setProjectPeriod(startTimeStr, endTimeStr);
                            if (isEdit) {
                                tv_status.setText("已完成");
                                tv_status.setTextColor(getResources().getColor(R.color.cn_internal_tasks));
                                taskObj.getTaskObj().status = "DONE";
                                statusObj.setStatus("DONE");
                            }
                        }
                    });
                }
            }
        });
        // The status row has no click action.
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // In edit mode a refresh fetches the task, but only when a network is present. In create
        // mode it ends the refresh at once.
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (isEdit) {
                    // The string "null" from getCurrentNetType is treated as no connection.
                    if (!NetworkTypeUtils.getCurrentNetType(EditTaskActivity.this).equals("null")) {
                        getTaskInfo();
                    } else {
                        Toast.makeText(EditTaskActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        handler.obtainMessage(1).sendToTarget();
                    }
                } else {
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
        writePen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the notes page with request code 1; an OK result refreshes the task so new
                // notes appear.
                Intent intent = new Intent(EditTaskActivity.this, SetUpTaskPsActivity.class);
                intent.putExtra("TaskListObj", taskListObj);
                startActivityForResult(intent, 1);
            }
        });
        completeTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing requires a completion date on screen. After confirmation, finishTask
                // sends the stage id, task id, "DONE" and the start date text, and the reply
                // arrives as type "finishTask".
                final String completeTimeStr = tv_completeTime.getText().toString().trim();
                if (TextUtils.isEmpty(completeTimeStr)) {
                    remindMessage("请选择结束时间");
                } else {
                    final String startTimeStr = tv_startTime.getText().toString();
                    final RemindDialag dialag = new RemindDialag(EditTaskActivity.this, R.style.loading_dialog, "提示", "当前任务已完成", true, true, "取消", "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RoundProcessDialog.showLoading(EditTaskActivity.this);
                            NewStoreBusiness business=new NewStoreBusiness(EditTaskActivity.this);
                            business.finishTask(taskListObj.getStage_id(), taskListObj.getTask_id(), "DONE", startTimeStr);
                            dialag.Dismiss();
                        }
                    });
                }
            }
        });
        // Toggles between cancelled and active. Restoring returns the task to in progress if an
        // actual start date exists, and to waiting otherwise, then saves the whole form.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remindStr = "是否取消当前任务";
                if (taskObj.getTaskObj().status.equals("CANCELED")) {
                    remindStr = "是否恢复当前任务";
                }
                final RemindDialag dialag = new RemindDialag(EditTaskActivity.this, R.style.loading_dialog, "提示", remindStr, true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RoundProcessDialog.showLoading(EditTaskActivity.this);
                        if (taskObj.getTaskObj().status.equals("CANCELED")) {
                            if(!ProjectUtil.Filter(taskObj.getTaskObj().actual_start_date).equals("")){
                                taskObj.getTaskObj().status = "WIP";
                            }else{
                                taskObj.getTaskObj().status = "AWAIT";
                            }
                        } else {
                            taskObj.getTaskObj().status = "CANCELED";
                        }
                        saveTaskData();
                        dialag.Dismiss();
                    }
                });
            }
        });
    }

    /**
     * Inclusive day count. getDays 0 (same day) shows 1 day and getDays 4 shows 5 days. An empty
     * start or end shows the not-finished text instead.
     */
    private void setProjectPeriod(String startTimeStr, String endTimeStr) {
        if (startTimeStr.equals("") || endTimeStr.equals("")) {
            projectPeriod.setText("尚未完工");
        } else {
            projectPeriod.setText(String.valueOf((GetTimeUtil.getDays(startTimeStr, endTimeStr) + 1)) + "天");
        }
    }

    /**
     * Validates the name and type, copies the form into taskObj, then either saves at once or
     * uploads the new images first and leaves the save to the upload callback.
     */
    private void saveTaskData() {
        CloseUniversalKey.Close(this);
        // photoStr must start fresh because this pass and the upload callback both append to it.
        photoStr = "[";
        receiverType = true;
        String nameStr = et_Name.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String commentsStr = instructions.getText().toString().trim();
            String typeStr = tv_type.getText().toString().trim();
            if (TextUtils.isEmpty(typeStr)) {
                Toast.makeText(this, "类型不能为空", Toast.LENGTH_SHORT).show();
            } else {
                tl_principal.getTagView().getText().toString().trim();
                tl_participants.getTagView().getText().toString().trim();
                String startTimeStr = tv_startTime.getText().toString().trim();
                String completeTimeStr = tv_completeTime.getText().toString().trim();
                projectPeriod.getText().toString();
                taskObj.getTaskObj().title = nameStr;
                taskObj.getTaskObj().comments = commentsStr;
                // In edit mode the two date rows hold actual dates; a done status without a
                // completion date is refused before any upload starts.
                if (isEdit) {
                    taskObj.getTaskObj().actual_start_date = startTimeStr;
                    taskObj.getTaskObj().actual_end_date = completeTimeStr;
                    if (taskObj.getTaskObj().status.equals("DONE") && TextUtils.isEmpty(completeTimeStr)) {
                        remindMessage("请选择完成日期");
                        return;
                    }
                } else {
                    // In create mode the same rows were relabelled as planned dates, so they fill
                    // the planned fields.
                    taskObj.getTaskObj().planned_start_date = startTimeStr;
                    taskObj.getTaskObj().planned_end_date = completeTimeStr;
                }
                RoundProcessDialog.showLoading(this);
                // counts is the total number of images and uploadedPic the number that already
                // have ids. The progress bar appears only when some images still need uploading.
                final int counts = imgArray.size();
                imageList = getImgUpList();
                uploadedPic = imageList.size();
                if (counts != uploadedPic) {
                    picAll = counts - uploadedPic;
                    RoundProcessDialog.showll_progress(picAll);
                    RoundProcessDialog.setTv_progress(0, "第" + String.valueOf(0) + "/" + String.valueOf(picAll) + "张");
                }
                // At least one image lacks an id, so each one not marked uploaded is sent. Its
                // index i goes with the upload and comes back to the callback.
                if ((counts > 0) && (imageList.size() != imgArray.size())) {
                    for (int i = 0; i < counts; i++) {
                        ImageItem imgObj = imgArray.get(i);
                        if (imgObj != null) {
                            /**
                             * 未上传则上传图片
                             */
                            if (!imgObj.isUpload()) {
                                try {
                                    // Hands the local path to the bound service; the result
                                    // arrives in the delegate set in onServiceConnected, under
                                    // type "addImg".
                                    new UploadPictureController(this).UpFile(myBinder, imgObj.getImagePath(), 0L, "image", "addImg", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                /**
                                 * 判断传输数量是否等同图片数量
                                 */
                                if (imageList.size() == imgArray.size()) {
                                    int cos = imageList.size();
                                    for (int j = 0; j < imageList.size(); j++) {
                                        if (j == (cos - 1)) {
                                            photoStr = photoStr + "\"" + imageList.get(j) + "\"";//拼下划分字符串
                                        } else {
                                            photoStr = photoStr + "\"" + imageList.get(j) + "\"" + ",";//拼下划分字符串
                                        }
                                    }
                                    photoStr = photoStr + "]";
                                    taskObj.setImageStr(photoStr);
                                    saveOpenTask();
                                }
                            }
                        }

                    }
                } else {
                    // No images, or every image already has an id: the id list is built here and
                    // the task is saved at once. Example: ids a and b give ["a","b"], and no
                    // images give [].
                    int cos = imageList.size();
                    for (int i = 0; i < cos; i++) {
                        if (i == (counts - 1)) {
                            photoStr = photoStr + "\"" + imageList.get(i) + "\"";//拼下划分字符串
                        } else {
                            photoStr = photoStr + "\"" + imageList.get(i) + "\"" + ",";//拼下划分字符串
                        }
                    }
                    photoStr = photoStr + "]";

                    taskObj.setImageStr(photoStr);
                    saveOpenTask();
                }
            }

        }
    }

    /**
     * Collects the non-empty image ids. It clears and refills the imageList field and returns that
     * same list, so the caller's assignment keeps one instance.
     */
    private ArrayList<String> getImgUpList() {
        imageList.clear();
        for (ImageItem item : imgArray) {
            if (!ProjectUtil.Filter(item.getImageId()).equals("")) {
                imageList.add(item.getImageId());
            }
        }
        return imageList;
    }

    /**
     * Edit mode sends editTask and create mode sends saveOpenTask; each reply comes back with that
     * name as its type. With no network the loading dialog is closed here, since no reply will
     * arrive.
     */
    private void saveOpenTask() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            if (isEdit) {
                new NewStoreBusiness(this).editTask(taskObj);
            } else {
                new NewStoreBusiness(this).saveOpenTask(taskObj);
            }
        } else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates typeObj and statusObj before any listener can use them. When isShow is false the
     * screen starts in a read-only look. In create mode it relabels the date rows as planned dates
     * and stores the setup and stage ids.
     */
    private void initData() {
        typeObj = new TaskTypeObj();
        statusObj = new TaskStatusObj();
        if (!isShow) {
            isExpanded.setVisibility(View.VISIBLE);
            btn_saveData.setVisibility(View.INVISIBLE);
            et_Name.setHint("");
        }
        if (taskListObj != null) {
            if (!isEdit) {
                tv_title.setText("新增任务");
                tv_start.setText("计划开始日期");
                tv_complete.setText("计划完成日期");
                tv_period.setText("计划工期");
                taskObj.getTaskObj().setup_id = taskListObj.getSetup_id();
                taskObj.getTaskObj().stage_id = taskListObj.getStage_id();
                // Gives a new task empty member lists, so the request carries "[]" for each.
                initOwerAndParticipant("", "", "", "");
            } else {
                tv_title.setText(taskListObj.getTitle());
            }
            stageName.setText(taskListObj.getStage_title());
            et_Name.setText(taskListObj.getTitle());
            instructions.setText(taskListObj.getComments());
            // Known type codes set both the picker selection and the label; any other code leaves
            // the defaults set in onCreate.
            switch (taskListObj.getType()) {
                case "INTERNAL":
                    typeObj.setType("INTERNAL");
                    tv_type.setText("内部任务");
                    break;
                case "EXTERNAL":
                    typeObj.setType("EXTERNAL");
                    tv_type.setText("外部任务");
                    break;
                case "PRIVATE":
                    typeObj.setType("PRIVATE");
                    tv_type.setText("私有任务");
                    break;
            }
        }
    }

    /**
     * 已完成
     */
    private void setCompletedFunction() {
        // Any role shows the action bar. A done task then has both cancel and finish disabled,
        // with the same fixed colour and icons as other disabled actions.
        if (GlobalObj.isowner || isTaskOwner || isTaskManager || isMember || isSetUpManager || isSetUpOwner) {
            functionBar.setVisibility(View.VISIBLE);
        }
        ll_cancel.setClickable(false);
        tv_cancel.setTextColor(Color.parseColor("#D4E5F8"));
        iv_cancel.setImageResource(R.drawable.cancel_task_icon_l);
        completeTask.setClickable(false);
        tv_complete_task.setTextColor(Color.parseColor("#D4E5F8"));
        iv_complete_task.setImageResource(R.drawable.gou_completed);
        finishing_icon.setVisibility(View.VISIBLE);
        btn_saveData.setVisibility(View.INVISIBLE);
        isExpanded.setVisibility(View.VISIBLE);
        isShowAdd = false;
        // Done tasks show planned dates only as read-only labels.
        setPlanTime();
    }

    /**
     * 已取消
     */
    private void setCanceledFunction() {
        if (GlobalObj.isowner || isTaskOwner || isTaskManager || isMember || isSetUpManager || isSetUpOwner) {
            functionBar.setVisibility(View.VISIBLE);
        }
        // Every role except a plain member may restore a cancelled task, so for them the cancel
        // action turns into a restore action with its own colour and icon.
        if (GlobalObj.isowner || isTaskOwner || isTaskManager || isSetUpManager || isSetUpOwner) {
            tv_cancel.setTextColor(Color.parseColor("#6BC235"));
            iv_cancel.setImageResource(R.drawable.cancel_task_icon_g);
            tv_cancel.setText("恢复任务");
        } else {
            ll_cancel.setClickable(false);
            tv_cancel.setTextColor(Color.parseColor("#D4E5F8"));
            tv_cancel.setText("取消任务");
            iv_cancel.setImageResource(R.drawable.cancel_task_icon_l);

        }
        // A cancelled task cannot be finished, whatever the role.
        completeTask.setClickable(false);
        tv_complete_task.setTextColor(Color.parseColor("#D4E5F8"));
        iv_complete_task.setImageResource(R.drawable.gou_completed);
        btn_saveData.setVisibility(View.INVISIBLE);
        isExpanded.setVisibility(View.VISIBLE);
        isShowAdd = false;
        setPlanTime();
    }

    /**
     * 进行中
     */
    private void setWipFunction() {
        // In progress: managers, owners and setup roles get the save button. Everyone else gets
        // the read-only look, with cancel and finish disabled.
        if (GlobalObj.isowner || isTaskOwner || isTaskManager || isMember || isSetUpManager || isSetUpOwner) {
            functionBar.setVisibility(View.VISIBLE);
        }
        if (GlobalObj.isowner || isTaskManager || isTaskOwner || isSetUpManager || isSetUpOwner) {
            btn_saveData.setVisibility(View.VISIBLE);
        } else {
            isExpanded.setVisibility(View.VISIBLE);
            isShowAdd = false;
            ll_cancel.setClickable(false);
            tv_cancel.setTextColor(Color.parseColor("#D4E5F8"));
            tv_cancel.setText("取消任务");
            iv_cancel.setImageResource(R.drawable.cancel_task_icon_l);
            completeTask.setClickable(false);
            tv_complete_task.setTextColor(Color.parseColor("#D4E5F8"));
            iv_complete_task.setImageResource(R.drawable.gou_completed);
        }
        // initPlanTime decides whether the planned dates are editable rows or labels.
        initPlanTime();
    }

    /**
     * 尚未开始
     */
    private void setAwaitFunction() {
        // Waiting tasks use the same role rules as tasks in progress.
        if (GlobalObj.isowner || isTaskOwner || isTaskManager || isMember || isSetUpManager || isSetUpOwner) {
            functionBar.setVisibility(View.VISIBLE);
        }
        if (GlobalObj.isowner || isTaskOwner || isTaskManager || isSetUpManager || isSetUpOwner) {
            btn_saveData.setVisibility(View.VISIBLE);
        } else {
            isExpanded.setVisibility(View.VISIBLE);
            isShowAdd = false;
            ll_cancel.setClickable(false);
            tv_cancel.setTextColor(Color.parseColor("#D4E5F8"));
            tv_cancel.setText("取消任务");
            iv_cancel.setImageResource(R.drawable.cancel_task_icon_l);
            completeTask.setClickable(false);
            tv_complete_task.setTextColor(Color.parseColor("#D4E5F8"));
            iv_complete_task.setImageResource(R.drawable.gou_completed);
        }
        initPlanTime();
    }


    /**
     * Order matters: the role lookups run first because the status methods read those flags. The
     * status and CLOSED checks decide isShowAdd before InitImg builds the grid.
     */
    private void initInfoData() {
        if (taskInfo != null) {
            getDirectorAndParticipants(taskInfo);
            getSetUpOwnerPm(taskInfo);
            tv_startTime.setText(taskInfo.getActual_start_date());
            tv_completeTime.setText(taskInfo.getActual_end_date());
            setProjectPeriod(taskInfo.getActual_start_date(), taskInfo.getActual_end_date());
            // Maps the status code to its label, colour and the status picker's selection. An
            // unknown code changes none of them.
            switch (taskInfo.getStatus()) {
                case "WIP":
                    tv_status.setText("进行中");
                    statusObj.setStatus("WIP");
                    tv_status.setTextColor(getResources().getColor(R.color.cn_bg_blue_auto));
                    break;
                case "AWAIT":
                    tv_status.setText("尚未开始");
                    statusObj.setStatus("AWAIT");
                    tv_status.setTextColor(getResources().getColor(R.color.color_back));
                    break;
                case "DONE":
                    tv_status.setText("已完成");
                    statusObj.setStatus("DONE");
                    tv_status.setTextColor(getResources().getColor(R.color.cn_internal_tasks));
                    break;
                case "CANCELED":
                    tv_status.setText("已取消");
                    statusObj.setStatus("CANCELED");
                    tv_status.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                    break;
            }
            if (taskInfo.getStatus().equals("WIP")) {
                setWipFunction();
            }
            if (taskInfo.getStatus().equals("AWAIT")) {
                setAwaitFunction();
            }
            // Only done tasks show the finished badge; every other status hides it.
            if (taskInfo.getStatus().equals("DONE")) {
                setCompletedFunction();
                finishing_icon.setVisibility(View.VISIBLE);
            } else {
                finishing_icon.setVisibility(View.GONE);
            }
            // Any status except cancelled keeps the cancel action visible.
            if (taskInfo.getStatus().equals("CANCELED")) {
                setCanceledFunction();
            } else {
                ll_cancel.setVisibility(View.VISIBLE);
            }
            getPhotosArray(taskInfo.getPhoto_id());
            getTaskPs(taskInfo.getPs());
            // A "CLOSED" status from the caller overrides every role: no save, no add cell and no
            // action bar.
            if(status!=null && status.equals("CLOSED")){
                btn_saveData.setVisibility(View.INVISIBLE);
                isShowAdd=false;
                functionBar.setVisibility(View.GONE);
            }
            // When the adapter already exists, only its image list is replaced, so the add-cell
            // setting from its first build stays.
            InitImg();
        }
    }

    /**
     * 判断当前用户是否为工程的管理者或负责人
     * @param taskInfo
     */
    private void getSetUpOwnerPm(TaskInfoObj taskInfo) {
        int count = taskInfo.getSetup_user_id().length;
        if (count != 0) {
            String oUserStr = "";
            String mUserStr = "";
            boolean isManager = false, isOwner = false;
            for (int i = 0; i < count; i++) {
                String roleStr = taskInfo.getSetup_role()[i];
                if (roleStr == null) {
                    break;
                }
                // A comma is added only before the next entry of the same role, so the list never
                // starts or ends with one.
                if (isManager && roleStr.equals("MANAGER")) {
                    mUserStr = mUserStr + ",";
                    isManager = false;
                }
                if (isOwner && roleStr.equals("OWNER")) {
                    oUserStr = oUserStr + ",";
                    isOwner = false;
                }
                switch (roleStr) {
                    case "MANAGER":
                        mUserStr = mUserStr + taskInfo.getSetup_user_id()[i];
                        isManager = true;
                        break;
                    case "OWNER":
                        oUserStr = oUserStr + taskInfo.getSetup_user_id()[i];
                        isOwner = true;
                        break;
                }
            }
            // Runs only when the array is non-empty; otherwise both setup flags keep their values.
            setUpOwnerPm(mUserStr, oUserStr);
        }
    }

    private void setUpOwnerPm(String mUserStr, String oUserStr) {
        String userId = CodeManager.userOBJ(this).user_id;
        // The joined id string is tested with delimiters on both sides, so only a whole id
        // matches.
        int managerResult = ("," + mUserStr + ",").indexOf("," + userId + ",");
        int ownerResult = ("," + oUserStr + ",").indexOf("," + userId + ",");
        // Example: managers "12,345" and user "34" test ",12,345," for ",34,", which is not found.
        if (managerResult != -1) {
            isSetUpManager = true;
        }
        if (ownerResult != -1) {
            isSetUpOwner = true;
        }
    }

    /**
     * Editable planned-date rows appear only in edit mode for owners, managers and setup roles;
     * everyone else gets read-only labels.
     */
    private void initPlanTime() {
        if (isEdit && (GlobalObj.isowner || isTaskOwner || isTaskManager || isSetUpManager || isSetUpOwner)) {
            rl_planStartTime.setVisibility(View.VISIBLE);
            rl_planEndTime.setVisibility(View.VISIBLE);
            tv_planStartTime.setText(ProjectUtil.Filter(taskInfo.getPlanned_start_date()));
            tv_planEndTime.setText(ProjectUtil.Filter(taskInfo.getPlanned_end_date()));
        } else {
            setPlanTime();
        }
    }

    /**
     * Each planned date shows only when it is non-null and non-empty. The planned length needs
     * both dates and counts inclusively: a getDays of 2 shows 3 days.
     */
    private void setPlanTime() {
        if (taskInfo.getPlanned_start_date()!=null && !taskInfo.getPlanned_start_date().equals("")) {
            plannedStartDate.setText("计划：" + taskInfo.getPlanned_start_date());
            plannedStartDate.setVisibility(View.VISIBLE);
        } else {
            plannedStartDate.setVisibility(View.GONE);
        }
        if (taskInfo.getPlanned_end_date()!=null && !taskInfo.getPlanned_end_date().equals("")) {
            plannedEndDate.setText("计划：" + taskInfo.getPlanned_end_date());
            plannedEndDate.setVisibility(View.VISIBLE);
        } else {
            plannedEndDate.setVisibility(View.GONE);
        }
        if (taskInfo.getPlanned_start_date() != null && !taskInfo.getPlanned_start_date().equals("")
                && taskInfo.getPlanned_end_date() != null && !taskInfo.getPlanned_end_date().equals("")) {
            plannedTime.setText("计划工期：" + String.valueOf((GetTimeUtil.getDays(taskInfo.getPlanned_start_date(), taskInfo.getPlanned_end_date()) + 1)) + "天");
            plannedTime.setVisibility(View.VISIBLE);
        } else {
            plannedTime.setVisibility(View.GONE);
        }
    }

    /**
     * Parses each note JSON string into a list item; every field is optional. A string that fails
     * to parse throws JSONException, is skipped and is not added.
     */
    private void getTaskPs(String[] ps) {
        ArrayList<TicketPsListObj> psArry = new ArrayList<>();
        if (ps.length > 0) {
            for (int i = 0; i < ps.length; i++) {
                TicketPsListObj psObj = new TicketPsListObj();
                String psStr = ps[i];
                try {
                    JSONObject object = new JSONObject(psStr);
                    if(object.has("task_id")) {
                        psObj.setTicket_id(object.getString("task_id"));
                    }
                    if(object.has("user_id")) {
                        psObj.setUser_id(object.getString("user_id"));
                    }
                    if (object.has("contents")) {
                        JSONObject contentsobj = object.getJSONObject("contents");
                        if (contentsobj.has("contents")) {
                            psObj.setComments(contentsobj.getString("contents"));
                        }
                        if (contentsobj.has("photos")) {
                            // Photos are separated by '|' and reading stops at the first empty
                            // piece. Example: "a||b" gives only a, and "|a" gives none.
                            String[] photoArr = contentsobj.getString("photos").split("\\|");
                            if (photoArr.length > 0) {
                                for (int j = 0; j < photoArr.length; j++) {
                                    if (!photoArr[j].equals("")) {
                                        ImageItem imgItem = new ImageItem();
                                        imgItem.setImageId(String.valueOf(photoArr[j]));
                                        // Note photos are marked uploaded so they are treated as
                                        // server images.
                                        imgItem.setUpload(true);
                                        psObj.getPhotosArry().add(imgItem);
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if(object.has("timestamp")) {
                        psObj.setTimestamp(object.getString("timestamp"));
                    }
                    if(object.has("last_name")) {
                        psObj.setLast_name(object.getString("last_name"));
                    }
                    if(object.has("photo_id")) {
                        psObj.setPhoto_id(object.getString("photo_id"));
                    }
                    psArry.add(psObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        setPsAdapter(psArry);
    }


    /**
     * Keeps one list instance for the notes and refills it, so an adapter built on that list sees
     * new data.
     */
    private void setPsAdapter(ArrayList<TicketPsListObj> psArry) {
        if (taskPsArry == null) {
            taskPsArry = new ArrayList<>();
        }else{
            taskPsArry.clear();
        }
        taskPsArry.addAll(psArry);
        if (adapter == null) {
            psAdapter = new TicketPsAdapter(this, taskPsArry);
            recyclerViewPs.setAdapter(psAdapter);
        }else {
            psAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the grid list and the id list from the server ids. All entries are marked uploaded,
     * so a later save will not upload them again.
     */
    private void getPhotosArray(String[] photoArray) {
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }
        imgArray.clear();
        imageList.clear();
        if (photoArray.length > 0) {
            for (int i = 0; i < photoArray.length; i++) {
                ImageItem imgItem = new ImageItem();
                imgItem.setImageId(photoArray[i]);
                imgItem.setUpload(true);
                imgArray.add(imgItem);
                imageList.add(photoArray[i]);
            }
        }
    }

    /**
     * Walks the parallel role, last_name, tenant_id and user_id arrays and stops at the first null
     * role. MANAGER entries become principals and MEMBER entries participants. OWNER entries only
     * feed the role check. An empty role array leaves the lists and tags as they were.
     */
    private void getDirectorAndParticipants(TaskInfoObj taskInfo) {
        int count = taskInfo.getRole().length;
        if (count != 0) {
            if (principalList == null) {
                principalList = new ArrayList<>();
            }
            principalList.clear();
            if (participantsList == null) {
                participantsList = new ArrayList<>();
            }
            participantsList.clear();
            ArrayList<String> dirArry = new ArrayList<>();
            ArrayList<String> parArry = new ArrayList<>();
            ArrayList<String> nerArry = new ArrayList<>();
            String mTenantStr = "";
            String mUserStr = "";
            String oTenantStr = "";
            String oUserStr = "";
            String ownerUser = "";
            // The local isMember only controls comma placement; the field with the same name is
            // set by isManagerMember.
            boolean isManager = false, isOwner = false, isMember = false;
            for (int i = 0; i < count; i++) {
                String roleStr = taskInfo.getRole()[i];
                if (roleStr == null) {
                    break;
                }
                if (isManager && roleStr.equals("MANAGER")) {
                    mTenantStr = mTenantStr + ",";
                    mUserStr = mUserStr + ",";
                    isManager = false;
                }
                if (isMember && roleStr.equals("MEMBER")) {
                    oTenantStr = oTenantStr + ",";
                    oUserStr = oUserStr + ",";
                    isMember = false;
                }
                if (isOwner && roleStr.equals("OWNER")) {
                    ownerUser = ownerUser + ",";
                    isOwner = false;
                }
                switch (roleStr) {
                    case "MANAGER":
                        dirArry.add(taskInfo.getLast_name()[i]);
                        mTenantStr = mTenantStr + taskInfo.getTenant_id()[i];
                        mUserStr = mUserStr + taskInfo.getUser_id()[i];
                        isManager = true;
                        CustomPeopleObj peopleObj1 = new CustomPeopleObj();
                        peopleObj1.getPeople().reference_id = taskInfo.getUser_id()[i];
                        peopleObj1.getUser().user_id = taskInfo.getUser_id()[i];
                        peopleObj1.getPeople().last_name = taskInfo.getLast_name()[i];
                        principalList.add(peopleObj1);
                        break;
                    case "MEMBER":
                        parArry.add(taskInfo.getLast_name()[i]);
                        oTenantStr = oTenantStr + taskInfo.getTenant_id()[i];
                        oUserStr = oUserStr + taskInfo.getUser_id()[i];
                        isMember = true;
                        CustomPeopleObj peopleObj = new CustomPeopleObj();
                        peopleObj.getPeople().reference_id = taskInfo.getUser_id()[i];
                        peopleObj.getUser().user_id = taskInfo.getUser_id()[i];
                        peopleObj.getPeople().last_name = taskInfo.getLast_name()[i];
                        participantsList.add(peopleObj);
                        break;
                    case "OWNER":
                        ownerUser = ownerUser + taskInfo.getUser_id()[i];
                        nerArry.add(taskInfo.getLast_name()[i]);
                        isOwner = true;
                        break;
                }
            }
            String dir[] = dirArry.toArray(new String[dirArry.size()]);
            String par[] = parArry.toArray(new String[parArry.size()]);
            // Manager ids go into the ParticipantsObj and member ids into the OwnerObj, the same
            // as the picker results for codes 5 and 6.
            initOwerAndParticipant(mTenantStr, mUserStr, oTenantStr, oUserStr);
            setDirector(dir);
            setParticipants(par);
            // Sets the task-level role flags from the three id lists, using the same whole-id
            // matching as setUpOwnerPm.
            isManagerMember(mUserStr, oUserStr, ownerUser);
        }
    }

    private void isManagerMember(String mUserStr, String oUserStr, String ownerUser) {
        String userId = CodeManager.userOBJ(this).user_id;
        int managerResult = ("," + mUserStr + ",").indexOf("," + userId + ",");
        int memberResult = ("," + oUserStr + ",").indexOf("," + userId + ",");
        int ownerResult = ("," + ownerUser + ",").indexOf("," + userId + ",");
        if (managerResult != -1) {
            isTaskManager = true;
        }
        if (memberResult != -1) {
            isMember = true;
        }
        if (ownerResult != -1) {
            isTaskOwner = true;
        }
    }

    /**
     * Wraps each comma list in brackets and replaces both objects on taskObj. Example: manager ids
     * "u1,u3" become "[u1,u3]", and empty input gives "[]".
     */
    private void initOwerAndParticipant(String mTenantStr, String mUserStr, String oTenantStr, String oUserStr) {
        ParticipantsObj parObj = new ParticipantsObj();
        OwnerObj ownerObj = new OwnerObj();
        parObj.setMember_tenant("[" + mTenantStr + "]");
        parObj.setMember_user("[" + mUserStr + "]");
        taskObj.setParticipantsObj(parObj);
        ownerObj.setMember_tenant("[" + oTenantStr + "]");
        ownerObj.setMember_user("[" + oUserStr + "]");
        taskObj.setOwnerObj(ownerObj);
    }

    private void getOuInfo() {
        AddressSyncBusiness syncBusiness = new AddressSyncBusiness(this);
        syncBusiness.GetOuInfoStr("", handler);
    }

    @Override
    public void callBackStringAction(String resultStr) {
    }

    /**
     * The reply arrives in CallBackApiAnyObj as "getOpenTaskInfo".
     */
    private void getTaskInfo() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new NewStoreBusiness(this).getOpenTaskInfo(taskListObj.getTask_id());
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the adapter with a 16-image cap and registers this activity for clicks. Later calls
     * only swap in the current list.
     */
    private void InitImg() {
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.setImages(imgArray);
        } else {
            adapter = new ImagePickerAdapter(this, imgArray, isShowAdd, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        CloseUniversalKey.Close(this);
        // Position -1 is the add cell and opens a camera or gallery choice. Any other position
        // opens the preview with its index, and deletion there is allowed only when isShowAdd is
        // true.
        switch (position) {
            case -1:
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        // If any of the three permissions is missing, the permission screen opens
                        // with this request code; a grant in onActivityResult retries the same
                        // action.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            takePhoto();
                        }
                    }
                });

                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });

                break;
            default:
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", isShowAdd);
                // The preview returns under request code 1003 with the full remaining list.
                startActivityForResult(intentPreview, 1003);
                break;
        }
    }

    //跳转到拍照界面
    public void takePhoto() {

        // Limits the picker to the free slots. Example: 10 images already give a limit of 6.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, 1001);
    }

    //相册选择照片设置
    private void getPhotoByGallery() {
        // Same limit as the camera path; the chosen images return under request code 1001.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }

    // 启动权限申请界面
    private void startPermissionsActivity(int code, String type, String... permissions) {
        PermissionsActivity.startActivityForResult(this, code, type, permissions);
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Ignores replies that arrive after the activity is destroyed. Every reply, successful or
        // not, ends the refresh and closes the loading dialog.
        if (!isDestroyed()) {
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
            if (result) {
                int typeResult;
                // Maps the reply type to a case number. An unknown type maps to -1 and does
                // nothing.
                switch (type) {
                    case "saveOpenTask":
                        typeResult = 2;
                        break;
                    case "getOpenTaskInfo":
                        typeResult = 0;
                        break;
                    case "editTask":
                        typeResult = 1;
                        break;
                    case "finishTask":
                        typeResult = 3;
                        break;
                    default:
                        typeResult = -1;
                        break;
                }
                switch (typeResult) {
                    case 0:
                        taskInfo = (TaskInfoObj) obj;
                        // Copies the fetched details into the request body before the UI is
                        // filled, so a later save sends the fetched values for fields the form
                        // does not change.
                        taskObj.initTaskInfo(taskInfo);
                        initInfoData();
                        break;
                    case 1:
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    // A new task returns with the "RefreshTask" extra; edits and finishes return a
                    // plain OK.
                    case 2:
                        Intent intent = new Intent();
                        intent.putExtra("type", "RefreshTask");
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                        break;
                    case 3:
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
     * Single-button dialog that only closes itself.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(EditTaskActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Installs the upload delegate. For each successful "addImg", the cached file named by the
     * local file id is renamed to the server file name, and that name is recorded as the image id.
     * If the file is missing or the rename fails, no id is recorded and this path sends no save.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // 获取到绑定服务的 Binder 对象, 得到代理对象，从而可以在 Activity 中调用到 Service 服务的代码
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String messageResult, Object beforeObj, Object afterObj, String type, final int index) {
                if (result) {
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    switch (type) {
                        case "addImg":
                            try {
                                if (file.exists()) {
                                    String path1 = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                    File file1 = new File(path1);
                                    boolean isRename = LibraryController.renameFileName(EditTaskActivity.this, file, file1, dataObj.getS3filename());
                                    if (isRename) {
                                        if (file1.exists()) {
                                            final String file_id = dataObj.getS3filename();
                                            imageList.add(file_id);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Posted through runOnUiThread. Example: imgArray 3,
                                                    // uploadedPic 1, picAll 2; the first success makes
                                                    // imageList 2 and shows 1 of 2.
                                                    RoundProcessDialog.setTv_progress(imageList.size()-uploadedPic,"第" + String.valueOf(imageList.size() - uploadedPic) + "/" + String.valueOf(picAll) + "张");
                                                }
                                            });

                                            /**
                                             * 判断传输数量是否等同图片数量
                                             */
                                            if (imageList.size() == imgArray.size()) {
                                                int cos = imageList.size();
                                                for (int i = 0; i < imageList.size(); i++) {
                                                    if (i == (cos - 1)) {
                                                        // Ids are added in the order uploads finish, after
                                                        // the ids that were already on the server.
                                                        photoStr = photoStr + "\"" + imageList.get(i) + "\"";//拼下划分字符串
                                                    } else {
                                                        photoStr = photoStr + "\"" + imageList.get(i) + "\"" + ",";//拼下划分字符串
                                                    }
                                                }
                                                photoStr = photoStr + "]";
                                                taskObj.setImageStr(photoStr);
                                                saveOpenTask();
                                            }

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } else {
                    // Upload failures show the server message on the UI thread; the ids recorded
                    // so far are kept.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remindMessage(messageResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from this screen's own pickers come back with RESULT_OK; the image results below
        // use their own result codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    refresh.autoRefresh();
                    break;
                case 4:
                    // The label uses the returned type's name and the request body its code; a
                    // null result changes nothing.
                    typeObj = (TaskTypeObj) data.getSerializableExtra("isSelected");
                    if (typeObj != null) {
                        tv_type.setText(typeObj.getTypeName());
                        taskObj.getTaskObj().type = typeObj.getType();
                    }
                    break;
                case 5:
                    // The picker's list replaces the local one. An empty list clears the tags, but
                    // taskObj keeps its previous participants object.
                    principalList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");
                    // Example: two picked people give "[t1,t2]" and "[u1,u2]", and their names are
                    // split back on commas into principal tags.
                    if (principalList.size() > 0) {
                        String userNameStr = "", memberTenantStr = "[", memberUserStr = "[";
                        ParticipantsObj parObj = new ParticipantsObj();
                        for (int i = 0; i < principalList.size(); i++) {
                            CustomPeopleObj obj = principalList.get(i);
                            if (i == (principalList.size() - 1)) {
                                userNameStr = userNameStr + obj.getPeople().last_name;
                                memberTenantStr = memberTenantStr + obj.getUser().tenant_id;
                                memberUserStr = memberUserStr + obj.getUser().user_id;
                            } else {
                                userNameStr = userNameStr + obj.getPeople().last_name + ",";
                                memberTenantStr = memberTenantStr + obj.getUser().tenant_id + ",";
                                memberUserStr = memberUserStr + obj.getUser().user_id + ",";
                            }
                        }
                        memberTenantStr = memberTenantStr + "]";
                        memberUserStr = memberUserStr + "]";
                        parObj.setMember_tenant(memberTenantStr);
                        parObj.setMember_user(memberUserStr);
                        taskObj.setParticipantsObj(parObj);
                        String directorArry[] = userNameStr.split("\\,");
                        setDirector(directorArry);
                    } else {
                        if ((mTags != null) && (mTags.size() > 0)) {
                            for (Tag tag : mTags) {
                                tl_principal.removeTag(tag);
                            }
                        }
                        tl_principal.getTagView().init();
                    }
                    break;
                case 6:
                    // Participants go into the OwnerObj slot of the request. An empty pick clears
                    // the tags but keeps the previous OwnerObj.
                    participantsList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");
                    if (participantsList.size() > 0) {
                        String userNameStr = "", memberTenantStr = "[", memberUserStr = "[";
                        OwnerObj ownerObj = new OwnerObj();
                        for (int i = 0; i < participantsList.size(); i++) {
                            CustomPeopleObj obj = participantsList.get(i);
                            if (i == (participantsList.size() - 1)) {
                                userNameStr = userNameStr + obj.getPeople().last_name;
                                memberTenantStr = memberTenantStr + obj.getUser().tenant_id;
                                memberUserStr = memberUserStr + obj.getUser().user_id;
                            } else {
                                userNameStr = userNameStr + obj.getPeople().last_name + ",";
                                memberTenantStr = memberTenantStr + obj.getUser().tenant_id + ",";
                                memberUserStr = memberUserStr + obj.getUser().user_id + ",";
                            }
                        }
                        memberTenantStr = memberTenantStr + "]";
                        memberUserStr = memberUserStr + "]";
                        ownerObj.setMember_tenant(memberTenantStr);
                        ownerObj.setMember_user(memberUserStr);
                        taskObj.setOwnerObj(ownerObj);
                        String directorArry[] = userNameStr.split("\\,");
                        setParticipants(directorArry);
                    } else {
                        if ((parTags != null) && parTags.size() > 0) {
                            for (Tag tag : parTags) {
                                tl_participants.removeTag(tag);
                            }
                        }
                        tl_participants.getTagView().init();
                    }
                    break;
                // Shows the chosen status and copies its code into the request body; a null result
                // changes nothing.
                case 7:
                    statusObj = (TaskStatusObj) data.getSerializableExtra("isSelected");
                    if (statusObj != null) {
                        switch (statusObj.getStatus()) {
                            case "WIP":
                                tv_status.setText("进行中");
                                tv_status.setTextColor(getResources().getColor(R.color.cn_bg_blue_auto));
                                break;
                            case "AWAIT":
                                tv_status.setText("尚未开始");
                                tv_status.setTextColor(getResources().getColor(R.color.color_back));
                                break;
                            case "DONE":
                                tv_status.setText("已完成");
                                tv_status.setTextColor(getResources().getColor(R.color.cn_internal_tasks));
                                break;
                            case "CANCELED":
                                tv_status.setText("已取消");
                                tv_status.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                                break;
                        }
                        taskObj.getTaskObj().status = statusObj.getStatus();
                    }
                    break;
                default:
                    break;
            }


        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Appends the picked images, which have no ids yet, so the next save uploads
                    // them.
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Replaces the whole list with what the preview returned, which drops any
                    // images deleted there.
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
            }
        }
    }

    /**
     * Builds a new tag list each time, with ids equal to positions. It is kept in mTags so an
     * empty pick can remove these tags.
     */
    private void setDirector(String[] directorArry) {
        mTags = new ArrayList<>();
        for (int i = 0; i < directorArry.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(directorArry[i]);
            mTags.add(tag);
        }
        tl_principal.setTags(mTags);
    }

    /**
     * Same as setDirector, for participants; parTags is kept for removal when an empty pick comes
     * back.
     */
    private void setParticipants(String[] directorArry) {
        parTags = new ArrayList<>();
        for (int i = 0; i < directorArry.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(directorArry[i]);
            parTags.add(tag);
        }
        tl_participants.setTags(parTags);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // serviceIntent is set in bindingService. The same intent stops and unbinds the service,
        // and MemoryFileCache is then cleared.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(this);
            myBinder.getService().onDestroy();
        }
        MemoryFileCache.clearTask();
    }

    @Override
    public void onBackPressed() {
        // Also ends the activity with the exit animation; the save and finish replies call this
        // after setting the result.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
