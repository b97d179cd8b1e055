package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ApprovalInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ModifyApprovalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShiftApplicationObj;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.SelectShiftDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.TimeSelectorUtil;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

import java.util.Date;
import java.util.List;

/**
 * 功能:申请排班
 */

public class ShiftApplicationActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;//返回
    @BindView(R.id.tv_store_name)
    TextView storeName;
    @BindView(R.id.tv_store_adress)
    TextView storeAdress;
    @BindView(R.id.tv_store_phone)
    TextView storePhone;
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_startTime)
    TextView startTime;
    @BindView(R.id.tv_endTime)
    TextView endTime;
    @BindView(R.id.tv_pShiftName)
    TextView pShiftName;
    @BindView(R.id.tv_pShiftTime)
    TextView pShiftTime;
    @BindView(R.id.tv_fShiftName)
    TextView fShiftName;
    @BindView(R.id.tv_fShiftTime)
    TextView fShiftTime;
    @BindView(R.id.et_reason)
    EditText reason;
    @BindView(R.id.btn_saveData)
    Button saveData;//保存
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;//刷新控件
    @BindView(R.id.tv_peopleName)
    TextView peopleName;//申请人
    @BindView(R.id.tv_applicationDate)
    TextView applicationDate;//申请日期
    @BindView(R.id.img_statue)
    ImageView img_statue;//审批状态
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;//是否是审批状态
    @BindView(R.id.tv_approvePeople)
    TextView tv_approvePeople;//审批人
    @BindView(R.id.tv_approveDate)
    TextView tv_approveDate;//审批日期
    @BindView(R.id.ll_approval)
    LinearLayout ll_approval;//审批
    @BindView(R.id.btn_refused)//审批按钮
            Button btn_refused;
    @BindView(R.id.btn_agreed)//审批按钮
            Button btn_agreed;
    @BindView(R.id.btn_delete)//删除记录
            Button btn_delete;
    @BindView(R.id.btn_shutter)//阴影按钮，审批人界面
            Button btn_shutter;
    @BindView(R.id.tv_titleName)
    TextView titleName;
    private View refreshHead;//刷新界面
    private boolean isAdd;//是否是新增页面
    private boolean isFirst;//是否是第一次调用接口
    private rms_store storeObj;//门店
    private boolean isStart = false;
    private boolean isEnd = false;
    private SchedulingObj originalShiftObj;//开始日期保存的对象
    private SchedulingObj currentShiftObj;//结束日期保存的对象
    private String startTimeStr;
    private List<AttendanceShiftObj> shiftListArry; //班次数组
    private NotesInfoObj notesInfoObj;//展示的对象
    private ShiftApplicationObj recordObj = new ShiftApplicationObj();//保存对象

    /**
     * Add mode shows an empty form for the current user and preloads the store's shift list.
     * Otherwise the pull-to-refresh is started at once, and its listener loads the existing
     * application through getApprovalInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shift_application);
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);//动画
        setView();
        setListener();
        getData();
        setStoreInfo();//设置门店信息
        // Hiding the refresh header in add mode goes with the refresh listener finishing at once,
        // since a new form has nothing on the server to reload.
        if (isAdd)//判断是否是新增页面
        {
            refreshHead.setVisibility(View.GONE);
            initData(null);
            getShiftList();
        } else {
            refreshView.autoRefresh();

        }
    }


    /**
     * 功能描述: 设置页面样式
     */
    private void setView() {
        refreshHead = findViewById(R.id.refresh_head);
        GradientDrawable pGrad = (GradientDrawable) pShiftName.getBackground();
        pGrad.setColor(Color.rgb(255, 255, 255));
        GradientDrawable fGrad = (GradientDrawable) fShiftName.getBackground();
        fShiftName.setText("设置班次");
        fGrad.setColor(Color.rgb(255, 153, 1));
    }

    /**
     * 功能描述: 获取班次列表
     */
    private void getShiftList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals(""))//判断是否有网络
        {
            SettingSyncBusiness settingSyncBusiness = new SettingSyncBusiness(this);
            settingSyncBusiness.getShiftList(storeObj.store_id);
        } else
        {
            RoundProcessDialog.dismissLoading();
        }
    }

    /**
     * 功能描述: 事件层
     */
    private void setListener() {
        // The start and end date pickers share one lookup, getScheduleBydate. The isStart and
        // isEnd flags tell setSchedling which side the single reply belongs to, so each flag must
        // be set before the request is sent.
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataApi();
            }
        });
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (!isAdd)//判断是否是新增界面
                {
                    getApprovalInfo();
                } else {
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(ShiftApplicationActivity.this);
                TimeSelectorUtil timeSelectorUtil = new TimeSelectorUtil();
                TimePickerView pvTime = timeSelectorUtil.signTimeSelect(ShiftApplicationActivity.this, false,true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Only the first ten characters of the formatted time are kept as the date
                        // sent to the lookup and shown in the field.
                        String time = GetTimeUtil.getTime(date).substring(0, 10);
                        startTime.setText(time);
                        isStart = true;
                        getScheduleBydate(time, CodeManager.userOBJ(ShiftApplicationActivity.this).user_id);
                    }
                });
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {//选择结束日期
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(ShiftApplicationActivity.this);
                TimeSelectorUtil timeSelectorUtil = new TimeSelectorUtil();
                TimePickerView pvTime = timeSelectorUtil.signTimeSelect(ShiftApplicationActivity.this, false,true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTime(date).substring(0, 10);
                        endTime.setText(time);
                        isEnd = true;
                        getScheduleBydate(time, CodeManager.userOBJ(ShiftApplicationActivity.this).user_id);
                    }
                });
            }
        });
        // A new shift can only be chosen after the end date is set, because that date is stored as
        // the schedule date of the new shift. If the shift list is not loaded yet, it is fetched
        // first. In edit mode the dialog then opens from the callback.
        fShiftName.setOnClickListener(new View.OnClickListener() {//选择新班次
            @Override
            public void onClick(View v) {
                startTimeStr = endTime.getText().toString().trim();
                if (TextUtils.isEmpty(startTimeStr)) {
                    remindMessage("请选择新班次时间");
                } else if (shiftListArry == null || shiftListArry.size() == 0) {
                    RoundProcessDialog.showLoading(ShiftApplicationActivity.this);
                    getShiftList();
                } else {
                    showShiftDialog();
                }
            }
        });
        btn_refused.setOnClickListener(new View.OnClickListener() {//拒绝审批
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(ShiftApplicationActivity.this, R.style.loading_dialog, "提示", "是否拒绝此申请", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        setPostApproval("REFUSE");
                    }
                });
            }
        });
        btn_agreed.setOnClickListener(new View.OnClickListener() {//同意此审批
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(ShiftApplicationActivity.this, R.style.loading_dialog, "提示", "是否同意此申请", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        setPostApproval("APPROVE");
                    }
                });
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(ShiftApplicationActivity.this, R.style.loading_dialog, "提示", "是否删除此申请", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        delApproval();
                    }
                });
            }
        });
    }

    /**
     * 功能描述: 显示班次弹窗
     */
    private void showShiftDialog() {
        if (isFirst) {
            AttendanceShiftObj shiftObj = new AttendanceShiftObj();
            shiftObj.setIcon_text("未排班");
            shiftObj.setIcon_color("155,155,155");
            shiftListArry.add(0, shiftObj);
            isFirst = false;
        }
        // The dialog gets the current new-shift object so it can show the present choice. That
        // object may be null before anything is picked.
        final SelectShiftDialog selectShiftDialog = new SelectShiftDialog(this, shiftListArry, currentShiftObj, endTime.getText().toString(), peopleName.getText().toString());
        selectShiftDialog.getBtn_determine().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectShiftDialog.colseDialog();
                AttendanceShiftObj shiftObj = selectShiftDialog.getShiftObj();//选择的班次
                // When a shift is picked, the new-shift object is created if needed and filled
                // from it. The schedule date comes from the end date read when the badge was
                // clicked.
                if (currentShiftObj == null) {
                    currentShiftObj = new SchedulingObj();
                }
                currentShiftObj.setSchedule_date(startTimeStr);
                currentShiftObj.setSchedule_shift(shiftObj.getShift_id());
                currentShiftObj.setIcon_text(shiftObj.getIcon_text());
                currentShiftObj.setIcon_color(shiftObj.getIcon_color());
                currentShiftObj.setStart_time(shiftObj.getStart_time());
                currentShiftObj.setEnd_time(shiftObj.getEnd_time());
                setCurrentShift();
            }
        });
    }

    /**
     * 功能描述: 删除接口
     */
    private void delApproval() {
        if (NetWork.isNetworkAvailable(this))//判断网络是否可用
        {
            RoundProcessDialog.showLoading(this);
            LogbookScheduleBusiness logbookScheduleBusiness = new LogbookScheduleBusiness(this);
            logbookScheduleBusiness.delApproval(notesInfoObj.getApplication_id());
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能描述: 审批
     *
     * @param status 状态
     */
    private void setPostApproval(String status) {
        if (NetWork.isNetworkAvailable(this))//判断网络是否可用
        {
            RoundProcessDialog.showLoading(this);
            LogbookScheduleBusiness logbookApproveBusiness = new LogbookScheduleBusiness(this);
            logbookApproveBusiness.setPostApproval(notesInfoObj.getApplication_id(), notesInfoObj.getApplication_type(), status);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 功能描述: 审批展示页面
     */
    private void getApprovalInfo() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null"))//判断是否有网络
        {
            LogbookScheduleBusiness logbookScheduleBusiness = new LogbookScheduleBusiness(this);
            logbookScheduleBusiness.getApprovalInfo(notesInfoObj.getApplication_id());
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 功能描述: 获取对应日期班次
     *
     * @param time   选择日期
     * @param userId 用户id
     */
    private void getScheduleBydate(final String time, String userId) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null"))//判断是否有网络
        {
            RoundProcessDialog.showLoading(this);
            LogbookScheduleBusiness logbookScheduleBusiness = new LogbookScheduleBusiness(this);
            logbookScheduleBusiness.getScheduleBydate(storeObj.store_id, time, userId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            isStart = false;
            isEnd = false;
        }
    }

    /**
     * 功能描述: 保存接口
     */
    private void saveDataApi() {
        CurrentUser meObj = CodeManager.userOBJ(this);
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (!isClerk) {
            remindMessage("您不是该店店员");
        } else {
            String reasonStr = reason.getText().toString().trim();
            if (reasonStr.isEmpty()) {
                remindMessage("请填写事由");
            } else if (originalShiftObj == null || startTime.getText().toString().trim().equals("请选择时间")) {
                remindMessage("请选择原班次");
            } else if (currentShiftObj == null || fShiftName.getText().toString().trim().equals("设置排班")) {
                remindMessage("请选择新班次");
            } else {
                String startTimeStr = startTime.getText().toString().trim();
                String endTimeStr = endTime.getText().toString().trim();
                // Since && binds tighter than ||, this passes when the two dates are equal, or
                // when both shift ids are non-empty. For example, equal dates with an unscheduled
                // original still pass. Different dates with one empty shift id fail.
                if (startTimeStr.equals(endTimeStr) || !ProjectUtil.Filter(currentShiftObj.getSchedule_shift()).equals("") && !ProjectUtil.Filter(originalShiftObj.getSchedule_shift()).equals("")) {
                    // The original schedule date is replaced by the start date text shown before
                    // the record is built, so the date sent always matches the field.
                    originalShiftObj.setSchedule_date(startTimeStr);
                    recordObj.setStore_id(storeObj.store_id);
                    recordObj.setReason(reasonStr);
                    recordObj.setStart_date(startTimeStr);
                    recordObj.setEnd_date(endTimeStr);
                    recordObj.setOriginal_date(originalShiftObj.getSchedule_date());
                    recordObj.setOriginal_shift(originalShiftObj.getSchedule_shift());
                    recordObj.setChange_to_date(currentShiftObj.getSchedule_date());
                    recordObj.setChange_to_shift(currentShiftObj.getSchedule_shift());
                    if (isAdd)//判断是否是新建页面
                    {
                        if (NetWork.isNetworkAvailable(this))//判断网络是否可用
                        {
                            RoundProcessDialog.showLoading(this);
                            LogbookScheduleBusiness logbookScheduleBusiness = new LogbookScheduleBusiness(this);
                            logbookScheduleBusiness.saveShiftApplication(recordObj);
                        } else {
                            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                            RoundProcessDialog.dismissLoading();
                        }
                    } else//编辑保存
                    {
                        ModifyApprovalObj approvalObj = new ModifyApprovalObj();
                        approvalObj.setReason(recordObj.getReason());
                        approvalObj.setStart_date(recordObj.getStart_date());
                        approvalObj.setEnd_date(recordObj.getEnd_date());
                        approvalObj.setLeave_type("");
                        approvalObj.setOriginal_date(recordObj.getOriginal_date());
                        approvalObj.setOriginal_shift(recordObj.getOriginal_shift());
                        approvalObj.setChange_to_date(recordObj.getChange_to_date());
                        approvalObj.setChange_to_shift(recordObj.getChange_to_shift());
                        approvalObj.setApplication_id(recordObj.getApplication_id());
                        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null"))//判断是否有网络
                        {
                            RoundProcessDialog.showLoading(this);
                            LogbookScheduleBusiness logbookScheduleBusiness = new LogbookScheduleBusiness(this);
                            logbookScheduleBusiness.modifyApproval(approvalObj);
                        } else {
                            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    remindMessage("原班次或新班次不能为空");
                }
            }
        }
    }

    /**
     * 功能描述: 获取参数
     */
    private void getData() {
        Intent intent = getIntent();
        storeObj = (rms_store) intent.getSerializableExtra("StoreObj");//门店
        isAdd = intent.getBooleanExtra("isAdd", false);//判断是否是新增页面
        notesInfoObj = (NotesInfoObj) intent.getSerializableExtra("NotesInfoObj");
    }

    /**
     * 功能描述: 填充数据
     */
    private void initData(ApprovalInfoObj infoObj) {
        if (infoObj != null) {
            btn_shutter.setVisibility(View.VISIBLE);
            saveData.setVisibility(View.GONE);
            if (infoObj.getStatus().equals("APPROVE")) {
                img_statue.setBackgroundResource(R.drawable.approved);
                img_statue.setVisibility(View.VISIBLE);
            } else if (infoObj.getStatus().equals("REFUSE")) {
                img_statue.setBackgroundResource(R.drawable.refused);
                img_statue.setVisibility(View.VISIBLE);
            } else {
                // For a pending record the applying clerk may edit and delete but not approve.
                // Another clerk gets the approve and refuse buttons only when their active
                // store_clerk row has manager "T". A non-clerk always gets them, without delete.
                img_statue.setVisibility(View.GONE);
                CurrentUser meObj = CodeManager.userOBJ(this);
                boolean isClerk = meObj.reference_obj.equals("CLERK");//判断是否是店员
                if (isClerk)
                {
                    if (infoObj.getCreated_by().equals(meObj.user_id)) {//判断申请人是否是自己
                        saveData.setVisibility(View.VISIBLE);
                        btn_shutter.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.VISIBLE);
                        btn_agreed.setVisibility(View.GONE);
                        btn_refused.setVisibility(View.GONE);
                    } else {
                        rms_store_clerk clerkObj = new rms_store_clerk();
                        clerkObj.status = "ACTIVE";
                        clerkObj.tenant_id = meObj.tenant_id;
                        clerkObj.user_id = meObj.user_id;
                        rms_store_clerkManager clerkManager = new rms_store_clerkManager();
                        // The lookup is by active status, tenant and user, and its result is read
                        // straight away.
                        rms_store_clerk clerkObjinfo = clerkManager.getEntityByParameter(this, clerkObj);
                        if (clerkObjinfo.manager.equals("T")) {
                            ll_approval.setVisibility(View.VISIBLE);
                            btn_delete.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ll_approval.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                }
            }
            peopleName.setText(infoObj.getApply_name());
            applicationDate.setText(GetTimeUtil.getUTCToTime(infoObj.getCreated_date(), "yyyy-MM-dd HH:mm"));
            reason.setText(infoObj.getReason());
            if (infoObj.getStatus().equals("APPROVE") || infoObj.getStatus().equals("REFUSE")) {
                ll_approve.setVisibility(View.VISIBLE);
                tv_approvePeople.setText(infoObj.getApproved_name());
                tv_approveDate.setText(GetTimeUtil.getUTCToTime(infoObj.getApproved_date(), "yyyy-MM-dd HH:mm"));
            }
            startTime.setText(infoObj.getStart_date());
            endTime.setText(infoObj.getEnd_date());
            setOriginalSchedling(infoObj.getOriginal_date(), infoObj.getOriginal_icon_text(), infoObj.getOriginal_icon_color(), infoObj.getOriginal_start_time(), infoObj.getOriginal_end_time());
            setChangeSchedling(infoObj.getChange_to_date(), infoObj.getChange_icon_text(), infoObj.getChange_icon_color(), infoObj.getChange_start_time(), infoObj.getChange_end_time());
            // The shift objects are rebuilt from the record's ids and dates, so a save without a
            // new pick sends the stored shifts back unchanged.
            if (originalShiftObj == null) {
                originalShiftObj = new SchedulingObj();
            }
            if (currentShiftObj == null) {
                currentShiftObj = new SchedulingObj();
            }
            originalShiftObj.setSchedule_date(infoObj.getOriginal_date());
            originalShiftObj.setSchedule_shift(infoObj.getOriginal_shift());
            currentShiftObj.setSchedule_date(infoObj.getChange_to_date());
            currentShiftObj.setSchedule_shift(infoObj.getChange_to_shift());
            recordObj.setApplication_id(infoObj.getApplication_id());
        } else {
            saveData.setVisibility(View.VISIBLE);
            CurrentUser meObj = CodeManager.userOBJ(this);
            people peopleObj = new people();
            peopleObj.reference_id = meObj.user_id;
            peopleObj.tenant_id = meObj.tenant_id;
            peopleManager manager = new peopleManager();
            // A new application is filed under the current user's people record, and its last_name
            // is shown as the applicant.
            peopleObj = manager.getEntityByParameter(this, peopleObj);
            peopleName.setText(peopleObj.last_name);
            applicationDate.setText(GetTimeUtil.getSystemTime());
        }
    }

    /**
     * 功能描述: 设置原来的班次
     *
     * @param date      开始日期
     * @param iconText  icon值
     * @param iconColor icon颜色值
     * @param start     开始时间
     * @param end       结束时间
     */
    private void setOriginalSchedling(String date, String iconText, String iconColor, String start, String end) {
        pShiftName.setVisibility(View.VISIBLE);
        startTime.setText(date);
        if (ProjectUtil.Filter(iconText).equals("")) {
            pShiftName.setText("未排班");
            GradientDrawable myGrad = (GradientDrawable) pShiftName.getBackground();
            myGrad.setColor(Color.rgb(155, 155, 155));
        } else {
            pShiftName.setText(iconText);
            if (ProjectUtil.Filter(start).equals("") || ProjectUtil.Filter(end).equals("")) {
                pShiftTime.setText("");
            } else {
                // Shift times are cut to their first five characters, for example "08:30:00"
                // becomes "08:30", so each time needs at least five characters.
                pShiftTime.setText(start.substring(0, 5) + "-" + end.substring(0, 5));
            }
            if (ProjectUtil.Filter(iconColor).equals("")) {
                pShiftName.setVisibility(View.GONE);
            } else {
                // Icon colours are "r,g,b" strings such as "155,155,155", and all three parts must
                // parse as integers.
                String[] colorArr = iconColor.split("\\,");
                GradientDrawable myGrad = (GradientDrawable) pShiftName.getBackground();
                myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
            }
        }
    }

    /**
     * 功能描述: 设置更改后的班次
     *
     * @param date      更改日期
     * @param iconText  icon值
     * @param iconColor icon颜色值
     * @param start     开始时间
     * @param end       结束时间
     */
    private void setChangeSchedling(String date, String iconText, String iconColor, String start, String end) {
        endTime.setText(date);
        fShiftName.setVisibility(View.VISIBLE);
        if (ProjectUtil.Filter(iconText).equals("")) {
            fShiftName.setText("未排班");
            GradientDrawable myGrad = (GradientDrawable) fShiftName.getBackground();
            myGrad.setColor(Color.rgb(155, 155, 155));
        } else {
            // With text but no colour the badge is hidden and the method returns early, so the
            // time text is left as it was.
            if (ProjectUtil.Filter(iconColor).equals("")) {
                fShiftName.setVisibility(View.GONE);
                return;
            }
            String[] colorArr = iconColor.split("\\,");
            GradientDrawable myGrad = (GradientDrawable) fShiftName.getBackground();
            myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
            fShiftName.setText(iconText);
        }
        if (ProjectUtil.Filter(start).equals("") || ProjectUtil.Filter(end).equals("")) {
            fShiftTime.setText("");
        } else {
            fShiftTime.setText(start.substring(0, 5) + "-" + end.substring(0, 5));
        }
    }

    /**
     * 功能描述: 填充门店信息
     */
    private void setStoreInfo() {
        if (storeObj != null) {
            storeName.setText(storeObj.store_name);
            storeAdress.setText(storeObj.address);
            storePhone.setText(storeObj.telephone);
            if (!ProjectUtil.Filter(storeObj.segment_code).equals("")) {
                // The level shows only the last character of segment_code, for example "A3" shows
                // "3".
                tvLevel.setText(storeObj.segment_code.substring(storeObj.segment_code.length() - 1));
            } else {
                tvLevel.setVisibility(View.GONE);
            }
            ratingBar.setStar(storeObj.stars);
        }
    }

    /**
     * 监听回调
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Replies are ignored once the views are gone. For every reply the refresh and loading
        // indicators are closed first, even on failure.
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);//关闭刷新
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "applyShift"://保存回调
                    case "modifyApproval":
                    case "delApply":
                        setResult(Activity.RESULT_OK);
                        onBackPressed();
                        break;
                    case "getApprovalInfo"://审批详情展示
                        List<ApprovalInfoObj> arry = (List<ApprovalInfoObj>) obj;
                        if (arry.size() > 0) {
                            initData(arry.get(0));
                        }
                        break;
                    case "getShiftList"://班次展示
                        // The list is replaced and isFirst is set again so the placeholder entry
                        // is added once to the new list. In add mode this load happens at startup,
                        // so no dialog is opened.
                        shiftListArry = (List<AttendanceShiftObj>) obj;
                        isFirst = true;
                        if (!isAdd) {
                            showShiftDialog();
                        }
                        break;
                    case "getScheduleBydate"://获取指定日期班次
                        List<SchedulingObj> schedulingArry = (List<SchedulingObj>) obj;
                        setSchedling(schedulingArry);
                        break;
                    case "getPostApproval"://审批
                        setResult(Activity.RESULT_OK);
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    /**
     * 功能描述: 填充班次信息
     *
     * @param schedulingArry 班次数据
     */
    private void setSchedling(List<SchedulingObj> schedulingArry) {
        if (schedulingArry.size() > 0) {
            SchedulingObj obj = schedulingArry.get(0);
            if (isStart) {
                originalShiftObj = obj;
                pShiftName.setHint("");
                pShiftName.setText(originalShiftObj.getIcon_text());
                if (ProjectUtil.Filter(originalShiftObj.getStart_time()).equals("")) {
                    pShiftTime.setText("");
                } else {
                    pShiftTime.setText(originalShiftObj.getStart_time().substring(0, 5) + "-" + originalShiftObj.getEnd_time().substring(0, 5));
                }
                String[] colorArr = originalShiftObj.getIcon_color().split("\\,");
                GradientDrawable myGrad = (GradientDrawable) pShiftName.getBackground();
                myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
                // Each flag is cleared after use so a later reply is not applied to the same side
                // again.
                isStart = false;
            }
            if (isEnd) {
                currentShiftObj = obj;
                setCurrentShift();
                isEnd = false;
            }
        } else {
            if (isStart) {
                pShiftName.setText("未排班");
                pShiftTime.setText("");
                GradientDrawable myGrad = (GradientDrawable) pShiftName.getBackground();
                myGrad.setColor(Color.rgb(155, 155, 155));
                isStart = false;
                originalShiftObj = new SchedulingObj();
            }
            if (isEnd) {
                fShiftName.setText("设置班次");
                fShiftTime.setText("");
                GradientDrawable myGrad = (GradientDrawable) fShiftName.getBackground();
                myGrad.setColor(Color.rgb(255, 135, 1));
                isEnd = false;
                currentShiftObj = null;
            }
        }
    }

    /**
     * 功能描述: 设置新班次
     */
    private void setCurrentShift() {
        fShiftName.setHint("");
        fShiftName.setText(currentShiftObj.getIcon_text());
        if (ProjectUtil.Filter(currentShiftObj.getStart_time()).equals("")) {
            fShiftTime.setText("");
        } else {
            fShiftTime.setText(currentShiftObj.getStart_time().substring(0, 5) + "-" + currentShiftObj.getEnd_time().substring(0, 5));
        }
        String[] colorArr = currentShiftObj.getIcon_color().split("\\,");
        GradientDrawable myGrad = (GradientDrawable) fShiftName.getBackground();
        myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
    }

    /**
     * 功能描述: 弹窗设置
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * 功能描述: 返回事件重写
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);//动画
    }
}
