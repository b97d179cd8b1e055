/*
 * Drives one time-off application from both sides. With "isAdd", the form starts empty: the user
 * picks the day off (whose shift is then fetched), picks a start and an end, and saves. Otherwise,
 * a pull refresh loads the application by its id, and initData arranges the screen by status and
 * by viewer. A pending application can be edited or withdrawn by its creator, or approved or
 * refused by a store manager or a non-clerk. Every server request goes through
 * LogbookScheduleBusiness and comes back in CallBackApiAnyObj, keyed by a type string.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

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
import com.nornemex.app.BussinessLayer.BusinessObject.ModifyApprovalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LeaveRecordObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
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
 * 调休申请 ("OFF"): the day whose shift is taken off (leaveTime) and the hours off (start, end),
 * on the pattern of OvertimeRecordsActivity. "isAdd" opens an empty form; "NotesInfoObj" loads one.
 */
public class LeaveRecordActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.btn_saveData)
    Button saveData;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;

    @BindView(R.id.tv_store_name)
    TextView storeName;
    @BindView(R.id.tv_store_adress)
    TextView storeAdress;
    @BindView(R.id.tv_store_phone)
    TextView storePhone;
    /**
     * Store from the "StoreObj" extra. Its store_id goes into the schedule lookup and the saved
     * record, both of which read it without a null check.
     */
    private rms_store storeObj;
    /**
     * Reused across saves. Its application_id is set only from loaded details, so new records go
     * out without one.
     */
    private LeaveRecordObj recordObj = new LeaveRecordObj();
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.iv_startTime)
    ImageView iv_startTime;
    @BindView(R.id.iv_endTime)
    ImageView iv_endTime;
    @BindView(R.id.tv_startTime)
    TextView startTime;
    @BindView(R.id.tv_shiftName)
    TextView shiftName;
    @BindView(R.id.tv_shiftTime)
    TextView shiftTime;
    @BindView(R.id.rl_startTime)
    RelativeLayout rl_startTime;
    @BindView(R.id.tv_completeTime)
    TextView endTime;
    @BindView(R.id.rl_completeTime)
    RelativeLayout rl_completeTime;
    @BindView(R.id.et_reason)
    EditText reason;
    /**
     * From the "isAdd" extra, defaulting to false. True means a new application; false means
     * notesInfoObj names an existing one.
     */
    private boolean isAdd;
    @BindView(R.id.btn_agreed)
    Button btn_agreed;
    @BindView(R.id.btn_refused)
    Button btn_refused;
    @BindView(R.id.ll_approval)
    LinearLayout ll_approval;
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;
    @BindView(R.id.tv_approvePeople)
    TextView tv_approvePeople;
    @BindView(R.id.tv_approveDate)
    TextView tv_approveDate;
    @BindView(R.id.tv_peopleName)
    TextView peopleName;
    @BindView(R.id.tv_applicationDate)
    TextView applicationDate;
    /**
     * Read only for its application id and type, which every load, approval and withdrawal sends.
     * It is needed whenever isAdd is false.
     */
    private NotesInfoObj notesInfoObj;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;
    /**
     * Header view of the pull refresh, found by id rather than bound. It is hidden for a new form.
     */
    private View refreshHead;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.iv_leaveTime)
    ImageView iv_leaveTime;
    @BindView(R.id.rl_leaveTime)
    RelativeLayout rl_leaveTime;
    @BindView(R.id.tv_leaveTime)
    TextView tv_leaveTime;
    @BindView(R.id.img_statue)
    ImageView img_statue;
    @BindView(R.id.btn_shutter)
    Button btn_shutter;
    /**
     * Shift on the chosen day off, set either from the schedule lookup or from the loaded details.
     * It is null when the looked-up day has no shift. Its schedule_shift becomes the record's
     * original shift.
     */
    private SchedulingObj originalObj;
    @BindView(R.id.tv_titleName)
    TextView titleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_record);
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        // getData must run before setStoreInfo and before the isAdd check, because both read the
        // intent values it stores.
        setView();
        setListener();
        getData();
        setStoreInfo();
        if (isAdd){
            // A new form has nothing to load, so the header is hidden and the empty form is drawn
            // directly. Otherwise autoRefresh starts the load through the refresh listener.
            refreshHead.setVisibility(View.GONE);
            initData(null);
        }else{
            refreshView.autoRefresh();
        }
    }
    private void setView() {
        refreshHead = findViewById(R.id.refresh_head);
    }
    private void setListener() {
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
                // A pull on a new form only ends the refresh animation.
                if (!isAdd) {
                    getApprovalInfo();
                }else{
                    refreshView.refreshFinish(PullRefreshLayout.SUCCEED);
                }
            }
        });
        rl_leaveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(LeaveRecordActivity.this);
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(LeaveRecordActivity.this, false, true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener(){
                    @Override
                    public void onTimeSelect(Date date) {
                        // Only the first ten characters of the picked time, its date part, are
                        // shown and used for the lookup.
                        String day = GetTimeUtil.getTime(date).substring(0, 10);
                        tv_leaveTime.setText(day);
                        // The shift of the day off is the one the application takes off.
                        getScheduleBydate(day, CodeManager.userOBJ(LeaveRecordActivity.this).user_id);
                    }
                });
            }
        });
        rl_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(LeaveRecordActivity.this);
                // The start picker checks against an end that is already set. With no end yet, any
                // start is accepted.
                TimePickerView pvTime = new TimeSelectorUtil().timeSelect(LeaveRecordActivity.this, startTime, true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener(){
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTime(date);
                        String endTimeStr = endTime.getText().toString().trim();
                        if (!TextUtils.isEmpty(endTimeStr)) {
                            // The difference is in milliseconds and must be positive. Whole hours
                            // come from integer division, so 23 h 59 m gives 23 and passes, while
                            // exactly 24 h gives 24 and is refused.
                            long millis = GetTimeUtil.getCompareDays("yyyy-MM-dd HH:mm", time, endTimeStr);
                            if (millis <= 0) {
                                remindMessage("开始时间应早于结束时间");
                                return;
                            } else if ((millis / 1000 / 60 / 60) >= 24) {
                                remindMessage("开始时间和结束时间不能超过24小时");
                                return;
                            }
                        }
                        // Keeps the first 16 characters, the yyyy-MM-dd HH:mm form that the
                        // comparisons parse.
                        startTime.setText(time.substring(0, 16));
                    }
                });
            }
        });
        rl_completeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(LeaveRecordActivity.this);
                final String startTimeStr = startTime.getText().toString().trim();
                // An end can only be picked after a start, because the end is measured from it.
                if (TextUtils.isEmpty(startTimeStr)) {
                    remindMessage("请选择开始时间");
                }else{
                    TimePickerView pvTime = new TimeSelectorUtil().timeSelect(LeaveRecordActivity.this, endTime, startTimeStr, true);
                    pvTime.show();
                    pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener(){
                        @Override
                        public void onTimeSelect(Date date) {
                            String endTimeStr = GetTimeUtil.getTime(date);
                            long millis = GetTimeUtil.getCompareDays("yyyy-MM-dd HH:mm", startTimeStr, endTimeStr);
                            if (millis <= 0) {
                                remindMessage("结束时间应晚于开始时间");
                            } else if ((millis / 1000 / 60 / 60) >= 24) {
                                remindMessage("开始时间和结束时间不能超过24小时");
                            } else{
                                endTime.setText(endTimeStr.substring(0, 16));
                            }
                        }
                    });
                }
            }
        });
        btn_refused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(LeaveRecordActivity.this,R.style.loading_dialog, "提示", "是否拒绝此申请", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        // Sends status REFUSE here and APPROVE on the agree button. Both go
                        // through setPostApproval with the application's id and type.
                        setPostApproval("REFUSE");
                    }
                });
            }
        });
        btn_agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(LeaveRecordActivity.this, R.style.loading_dialog, "提示", "是否同意此申请", true, true, "取消", "确定");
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
                final RemindDialag dialag = new RemindDialag(LeaveRecordActivity.this, R.style.loading_dialog, "提示", "是否撤销此申请", true, true, "取消", "确定");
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
    private void delApproval() {
        // Each request first checks the network and shows the loading dialog, which
        // CallBackApiAnyObj dismisses on any answer.
        if (NetWork.isNetworkAvailable(this)){
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).delApproval(notesInfoObj.getApplication_id());
        }else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
    private void setPostApproval(String status) {
        if (NetWork.isNetworkAvailable(this)){
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).setPostApproval(notesInfoObj.getApplication_id(),notesInfoObj.getApplication_type(),status);
        }else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
    private void getApprovalInfo() {
        // Here a network counts as absent when the net type string is "null". In that case the
        // refresh is ended at once so the spinner does not keep turning.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new LogbookScheduleBusiness(this).getApprovalInfo(notesInfoObj.getApplication_id());
        }else{
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullRefreshLayout.SUCCEED);
        }
    }
    private void saveDataApi() {
        CurrentUser meObj = CodeManager.userOBJ(this);
        // Only users whose reference_obj is CLERK may save. Anyone else gets a message, and
        // nothing is validated.
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (!isClerk){
            remindMessage("您不是该店店员");
        }else{
            String reasonStr = reason.getText().toString().trim();
            // Checks run in form order and stop at the first gap: reason, day off, start, end,
            // then end after start.
            if (reasonStr.isEmpty()){
                remindMessage("请填写事由");
                return;
            }
            String leaveDayStr = tv_leaveTime.getText().toString().trim();
            if (ProjectUtil.Filter(leaveDayStr).equals("")){
                remindMessage("请选择调休日期");
                return;
            }
            String startTimeStr = startTime.getText().toString().trim();
            String endTimeStr = endTime.getText().toString().trim();
            if (ProjectUtil.Filter(startTimeStr).equals("")){
                remindMessage("请选择开始时间");
                return;
            }
            if (ProjectUtil.Filter(endTimeStr).equals("")){
                remindMessage("请选择结束时间");
                return;
            }
            long millis = GetTimeUtil.getCompareDays("yyyy-MM-dd HH:mm",startTimeStr,endTimeStr);
            // A non-positive difference, meaning the end is not after the start, stops the save.
            if (millis <= 0){
                remindMessage("结束时间应晚于开始时间");
                return;
            }
            recordObj.setOriginal_date(leaveDayStr);
            // When no shift was found for the day, the original shift is sent empty.
            recordObj.setOriginal_shift(originalObj != null ? originalObj.getSchedule_shift() : "");
            recordObj.setStore_id(storeObj.store_id);
            recordObj.setReason(reasonStr);
            recordObj.setStart_date(startTimeStr);
            recordObj.setEnd_date(endTimeStr);
            // A new application is saved whole. An existing one is sent as a ModifyApprovalObj
            // keyed by the application id from the loaded details, with the leave type and
            // change-to fields left blank.
            if (isAdd) {
                if (NetWork.isNetworkAvailable(this)) {
                    RoundProcessDialog.showLoading(this);
                    new LogbookScheduleBusiness(this).saveLeaveRecord(recordObj);
                } else {
                    Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    RoundProcessDialog.dismissLoading();
                }
            }else{
                ModifyApprovalObj approvalObj = new ModifyApprovalObj();
                approvalObj.setReason(recordObj.getReason());
                approvalObj.setStart_date(recordObj.getStart_date());
                approvalObj.setEnd_date(recordObj.getEnd_date());
                approvalObj.setLeave_type("");
                approvalObj.setOriginal_date(recordObj.getOriginal_date());
                approvalObj.setOriginal_shift(recordObj.getOriginal_shift());
                approvalObj.setChange_to_date("");
                approvalObj.setChange_to_shift("");
                approvalObj.setApplication_id(recordObj.getApplication_id());
                if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
                    RoundProcessDialog.showLoading(this);
                    new LogbookScheduleBusiness(this).modifyApproval(approvalObj);
                }else{
                    Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Looks up the user's schedule at this store for one day. The list comes back under the
     * getScheduleBydate type and goes to setSchedling.
     */
    private void getScheduleBydate(String time,String userId) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).getScheduleBydate(storeObj.store_id,time,userId);
        }else{
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
    private void getData() {
        Intent intent = getIntent();
        storeObj = (rms_store) intent.getSerializableExtra("StoreObj");
        isAdd = intent.getBooleanExtra("isAdd",false);
        notesInfoObj = (NotesInfoObj) intent.getSerializableExtra("NotesInfoObj");
    }
    private void initData(ApprovalInfoObj infoObj) {
        if (infoObj != null) {
            // A loaded application starts read-only: the shutter button is shown, and save and the
            // three picker arrows are hidden. The pending branch below may turn editing back on.
            btn_shutter.setVisibility(View.VISIBLE);
            saveData.setVisibility(View.GONE);
            iv_startTime.setVisibility(View.GONE);
            iv_endTime.setVisibility(View.GONE);
            iv_leaveTime.setVisibility(View.GONE);
            // Approved and refused applications get a status stamp and stay read-only.
            if (infoObj.getStatus().equals("APPROVE")){
                img_statue.setBackgroundResource(R.drawable.approved);
                img_statue.setVisibility(View.VISIBLE);
            }else if (infoObj.getStatus().equals("REFUSE")){
                img_statue.setBackgroundResource(R.drawable.refused);
                img_statue.setVisibility(View.VISIBLE);
            }else{
                img_statue.setVisibility(View.GONE);
                CurrentUser meObj = CodeManager.userOBJ(this);
                boolean isClerk = meObj.reference_obj.equals("CLERK");
                // For a pending application, the clerk who created it may edit it, with agree and
                // refuse hidden in the approval bar. Another clerk sees the bar only if the local
                // store-clerk record marks them manager with T, and then without delete. A
                // non-clerk always gets the bar without delete.
                if (isClerk){
                    if (infoObj.getCreated_by().equals(meObj.user_id)){
                        saveData.setVisibility(View.VISIBLE);
                        btn_shutter.setVisibility(View.GONE);
                        ll_approval.setVisibility(View.VISIBLE);
                        btn_agreed.setVisibility(View.GONE);
                        btn_refused.setVisibility(View.GONE);
                        iv_startTime.setVisibility(View.VISIBLE);
                        iv_endTime.setVisibility(View.VISIBLE);
                        iv_leaveTime.setVisibility(View.VISIBLE);
                    }else{
                        rms_store_clerk clerkObj = new rms_store_clerk();
                        clerkObj.status = "ACTIVE";
                        clerkObj.tenant_id = meObj.tenant_id;
                        clerkObj.user_id = meObj.user_id;
                        // Read from the local store-clerk table by active status, tenant and user.
                        clerkObj = new rms_store_clerkManager().getEntityByParameter(this,clerkObj);
                        if (clerkObj.manager.equals("T")){
                            ll_approval.setVisibility(View.VISIBLE);
                            btn_delete.setVisibility(View.GONE);
                        }
                    }
                }else{
                    ll_approval.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                }
            }
            peopleName.setText(infoObj.getApply_name());
            applicationDate.setText(GetTimeUtil.getUTCToTime(infoObj.getCreated_date(),"yyyy-MM-dd HH:mm"));
            reason.setText(infoObj.getReason());
            // Approver and approval time are shown only once the application is decided.
            if (infoObj.getStatus().equals("APPROVE") || infoObj.getStatus().equals("REFUSE")){
                ll_approve.setVisibility(View.VISIBLE);
                tv_approvePeople.setText(infoObj.getApproved_name());
                tv_approveDate.setText(GetTimeUtil.getUTCToTime(infoObj.getApproved_date(),"yyyy-MM-dd HH:mm"));
            }
            startTime.setText(infoObj.getStart_date());
            tv_leaveTime.setText(infoObj.getOriginal_date());
            endTime.setText(infoObj.getEnd_date());
            setOriginalSchedling(infoObj.getOriginal_icon_text(),infoObj.getOriginal_icon_color(),infoObj.getOriginal_start_time(),infoObj.getOriginal_end_time());
            // Built from the details so that a save by the creator keeps the day and shift already
            // on record, even if no new day is picked.
            if (originalObj == null) {
                originalObj = new SchedulingObj();
            }
            originalObj.setSchedule_date(infoObj.getOriginal_date());
            originalObj.setSchedule_shift(infoObj.getOriginal_shift());
            // Gives the later modify request its application id.
            recordObj.setApplication_id(infoObj.getApplication_id());
        }else{
            saveData.setVisibility(View.VISIBLE);
            CurrentUser meObj = CodeManager.userOBJ(this);
            people peopleObj = new people();
            peopleObj.reference_id = meObj.user_id;
            peopleObj.tenant_id = meObj.tenant_id;
            // For a new form, the applicant shown is the current user's last_name from the local
            // people table, and the date is the current system time.
            peopleObj = new peopleManager().getEntityByParameter(this,peopleObj);
            peopleName.setText(peopleObj.last_name);
            applicationDate.setText(GetTimeUtil.getSystemTime());
        }
    }
    private void setOriginalSchedling(String iconText,String iconColor,String startTime,String endTime) {
        shiftName.setVisibility(View.VISIBLE);
        // No icon text means no shift, so the badge turns grey with 未排班 and no times.
        if (ProjectUtil.Filter(iconText).equals("")){
            shiftName.setText("未排班");
            shiftTime.setText("");
            GradientDrawable myGrad = (GradientDrawable)shiftName.getBackground();
            myGrad.setColor(Color.rgb(155, 155, 155));
        }else{
            shiftName.setText(iconText);
            // Times are cut to their first five characters; for example, 09:00:00 and 18:00:00
            // give 09:00-18:00. If either is missing, the time stays empty.
            shiftTime.setText(ProjectUtil.Filter(startTime).equals("") || ProjectUtil.Filter(endTime).equals("") ? "" : startTime.substring(0, 5) + "-" + endTime.substring(0, 5));
            if (!ProjectUtil.Filter(iconColor).equals("")) {
                // The colour is a comma list of red, green and blue; for example, 255,152,54
                // paints the badge rgb(255,152,54). With no colour, the badge is hidden.
                String[] colorArr = iconColor.split("\\,");
                GradientDrawable myGrad = (GradientDrawable) shiftName.getBackground();
                myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
            }else{
                shiftName.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Without a store, the header keeps its layout defaults. The store's stars go straight to the
     * rating bar.
     */
    private void setStoreInfo() {
        if (storeObj != null) {
            storeName.setText(storeObj.store_name);
            storeAdress.setText(storeObj.address);
            storePhone.setText(storeObj.telephone);
            if (!ProjectUtil.Filter(storeObj.segment_code).equals("")) {
                // The level shows only the last character of segment_code; for example, a code
                // ending in 3 shows 3.
                tvLevel.setText(storeObj.segment_code.substring(storeObj.segment_code.length() - 1));
            } else {
                tvLevel.setVisibility(View.GONE);
            }
            ratingBar.setStar(storeObj.stars);
        }
    }
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (refreshView != null) {
            // Every answer, good or bad, ends the refresh and dismisses the loading dialog before
            // it is handled.
            refreshView.refreshFinish(PullRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "applyOff":
                        // A save, decision, edit or withdrawal that succeeds closes the page with
                        // RESULT_OK, so the caller can reload.
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case "getScheduleBydate":
                        // The type string decides the cast: getScheduleBydate and getApprovalInfo
                        // each read obj as their own list type.
                        List<SchedulingObj> schedulingArry = (List<SchedulingObj>) obj;
                        setSchedling(schedulingArry);
                        break;
                    case "getApprovalInfo":
                        List<ApprovalInfoObj> arry = (List<ApprovalInfoObj>)obj;
                        // Only the first item is used, and an empty list leaves the screen as it
                        // was.
                        if (arry.size() > 0){
                            initData(arry.get(0));
                        }
                        break;
                    case "getPostApproval":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case "modifyApproval":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case "delApply":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                }
            } else {
                // A failure of any type shows the server's message in a dialog.
                remindMessage(messageResult);
            }
        }
    }
    private void setSchedling(List<SchedulingObj> schedulingArry) {
        shiftName.setVisibility(View.VISIBLE);
        // The day's first schedule becomes originalObj. With none, originalObj is reset to null
        // and the badge shows as unscheduled.
        if (schedulingArry.size() > 0){
            originalObj = schedulingArry.get(0);
            setOriginalSchedling(originalObj.getIcon_text(),originalObj.getIcon_color(),originalObj.getStart_time(),originalObj.getEnd_time());
        }else{
            originalObj = null;
            shiftName.setText("未排班");
            shiftTime.setText("");
            GradientDrawable myGrad = (GradientDrawable)shiftName.getBackground();
            myGrad.setColor(Color.rgb(155, 155, 155));
        }
    }
    /**
     * Shows a one-button dialog that its OK button closes.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(LeaveRecordActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
