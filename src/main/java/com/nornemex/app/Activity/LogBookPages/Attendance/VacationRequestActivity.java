package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VacationRequestObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VacationTypeObj;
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
 * 请假申请 ("LEAVE"): a day, a length (SelectVacationTimeActivity) and a leave type
 * (SelectVacationTypeActivity). "isAdd" opens an empty form; "NotesInfoObj" loads an application.
 */
public class VacationRequestActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_titleName)
    TextView titleName;
    @BindView(R.id.btn_saveData)
    Button saveData;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ratingbar)
    RatingBar ratingBar;
    @BindView(R.id.tv_store_name)
    TextView storeName;
    @BindView(R.id.tv_store_adress)
    TextView storeAdress;
    @BindView(R.id.tv_store_phone)
    TextView storePhone;
    @BindView(R.id.tv_peopleName)
    TextView peopleName;
    @BindView(R.id.tv_applicationDate)
    TextView applicationDate;
    @BindView(R.id.tv_approvePeople)
    TextView tv_approvePeople;
    @BindView(R.id.tv_approveDate)
    TextView tv_approveDate;
    @BindView(R.id.et_reason)
    EditText reason;
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rl_length)
    RelativeLayout rl_length;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;
    @BindView(R.id.rl_type)
    RelativeLayout rl_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.btn_shutter)
    Button btn_shutter;
    @BindView(R.id.iv_startTime)
    ImageView iv_startTime;
    @BindView(R.id.iv_endTime)
    ImageView iv_endTime;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.img_statue)
    ImageView img_statue;
    @BindView(R.id.ll_approval)
    LinearLayout ll_approval;
    @BindView(R.id.btn_refused)
    Button btn_refused;
    @BindView(R.id.btn_agreed)
    Button btn_agreed;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;
    @BindView(R.id.tv_shiftName)
    TextView shiftName;
    @BindView(R.id.tv_shiftTime)
    TextView shiftTime;

    private static final int SELECT_LENGTH = 1, SELECT_TYPE = 2;
    private View refreshHead;
    private rms_store storeObj;
    private NotesInfoObj notesInfoObj;
    private boolean isAdd;
    private SchedulingObj originalObj;
    private VacationTypeObj lengthObj;
    private VacationTypeObj typeObj;
    private String applicationId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacation_request);
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        refreshHead = findViewById(R.id.refresh_head);
        setListener();
        getData();
        setStoreInfo();
        if (isAdd) {
            refreshHead.setVisibility(View.GONE);
            initData(null);
        } else {
            refreshView.autoRefresh();
        }
    }

    private void getData() {
        Intent intent = getIntent();
        storeObj = (rms_store) intent.getSerializableExtra("StoreObj");
        isAdd = intent.getBooleanExtra("isAdd", false);
        notesInfoObj = (NotesInfoObj) intent.getSerializableExtra("NotesInfoObj");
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
                if (!isAdd) {
                    getApprovalInfo();
                } else {
                    refreshView.refreshFinish(PullRefreshLayout.SUCCEED);
                }
            }
        });
        // The rows only act while the form is editable (the save button is shown).
        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveData.getVisibility() != View.VISIBLE) return;
                CloseUniversalKey.Close(VacationRequestActivity.this);
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(VacationRequestActivity.this, false, true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String day = GetTimeUtil.getTime(date).substring(0, 10);
                        tv_date.setText(day);
                        // The shift of that day is the one the leave replaces.
                        getScheduleBydate(day, CodeManager.userOBJ(VacationRequestActivity.this).user_id);
                    }
                });
            }
        });
        rl_length.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveData.getVisibility() != View.VISIBLE) return;
                Intent intent = new Intent(VacationRequestActivity.this, SelectVacationTimeActivity.class);
                intent.putExtra("lengthObj", lengthObj);
                startActivityForResult(intent, SELECT_LENGTH);
            }
        });
        rl_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveData.getVisibility() != View.VISIBLE) return;
                Intent intent = new Intent(VacationRequestActivity.this, SelectVacationTypeActivity.class);
                intent.putExtra("typeObj", typeObj);
                startActivityForResult(intent, SELECT_TYPE);
            }
        });
        btn_refused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(VacationRequestActivity.this, R.style.loading_dialog, "提示", "是否拒绝此申请", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        setPostApproval("REFUSE");
                    }
                });
            }
        });
        btn_agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(VacationRequestActivity.this, R.style.loading_dialog, "提示", "是否同意此申请", true, true, "取消", "确定");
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
                final RemindDialag dialag = new RemindDialag(VacationRequestActivity.this, R.style.loading_dialog, "提示", "是否撤销此申请", true, true, "取消", "确定");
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == SELECT_LENGTH) {
            lengthObj = (VacationTypeObj) data.getSerializableExtra("lengthObj");
            tv_length.setText(lengthObj.getValue1());
        } else if (requestCode == SELECT_TYPE) {
            typeObj = (VacationTypeObj) data.getSerializableExtra("typeObj");
            tv_type.setText(typeObj.getValue1());
        }
    }

    private void delApproval() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).delApproval(notesInfoObj.getApplication_id());
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void setPostApproval(String status) {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).setPostApproval(notesInfoObj.getApplication_id(), notesInfoObj.getApplication_type(), status);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getApprovalInfo() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new LogbookScheduleBusiness(this).getApprovalInfo(notesInfoObj.getApplication_id());
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullRefreshLayout.SUCCEED);
        }
    }

    private void getScheduleBydate(String day, String userId) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).getScheduleBydate(storeObj.store_id, day, userId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveDataApi() {
        CurrentUser meObj = CodeManager.userOBJ(this);
        if (!meObj.reference_obj.equals("CLERK")) {
            remindMessage("您不是该店店员");
            return;
        }
        String reasonStr = reason.getText().toString().trim();
        String dateStr = tv_date.getText().toString().trim();
        if (reasonStr.isEmpty()) {
            remindMessage("请填写事由");
            return;
        }
        if (ProjectUtil.Filter(dateStr).equals("")) {
            remindMessage("请选择请假日期");
            return;
        }
        if (lengthObj == null) {
            remindMessage("请选择请假时长");
            return;
        }
        if (typeObj == null) {
            remindMessage("请选择请假类型");
            return;
        }
        String originalShift = originalObj != null ? originalObj.getSchedule_shift() : "";
        if (isAdd) {
            VacationRequestObj requestObj = new VacationRequestObj();
            requestObj.setApplication_type("LEAVE");
            requestObj.setStore_id(storeObj.store_id);
            requestObj.setReason(reasonStr);
            requestObj.setLeave_type(typeObj.getKey());
            requestObj.setLeave_duration(lengthObj.getKey());
            requestObj.setOriginal_date(dateStr);
            requestObj.setOriginal_shift(originalShift);
            if (NetWork.isNetworkAvailable(this)) {
                RoundProcessDialog.showLoading(this);
                new LogbookScheduleBusiness(this).saveVacationRequest(requestObj);
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            ModifyApprovalObj approvalObj = new ModifyApprovalObj();
            approvalObj.setReason(reasonStr);
            approvalObj.setLeave_type(typeObj.getKey());
            approvalObj.setLeave_duration(lengthObj.getKey());
            approvalObj.setOriginal_date(dateStr);
            approvalObj.setOriginal_shift(originalShift);
            approvalObj.setApplication_id(applicationId);
            if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
                RoundProcessDialog.showLoading(this);
                new LogbookScheduleBusiness(this).modifyApproval(approvalObj);
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A null infoObj means a new application. Otherwise the form becomes read-only, and the
     * controls are re-enabled by status and role as on the other application screens.
     */
    private void initData(ApprovalInfoObj infoObj) {
        CurrentUser meObj = CodeManager.userOBJ(this);
        if (infoObj == null) {
            saveData.setVisibility(View.VISIBLE);
            people peopleObj = new people();
            peopleObj.reference_id = meObj.user_id;
            peopleObj.tenant_id = meObj.tenant_id;
            peopleObj = new peopleManager().getEntityByParameter(this, peopleObj);
            peopleName.setText(peopleObj.last_name);
            applicationDate.setText(GetTimeUtil.getSystemTime());
            return;
        }
        btn_shutter.setVisibility(View.VISIBLE);
        saveData.setVisibility(View.GONE);
        setArrows(View.GONE);
        if (infoObj.getStatus().equals("APPROVE")) {
            img_statue.setBackgroundResource(R.drawable.approved);
            img_statue.setVisibility(View.VISIBLE);
        } else if (infoObj.getStatus().equals("REFUSE")) {
            img_statue.setBackgroundResource(R.drawable.refused);
            img_statue.setVisibility(View.VISIBLE);
        } else {
            img_statue.setVisibility(View.GONE);
            if (meObj.reference_obj.equals("CLERK")) {
                if (infoObj.getCreated_by().equals(meObj.user_id)) {
                    saveData.setVisibility(View.VISIBLE);
                    btn_shutter.setVisibility(View.GONE);
                    ll_approval.setVisibility(View.VISIBLE);
                    btn_agreed.setVisibility(View.GONE);
                    btn_refused.setVisibility(View.GONE);
                    setArrows(View.VISIBLE);
                } else {
                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = meObj.tenant_id;
                    clerkObj.user_id = meObj.user_id;
                    clerkObj = new rms_store_clerkManager().getEntityByParameter(this, clerkObj);
                    if (clerkObj.manager.equals("T")) {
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
        tv_date.setText(infoObj.getOriginal_date());
        lengthObj = new VacationTypeObj();
        lengthObj.setKey(infoObj.getLeave_duration());
        lengthObj.setValue1(lengthName(infoObj.getLeave_duration()));
        tv_length.setText(lengthObj.getValue1());
        typeObj = new VacationTypeObj();
        typeObj.setKey(infoObj.getLeave_type());
        // The server names the leave type in value1; without it the key is shown.
        typeObj.setValue1(ProjectUtil.Filter(infoObj.getValue1()).equals("") ? infoObj.getLeave_type() : infoObj.getValue1());
        tv_type.setText(typeObj.getValue1());
        setOriginalSchedling(infoObj.getOriginal_icon_text(), infoObj.getOriginal_icon_color(), infoObj.getOriginal_start_time(), infoObj.getOriginal_end_time());
        originalObj = new SchedulingObj();
        originalObj.setSchedule_date(infoObj.getOriginal_date());
        originalObj.setSchedule_shift(infoObj.getOriginal_shift());
        applicationId = infoObj.getApplication_id();
    }

    private void setArrows(int visibility) {
        iv_startTime.setVisibility(visibility);
        iv_endTime.setVisibility(visibility);
        iv_type.setVisibility(visibility);
    }

    /** The names SelectVacationTimeActivity gives the three lengths. */
    private static String lengthName(String key) {
        switch (ProjectUtil.Filter(key)) {
            case "FULLDAY":
                return "全天";
            case "FORENOON":
                return "上半天";
            case "AFTERNOON":
                return "下半天";
            default:
                return ProjectUtil.Filter(key);
        }
    }

    private void setOriginalSchedling(String iconText, String iconColor, String startTime, String endTime) {
        shiftName.setVisibility(View.VISIBLE);
        GradientDrawable myGrad = (GradientDrawable) shiftName.getBackground();
        if (ProjectUtil.Filter(iconText).equals("")) {
            shiftName.setText("未排班");
            shiftTime.setText("");
            myGrad.setColor(Color.rgb(155, 155, 155));
        } else {
            shiftName.setText(iconText);
            shiftTime.setText(ProjectUtil.Filter(startTime).equals("") || ProjectUtil.Filter(endTime).equals("") ? "" : startTime.substring(0, 5) + "-" + endTime.substring(0, 5));
            if (!ProjectUtil.Filter(iconColor).equals("")) {
                String[] colorArr = iconColor.split("\\,");
                myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
            } else {
                shiftName.setVisibility(View.GONE);
            }
        }
    }

    private void setStoreInfo() {
        if (storeObj != null) {
            storeName.setText(storeObj.store_name);
            storeAdress.setText(storeObj.address);
            storePhone.setText(storeObj.telephone);
            if (!ProjectUtil.Filter(storeObj.segment_code).equals("")) {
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
            refreshView.refreshFinish(PullRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "applyLeave":
                    case "getPostApproval":
                    case "modifyApproval":
                    case "delApply":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case "getScheduleBydate":
                        List<SchedulingObj> schedulingArry = (List<SchedulingObj>) obj;
                        if (schedulingArry.size() > 0) {
                            originalObj = schedulingArry.get(0);
                            setOriginalSchedling(originalObj.getIcon_text(), originalObj.getIcon_color(), originalObj.getStart_time(), originalObj.getEnd_time());
                        } else {
                            originalObj = null;
                            setOriginalSchedling("", "", "", "");
                        }
                        break;
                    case "getApprovalInfo":
                        List<ApprovalInfoObj> arry = (List<ApprovalInfoObj>) obj;
                        if (arry.size() > 0) {
                            initData(arry.get(0));
                        }
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(VacationRequestActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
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
