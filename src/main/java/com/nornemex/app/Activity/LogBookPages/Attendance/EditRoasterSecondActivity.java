/*
 * Edits a store's monthly shift roster for all clerks, one week table at a time, and then submits,
 * approves or withdraws it. onCreate reads the intent extras, builds the shift legend and sets the
 * month through getWeekNumTime. Setting the layout refreshing then leads to onRefresh, which
 * requests weeks one by one through getScheduleList. Each reply in CallBackApiAnyObj adds a table
 * and asks for the next week until the month is passed; the roster status is then fetched and
 * setPermissions sets the buttons. Picking a cell highlights its shift in the legend, and tapping
 * a legend entry writes that shift into the cell. Saving posts the week tables one per reply,
 * counting with tableNum against theWeek, and the last reply submits, switches month or person, or
 * reports success, as isSubmit, isSwitch and switchType say.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AllEmployeesRoasterObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ClassTableObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShiftInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ClassTableAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.ApprovalClassTableDialog;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.NameSpinerWindow;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Serves as the API reply handler, the cell-pick callback and the pull-to-refresh listener, so all
 * three paths read and write the same fields below.
 */
public class EditRoasterSecondActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, CallBackObject, OnRefreshListener {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.rl_titleName)
    RelativeLayout rl_titleName;
    @BindView(R.id.tv_titleName)
    TextView titleName;
    @BindView(R.id.btn_saveData)
    Button saveData;
    @BindView(R.id.iconDown)
    ImageView iconDown;

    @BindView(R.id.tv_storeName)
    AutoSizeTextView tv_storeName;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    //点击确定和取消获取当前点击的数据；
    private View spinerView;
    /**
     * Kept with spinerView and spinerNameObj so that a person switch waiting behind a save can be
     * replayed by setRoaster from the last saveScheduleWeek reply.
     */
    private int spinerPosition;
    private EmployeesNameObj spinerNameObj;

    /**
     * Created by the first setAdapter call and reused after that; it holds the picked cell that
     * legend taps write into.
     */
    private ClassTableAdapter tableAdapter;

    /**
     * monthDateTime drives the one-person view and getScheduleMonthByUser; weekDateTime is moved
     * to the first of the month by getWeekNumTime and is the start of the first week request.
     */
    private DateTime monthDateTime;
    private DateTime weekDateTime;
    /**
     * The person whose roster is shown; null or an empty user id means the all-clerks view, and
     * that test gates the month arrows, saving and most branches below.
     */
    private EmployeesNameObj titleNameObj;


    /**
     * One entry per fetched week, in fetch order; saveScheduleByAll reads it by tableNum.
     */
    private ArrayList<ClassTableObj> classTableArry;
    /**
     * Year and month in the form year-MM, written by getWeekNumTime and getScheduleMonthByUser and
     * sent with every save, submit and status request.
     */
    private String yearAndMonth = "";

    /**
     * roasterAllObj first comes from the intent and supplies the legend and the edit-deadline
     * parameter, then is replaced by each week reply; roasterUserObj plays the same part for one
     * person.
     */
    private AllEmployeesRoasterObj roasterAllObj, roasterUserObj;
    private rms_store storeObj;

    private NameSpinerWindow mSpinerWindow;
    private LinearLayout ll_left, ll_right;
    private TextView tv_time;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.status)
    TextView tv_status;

    private LinearLayout addView;
    /**
     * Legend entries in the same order as the children of addView; initShift and
     * callBackObjectAction pair them by index, so the two must stay aligned.
     */
    private ArrayList<ShiftInfoObj> schedulingInfoArry;

    private ArrayList<EmployeesNameObj> nameArry;
    private EmployeesNameObj employeesNameObj;

    /**
     * Reset to 0 by savaData and raised after each week save request, so the saveScheduleWeek
     * reply can compare it with theWeek.
     */
    private int tableNum;//当前保存到第几周的班表

    private ArrayList<SchedulingObj> schedulingArry;//个人当月排班数据

    /**
     * isAll, isUser and isEdit go back to the caller as the activity result; isAllHaveEdit is
     * raised by any legend tap and makes leaving or switching ask whether to save.
     */
    private boolean isUser = false, isAll = false, isEdit = false;
    private boolean isAllHaveEdit = false, isUserHaveEdit = false;
    private List<DateTime> weekDateTimeArry;

    /**
     * switchType records which action (left month, right month or spinner pick) waits behind a
     * save; isSwitch tells the last saveScheduleWeek reply to run it instead of showing success.
     */
    private String switchType = "";
    private boolean isSwitch = false;
    /**
     * When true, the end of the week save chain goes on to submitData with statusStr.
     */
    private boolean isSubmit;

    /**
     * Set by explicit save, submit and approve actions, so that closing the success dialog returns
     * a result and finishes the activity.
     */
    private boolean isClickSaveBtn = false;
    private int position;
    private boolean isAllCome = false;
    /**
     * Set to DOWN by onRefresh so the first week reply clears old tables in setAdapter, which then
     * clears this value.
     */
    private String refreshType = "";
    /**
     * Number of week requests started since the last refresh; it labels each table and is the
     * number of tables the save chain sends.
     */
    private int theWeek;
    /**
     * Month of year on screen, 1 to 12 once getWeekNumTime has run, and -1 before that.
     */
    private int month = -1;
    /**
     * Roster status: first from the intent, then from the getClassTable reply, and overwritten
     * with the status to send when submitting, withdrawing or approving.
     */
    private String  statusStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_roaster_second);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        setView();
        setListener();
        // getData must run before initData, which reads the store, names and roster it stores.
        getData();
        initData();

    }

    private void setView() {
        setHeaderView();

        // All loading happens in this activity's onRefresh; initData and the month arrows start it
        // by setting this layout refreshing.
        swipeToLoadLayout.setOnRefreshListener(this);
        // One column, so each week table takes a full row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1,(int)Utils.dp2px(this, 0), false));

    }

    /**
     * Object extras are cast directly; a missing storeObj or roasterAllObj leaves the field null,
     * and initData reads both.
     */
    private void getData() {

        Intent intent = getIntent();
        isAllCome = intent.getBooleanExtra("isAllCome", isAllCome);
        // -1 when the extra is absent; the month arrows also reset it to -1.
        position = intent.getIntExtra("position", -1);
        statusStr = intent.getStringExtra("status");
        storeObj = (rms_store) intent.getSerializableExtra("storeObj");
        employeesNameObj = (EmployeesNameObj) intent.getSerializableExtra("nameObj");
        titleNameObj = (EmployeesNameObj) intent.getSerializableExtra("titleNameObj");

        weekDateTime = (DateTime) intent.getSerializableExtra("weekDateTime");
        monthDateTime = (DateTime) intent.getSerializableExtra("monthDateTime");

        roasterAllObj = (AllEmployeesRoasterObj) intent.getSerializableExtra("roasterAllObj");
        roasterUserObj = (AllEmployeesRoasterObj) intent.getSerializableExtra("roasterUserObj");
        nameArry = (ArrayList<EmployeesNameObj>) intent.getSerializableExtra("EmployeesArry");


    }

    private void setHeaderView() {
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        tv_time = (TextView) findViewById(R.id.tv_time);
        addView = (LinearLayout) findViewById(R.id.ll_addView);
    }


    /**
     * Reloads the whole shown month: clears week state, snaps weekDateTime to the first of month,
     * clears the legend highlight, then starts either the week-by-week load or the one-person
     * month load.
     */
    @Override
    public void onRefresh() {
        RoundProcessDialog.showLoading(this);
        RoundProcessDialog.mDialog.setCancelable(false);
        refreshType = "DOWN";
        // A zero theWeek and an empty weekDateTimeArry make getScheduleList skip its end-of-month
        // test on the first call and restart week numbering at one.
        theWeek = 0;
        weekDateTimeArry = new ArrayList<>();
        // Needs month already set by getWeekNumTime; its starting -1 is not a valid month for this
        // DateTime constructor.
        weekDateTime = new DateTime(weekDateTime.getYear(), month, 1, 0, 0);
        weekDateTime = getWeekNumTime(weekDateTime);
        initShift();
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            getScheduleList(weekDateTime);
        } else {
            // getCurrentNetType returning the text "null" means no connection; the same test
            // guards each request in this class.
            if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {

                new LogbookScheduleBusiness(this).getScheduleMonthByUser(yearAndMonth, storeObj.store_id, titleNameObj.getUser_id());

            } else {
                Toast.makeText(this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With unsaved legend edits, asks first: Ok saves every week and, with
                // isClickSaveBtn set, the success dialog then closes with a result, while Cancel
                // leaves with no result.
                if (isAllHaveEdit) {
                    final RemindDialag dialag = new RemindDialag(EditRoasterSecondActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");

                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            RoundProcessDialog.showLoading(EditRoasterSecondActivity.this);
                            isSubmit = false;
                            isClickSaveBtn = true;
                            savaData();
                        }
                    });
                    dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            onBackPressed();
                        }
                    });

                } else {
                    // Earlier saves set isEdit, so the caller still learns what changed.
                    if (isEdit) {
                        Intent intent = new Intent();
                        intent.putExtra("isAll", isAll);
                        intent.putExtra("isUser", isUser);
                        setResult(RESULT_OK, intent);
                    }
                    onBackPressed();
                }



            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPermissions sets this label from the status; 审批班表 appears for a submitted
                // roster and opens approval, while the other labels submit or withdraw.
                if (submit.getText().toString().equals("审批班表")) {
                    approvalClasstable();

                } else {

                    submitClassTable();
                }
            }
        });

        rl_titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Save only; isSubmit is false, so the chain ends in the success dialog, which then closes
        // the activity.
        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoundProcessDialog.showLoading(EditRoasterSecondActivity.this);
                isSubmit = false;
                isClickSaveBtn = true;
                savaData();

            }
        });


        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each month arrow turns pull-to-refresh back on, since week replies turn it off,
                // and drops the intent's position and nameObj.
                swipeToLoadLayout.setRefreshEnabled(true);
                position = -1;
                employeesNameObj = null;
                // The arrows act only in the all-clerks view.
                if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
                    switchType = "isLeftMonth";
                    // toLeftMonth sets it again through getWeekNumTime before onRefresh reads it.
                    weekDateTime = null;

                    if (isAllHaveEdit) {


                        // Cleared before the dialog so the question is asked once; on Ok,
                        // isModifiedData may refuse a locked month, and then neither save nor move
                        // happens, otherwise the move runs from the last saveScheduleWeek reply
                        // via isSwitch and switchType.
                        isAllHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterSecondActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");

                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    RoundProcessDialog.showLoading(EditRoasterSecondActivity.this);
                                    isSubmit = false;
                                    savaData();
                                }
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                // Drops the edits and moves at once.
                                toLeftMonth();

                            }
                        });

                    } else {
                        toLeftMonth();
                    }
                }


            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                swipeToLoadLayout.setRefreshEnabled(true);
                position = -1;
                employeesNameObj = null;
                if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
                    switchType = "isRightMonth";
                    weekDateTime = null;

                    // Same flow as the left arrow, one month forward.
                    if (isAllHaveEdit) {


                        isAllHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterSecondActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");

                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    RoundProcessDialog.showLoading(EditRoasterSecondActivity.this);
                                    isSubmit = false;
                                    savaData();
                                }
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();

                                toRightMonth();

                            }
                        });

                    } else {
                        toRightMonth();
                    }

                }


            }
        });
    }

    /**
     * Opens the approval dialog labelled with the shown month; on confirm statusStr becomes
     * APPROVED or REJECTED from the ticked box, and keeps its old value if neither is ticked.
     */
    private void approvalClasstable() {

        final ApprovalClassTableDialog dialog = new ApprovalClassTableDialog(this, tv_time.getText().toString());
        dialog.getBtn_determine().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.colseDialog();
                isSubmit = true; isClickSaveBtn=true;
                if(dialog.getCheckAgreed().isChecked()){
                    statusStr = "APPROVED";
                }
                if(dialog.getCheckRefused().isChecked()){
                    statusStr = "REJECTED";
                }
                // Unsaved edits are saved first; with isSubmit set, the last saveScheduleWeek
                // reply then calls submitData.
                if (isAllHaveEdit) {
                    savaData();
                } else {
                    submitData();
                }


            }
        });

    }

    /**
     * Builds the submit confirmation, or the withdraw one when the button reads 撤回班表, and sets
     * statusStr to SUBMITTED or REJECTED to match.
     */
    private void submitClassTable() {
        String titleStr = "提交班表";
        String titleSubStr = "确定要提交当月排班表吗？提交主管后，班表内容将无法再修改";
        String cancleStr = "立即提交";
        statusStr = "SUBMITTED";
        if (submit.getText().toString().equals("撤回班表")) {
            titleStr = "撤回班表";
            titleSubStr = "确定要撤回已经生效的当月排班表吗？撤回后，新的班表需主管重新审批";
            cancleStr = "立即撤回";
            statusStr = "REJECTED";
        }

        // RemindDialag takes the Cancel label before the Ok label, so here the Cancel button
        // carries the submit or withdraw action and Ok only closes.
        final RemindDialag dialag = new RemindDialag(EditRoasterSecondActivity.this, R.style.loading_dialog, titleStr, titleSubStr, true, true, cancleStr, "取消");
        if (submit.getText().toString().equals("撤回班表")) {
            // A withdrawal shows its action button in red.
            dialag.Cancel().setTextColor(Color.parseColor("#D0021B"));
        }

        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();


            }
        });
        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();

                isSubmit = true;
                isClickSaveBtn=true;
                if (isAllHaveEdit) {
                    savaData();
                } else {
                    submitData();
                }

            }
        });

    }

    /**
     * Sends statusStr for yearAndMonth; the submitClassTable reply shows success, and
     * isClickSaveBtn makes closing it return to the caller.
     */
    private void submitData() {
        isClickSaveBtn=true;
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).submitClassTable(storeObj.store_id, yearAndMonth,statusStr);

        } else {
            Toast.makeText(this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();

        }


    }


    /**
     * Starts the week-by-week save at table 0; only the all-clerks view is saved this way.
     */
    private void savaData() {
        tableNum = 0;
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {

            saveScheduleByAll();

        }
    }

    /**
     * Decides whether the shown month may still be saved, from GetTimeUtil.getInPoor(now,
     * saveDate) and the roster's parameter value: below -1 refuses, -1 allows only while today's
     * day of month does not exceed that parameter, and any other result allows. With parameter "5"
     * and result -1, day 5 is allowed and day 6 shows the cannot-modify message.
     */
    private boolean isModifiedData() {
        DateTime saveDate;
        String day = "";
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            if (weekDateTimeArry != null) {
                saveDate = weekDateTimeArry.get(0);
                // Side effect: weekDateTime moves to the first day of the latest fetched week.
                weekDateTime = saveDate;
            }
            else {
                saveDate = weekDateTime;
            }

            day = roasterAllObj.getParameterValue();
        } else {
            saveDate = monthDateTime;
            day = roasterUserObj.getParameterValue();
        }
        DateTime now = new DateTime();
        int diff = GetTimeUtil.getInPoor(now, saveDate);
        if (diff < -1) {
            remindMessage(String.valueOf(saveDate.getMonthOfYear()) + "月数据不能修改");
            return false;
        } else if (diff == -1) {
            // An empty or zero parameter locks that month outright.
            if (day.equals("") || day.equals("0")) {
                remindMessage(String.valueOf(saveDate.getMonthOfYear()) + "月数据不能修改");
                return false;
            } else {
                int days = Integer.valueOf(day);
                if (days < now.getDayOfMonth()) {
                    remindMessage(String.valueOf(saveDate.getMonthOfYear()) + "月数据不能修改");
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }

    }

    /**
     * Goes one month back from the first day of the latest fetched week; getWeekNumTime snaps that
     * to the first of its month, and setting the layout refreshing runs onRefresh to load it.
     */
    private void toLeftMonth() {
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            if (weekDateTimeArry != null) {
                DateTime timeStr = weekDateTimeArry.get(0);
                DateTime data = timeStr.plusMonths(-1);
                getWeekNumTime(data);
                swipeToLoadLayout.setRefreshing(true);
            }
        }

    }

    /**
     * Mirror of toLeftMonth, one month forward.
     */
    private void toRightMonth() {

        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            if (weekDateTimeArry != null) {
                DateTime timeStr = weekDateTimeArry.get(0);
                DateTime data = timeStr.plusMonths(1);
                getWeekNumTime(data);
                swipeToLoadLayout.setRefreshing(true);
            }

        }
    }

    /**
     * True when any element falls on the same calendar day as dateTime; local dates are compared,
     * so time of day is ignored, and an empty list gives false.
     */
    public static boolean useLoop(List<DateTime> arr, DateTime dateTime) {
        for (DateTime s : arr) {
            if (s.toLocalDate().equals(dateTime.toLocalDate())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills defaults, title, store name and legend, then sets the month and starts the first load;
     * getWeekNumTime must come before setRefreshing because onRefresh reads month.
     */
    private void initData() {

        if (weekDateTime == null) {
            weekDateTime = new DateTime();
        }
        if (monthDateTime == null) {
            monthDateTime = new DateTime();
        }

        setTitleName(nameArry);

        tv_storeName.setText(storeObj.store_name);

        // The legend list comes from the roster passed in the intent.
        schedulingInfoArry = roasterAllObj.getSchedulingInfoArry();

        // A grey entry labelled as unscheduled is put at index 0, so it is the first legend chip.
        ShiftInfoObj infoObj = new ShiftInfoObj();
        infoObj.setIcon_text("未排班");
        infoObj.setIcon_color("155,155,155");
        schedulingInfoArry.add(0,infoObj);


        setScheduInfo();

        getWeekNumTime(weekDateTime);

        swipeToLoadLayout.setRefreshing(true);

    }

    /**
     * Sets the shown month from data: the month field, weekDateTime at midnight on the first,
     * yearAndMonth and the header label. For month 3, %02d makes yearAndMonth end in "-03".
     */
    private DateTime getWeekNumTime(DateTime data) {

        this.month = data.getMonthOfYear();
        weekDateTime = new DateTime(data.getYear(), data.getMonthOfYear(), 1, 0, 0, 0);
        yearAndMonth = data.getYear() + "-" + (String.format("%02d", data.getMonthOfYear()));

        tv_time.setText(weekDateTime.getYear() + "年" + weekDateTime.getMonthOfYear() + "月");
        return weekDateTime;
    }

    /*
    * 设置标题名称并创建姓名下拉窗口
     */
    private void setTitleName(ArrayList<EmployeesNameObj> employeesArry) {
        // The all-clerks view shows a fixed label; otherwise the name comes from the nameObj
        // extra.
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            titleName.setText("所有店员");
        } else {
            titleName.setText(employeesNameObj.getLast_name());
        }
        // The spinner window gets the current label and the full name list; picks arrive in
        // itemClickListener.
        mSpinerWindow = new NameSpinerWindow(EditRoasterSecondActivity.this, titleName.getText().toString().trim(), employeesArry, itemClickListener);
        mSpinerWindow.setOnDismissListener(dismissListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            mSpinerWindow.dismiss();
            backgroundAlpha(1f);
            switchType = "isSpiner";
            spinerView = view;
            spinerPosition = position;
            // The test below passes for all to a person, a person to all, and one person to
            // another, and fails for all to all or for picking the same person; an empty user id
            // stands for all clerks.
            spinerNameObj = nameArry.get(position);

            //只有选中的人员与当前标题人员不同时才切换
            if (((titleNameObj != null && !titleNameObj.getUser_id().equals("")) ||
                    !spinerNameObj.getUser_id().equals(""))
                    && (titleNameObj == null || titleNameObj.getUser_id().equals("") ||
                    !titleNameObj.getUser_id().equals(spinerNameObj.getUser_id()))) {
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) { //titleNameObj不等于所有
                    if (isUserHaveEdit) {//titleNameObj==个人
                        isUserHaveEdit = false;
                        // Ok saves the person's month first with isSwitch set; Cancel switches at
                        // once and drops the edits.
                        final RemindDialag dialag = new RemindDialag(EditRoasterSecondActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");

                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                isSwitch = true;
                                saveScheduleByUser();
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                setRoaster(spinerView, spinerPosition, spinerNameObj);
                            }
                        });

                    } else {
                        setRoaster(spinerView, spinerPosition, spinerNameObj);
                    }
                } else {
                    // With all-clerks edits, Ok runs the week save chain and the switch happens
                    // from its last reply through switchType isSpiner.
                    if (isAllHaveEdit) {//titleNameObj==所有
                        isAllHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterSecondActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");

                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                isSwitch = true;
                                savaData();
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                setRoaster(spinerView, spinerPosition, spinerNameObj);
                            }
                        });

                    } else {
                        setRoaster(spinerView, spinerPosition, spinerNameObj);
                    }
                }
            }


        }
    };

    /*
    * 保存全员排班
     */
    private void saveScheduleByAll() {

        // Posts the week table at tableNum with its shifts, days and names; the saveScheduleWeek
        // reply calls this again until tableNum reaches theWeek.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            if (classTableArry != null) {
                ClassTableObj tableObj = classTableArry.get(tableNum);
                new LogbookScheduleBusiness(this).saveScheduleByAll(storeObj.store_id, yearAndMonth, tableObj.getSchedulingArry(),tableObj.getWeekArry(),tableObj.getEmployeesNameArry());
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }

        // Raised on every call, even offline or with no tables, so the count moves one per call;
        // offline the loading dialog closes and no reply follows, which ends the chain.
        tableNum++;

    }

    /*
   * 保存个人排班
   * */
    private void saveScheduleByUser() {

        // Sends the person's whole month list, schedulingArry, for yearAndMonth.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            new LogbookScheduleBusiness(this).saveScheduleByUser(storeObj.store_id, titleNameObj.getUser_id(), yearAndMonth, schedulingArry);
        } else {
            Toast.makeText(this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Asks for the roster status of yearAndMonth; the reply sets statusStr and the buttons.
     * Offline, the loading dialog opened by onRefresh is closed.
     */
    private void getClassTable() {

        if (!NetworkTypeUtils.getCurrentNetType(EditRoasterSecondActivity.this).equals("null")) {
            new LogbookScheduleBusiness(this).getClassTable(storeObj.store_id, yearAndMonth);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }

    }



    /**
     * A null reply becomes an empty roster; without a shift list the person's month is asked for
     * again, otherwise the list is copied into schedulingArry.
     */
    private void initDataByUser(AllEmployeesRoasterObj roasterObj) {
        if(roasterObj == null){
            roasterObj = new AllEmployeesRoasterObj();
        }

        if(roasterObj.getEmployeesSchedulingArry() == null){
            if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                getScheduleMonthByUser(titleNameObj);
            }
        }else {
            setMonthCalendarScheduling(roasterObj.getEmployeesSchedulingArry());
        }


    }

    /**
     * Rebuilds the legend with one child per entry, in list order, which initShift and
     * callBackObjectAction depend on.
     */
    private void setScheduInfo() {
        if (schedulingInfoArry != null) {
            addView.removeAllViews();
            for (int i = 0; i < schedulingInfoArry.size(); i++) {
                ShiftInfoObj schedulingInfo = schedulingInfoArry.get(i);
                View shiftView = createView(schedulingInfoArry.size(), schedulingInfo);
                addView.addView(shiftView);
            }
        }

    }


    /**
     * Builds one legend chip inside a horizontal wrapper; weight is the number of legend entries.
     */
    public View createView(int weight, ShiftInfoObj schedulingInfo) {

        View shiftView = LayoutInflater.from(this).inflate(R.layout.layout_shift_info, null);
        TextView shiftName = (TextView) shiftView.findViewById(R.id.tv_shiftName);
        TextView shiftTime = (TextView) shiftView.findViewById(R.id.tv_shiftTime);

        // icon_color holds "r,g,b", so "155,155,155" becomes Color.rgb(155, 155, 155); fewer than
        // three parts or a non-number throws here.
        String[] colorArr = schedulingInfo.getIcon_color().split("\\,");
        // mutate() gives this chip its own drawable, so setting its colour does not recolour other
        // chips that share the resource.
        GradientDrawable myGrad = (GradientDrawable) shiftName.getBackground().mutate();
        myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));

        shiftName.setText(schedulingInfo.getIcon_text());
        // Both times must be non-empty to show a range; each is cut to five characters, so
        // "08:30:00" shows as "08:30".
        if(!schedulingInfo.getStart_time().equals("") && !schedulingInfo.getEnd_time().equals("")){
            shiftTime.setText(schedulingInfo.getStart_time().substring(0,5) + "-" + schedulingInfo.getEnd_time().substring(0,5));
        }else {
            shiftTime.setText("");
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // With exactly four entries the wrapper is four chip widths plus a quarter of the screen
        // width left after 20 px and those four chips, and its content is centred.
        if (weight == 4) {
            int W = getWindowManager().getDefaultDisplay().getWidth();
            int shiftHeight = shiftView.getMeasuredHeight();
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(shiftView.getWidth() * 4 + (W - 20 - shiftView.getWidth() * 4) / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER);
        }


        // Each listener keeps its own entry, so a tap knows which shift was chosen.
        shiftView.setOnClickListener(new MyViewListtener(schedulingInfo));

        linearLayout.addView(shiftView);

        return linearLayout;

    }

    /**
     * Unticks every legend entry and gives its chip the white border, pairing children and entries
     * by index.
     */
    private void initShift() {
        int count = addView.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout view = (LinearLayout) addView.getChildAt(i).findViewById(R.id.ll_shift);
            schedulingInfoArry.get(i).setCheck(false);
            view.setBackgroundResource(R.drawable.bg_white_side_line);
        }


    }


    /**
     * Writes the tapped legend shift into the cell the adapter has picked.
     */
    private class MyViewListtener implements View.OnClickListener {
        private ShiftInfoObj scheduleObj;

        public MyViewListtener(ShiftInfoObj scheduleObj) {
            this.scheduleObj = scheduleObj;
        }

        @Override
        public void onClick(View view) {
            // Any tap counts as an edit, even with no cell picked, so leaving will ask to save.
            isAllHaveEdit = true;
            SchedulingObj schedulingObj = tableAdapter.getSchedulingObj();
            if (schedulingObj != null) {
                // Clears all highlights first so only the tapped chip ends up marked.
                initShift();
                LinearLayout ll_shift = (LinearLayout) view.findViewById(R.id.ll_shift);

                if (scheduleObj.isCheck()) {
                    scheduleObj.setCheck(false);
                    ll_shift.setBackgroundResource(R.drawable.bg_white_side_line);
                    schedulingObj.setSchedule_date("");
                    schedulingObj.setSchedule_shift("");
                    schedulingObj.setShift_name("");
                    schedulingObj.setStart_time("");
                    schedulingObj.setEnd_time("");
                    schedulingObj.setIcon_color("");
                    schedulingObj.setIcon_text("");
                    schedulingObj.setStart_time_tolerance("");
                    schedulingObj.setEnd_time_tolerance("");
                } else {
                    scheduleObj.setCheck(true);
                    ll_shift.setBackgroundResource(R.drawable.bg_orange_side_line);

                    // An entry with an empty shift id blanks every field of the cell, date
                    // included, so the cell becomes unscheduled.
                    if(scheduleObj.getShift_id().equals("")){
                        schedulingObj.setSchedule_date("");
                        schedulingObj.setSchedule_shift("");
                        schedulingObj.setShift_name("");
                        schedulingObj.setStart_time("");
                        schedulingObj.setEnd_time("");
                        schedulingObj.setIcon_color("");
                        schedulingObj.setIcon_text("");
                        schedulingObj.setStart_time_tolerance("");
                        schedulingObj.setEnd_time_tolerance("");
                    }else {
                        // The date comes from the adapter's picked cell; the other fields come
                        // from the legend entry.
                        schedulingObj.setSchedule_date(tableAdapter.getScheduleDate());
                        schedulingObj.setSchedule_shift(scheduleObj.getShift_id());
                        schedulingObj.setShift_name(scheduleObj.getShift_name());
                        schedulingObj.setStart_time(scheduleObj.getStart_time());
                        schedulingObj.setEnd_time(scheduleObj.getEnd_time());
                        schedulingObj.setIcon_color(scheduleObj.getIcon_color());
                        schedulingObj.setIcon_text(scheduleObj.getIcon_text());
                        schedulingObj.setStart_time_tolerance(scheduleObj.getStart_time_tolerance());
                        schedulingObj.setEnd_time_tolerance(scheduleObj.getEnd_time_tolerance());
                    }



                }
                // Redraws the week tables so the cell shows its new shift.
                tableAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Receives a picked cell (cast to SchedulingObj) from the adapter, which gets this activity in
     * its constructor; ticks and orange-borders the legend entry whose shift id equals the cell's
     * schedule_shift and resets the rest, so an empty shift matches any entry whose id is also
     * empty.
     */
    @Override
    public void callBackObjectAction(Object object, String type) {
        SchedulingObj schedulingObj = (SchedulingObj) object;
        int count = addView.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout view = (LinearLayout) addView.getChildAt(i).findViewById(R.id.ll_shift);
            ShiftInfoObj obj = schedulingInfoArry.get(i);


            if (schedulingObj.getSchedule_shift().equals(obj.getShift_id())) {
                obj.setCheck(true);
                view.setBackgroundResource(R.drawable.bg_orange_side_line);

            } else {
                obj.setCheck(false);
                view.setBackgroundResource(R.drawable.bg_white_side_line);
            }
        }


    }

    @Override
    public void isRefresh(boolean b) {

    }

    /**
     * Replaces the contents of schedulingArry with arry, reusing the list when it exists;
     * saveScheduleByUser later sends it.
     */
    private void setMonthCalendarScheduling(ArrayList<SchedulingObj> arry) {
        if (schedulingArry == null) {
            schedulingArry = new ArrayList<>();

        } else {
            schedulingArry.clear();
        }
        schedulingArry.addAll(arry);

        if (monthDateTime != null) {
            int day = monthDateTime.getDayOfMonth();

        }


    }

    /**
     * Appends one week table built from a week reply; the first reply after onRefresh clears the
     * old tables through refreshType.
     */
    private void setAdapter(AllEmployeesRoasterObj roasterAllObj) {
        if (classTableArry == null) {
            classTableArry = new ArrayList<>();

        }
        if (refreshType.equals("DOWN") ) {
            classTableArry.clear();
            refreshType = "";


        }

        ClassTableObj tableObj = new ClassTableObj();
        tableObj.setSchedulingArry(roasterAllObj.getEmployeesSchedulingArry());
        tableObj.setEmployeesNameArry(roasterAllObj.getEmployeesArry());
        // theWeek was raised when this week was requested, so the first reply gets 第一周; values
        // outside 1 to 6 leave the name unset.
        switch (theWeek) {
            case 1:
                tableObj.setWeekName("第一周");
                break;
            case 2:
                tableObj.setWeekName("第二周");
                break;
            case 3:
                tableObj.setWeekName("第三周");
                break;
            case 4:
                tableObj.setWeekName("第四周");
                break;
            case 5:
                tableObj.setWeekName("第五周");
                break;
            case 6:
                tableObj.setWeekName("第六周");
                break;
        }
            // The days of the current request go with this table and are sent back by
            // saveScheduleByAll.
            tableObj.setWeekArry(weekDateTimeArry);

        classTableArry.add(tableObj);

            // The adapter is built once in edit mode over the shared list; later weeks only notify
            // it.
            if (tableAdapter == null) {
                tableAdapter = new ClassTableAdapter(this, this, classTableArry);
                tableAdapter.setIsEdit(true);
                recyclerView.setAdapter(tableAdapter);
            } else {
                tableAdapter.notifyDataSetChanged();
            }


    }




    /**
     * Makes nameObj the shown person, ticks its row in the spinner's shared selection state, and
     * loads either all clerks for weekDateTime's month or that person's month for monthDateTime.
     */
    private void setRoaster(View view, int position, EmployeesNameObj nameObj) {
        titleNameObj = nameObj;
        titleName.setText(titleNameObj.getLast_name());

        NameSpinerWindow.ViewHolder component = (NameSpinerWindow.ViewHolder) view.getTag();
        // Only an unticked row is updated: the selection map is cleared and reset, then this
        // position is stored as ticked.
        if (!component.check.isChecked()) {
            NameSpinerWindow.getIsSelected().clear();
            NameSpinerWindow.initData("");
            component.check.toggle();
            NameSpinerWindow.getIsSelected().put(position, component.check.isChecked());
            NameSpinerWindow.notifyChanged();
        }
        employeesNameObj = null;
        // An empty user id is the all-clerks entry.
        if (titleNameObj.getUser_id().equals("")) {
            tv_time.setText(weekDateTime.getYear() + "年" + weekDateTime.getMonthOfYear() + "月");
            getScheduleList(weekDateTime);
        } else {
            tv_time.setText(monthDateTime.getYear() + "年" + monthDateTime.getMonthOfYear() + "月");
            getScheduleMonthByUser(titleNameObj);
        }

    }

    /*
    * 逐周获取全员排班，超出当月后获取班表状态
    */
    private void getScheduleList(DateTime weekTime) {

        // Stops once the seventh day (index 6) of the last fetched week is in another month than
        // month and asks for the roster status instead; with month 5, a week ending on a day of
        // month 6 ends the chain. An empty list skips this on the first call after onRefresh.
        if(weekDateTimeArry.size() >0){
            if(month != weekDateTimeArry.get(6).getMonthOfYear()){
                getClassTable();
                return;
            }
        }

            Utils.NCalendar calendar;
        // The week containing weekTime becomes the current week list.
        calendar = Utils.getWeekCalendar(weekTime);
        weekDateTimeArry = calendar.dateTimeList;


            if (!NetworkTypeUtils.getCurrentNetType(EditRoasterSecondActivity.this).equals("null")) {
                new LogbookScheduleBusiness(this).getScheduleList(weekDateTimeArry, storeObj.store_id);
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                RoundProcessDialog.dismissLoading();
            }
        // Counted after the request, even when offline.
        theWeek++;
    }

    /*
    * getScheduleMonth
     */
    private void getScheduleMonthByUser(EmployeesNameObj nameObj) {

        // Recomputes yearAndMonth from monthDateTime, so later saves and submits use the person's
        // month.
        if (!NetworkTypeUtils.getCurrentNetType(EditRoasterSecondActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(EditRoasterSecondActivity.this);
            yearAndMonth = String.valueOf(monthDateTime.getYear()) + "-" + String.format("%02d", monthDateTime.getMonthOfYear());
            new LogbookScheduleBusiness(this).getScheduleMonthByUser(yearAndMonth, storeObj.store_id, nameObj.getUser_id());
        } else {
            Toast.makeText(this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
        }


    }

    /*
       * 设置窗口背景透明度
       */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole window; 1f is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    /*
     * 当PopupWindow关闭，图片也恢复成箭头向下的
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            setTextImage(R.drawable.pop_down);
            // Restores full window opacity as well.
            backgroundAlpha(1f);
        }
    };

    /*
     * 设置下拉箭头图标
     */
    private void setTextImage(int imageID) {
        iconDown.setBackgroundResource(imageID);
    }


    /**
     * Handles every API reply by status_code; a failed reply of any kind closes loading and shows
     * the message, which also stops any week load or save chain.
     */
    @Override
    public void CallBackApiAnyObj(boolean status, String messageResult, Object Obj, String status_code) {
        // Ends the pull-to-refresh state whatever the reply.
        swipeToLoadLayout.setRefreshing(false);

        if (status) {

            switch (status_code) {
                /*
                 * 获取班表全员数据
                 */
                case "getScheduleList":
                    // setAdapter runs before the next request so the table is labelled with the
                    // current theWeek; the next week starts seven days after this week's first
                    // day.
                    setAdapter((AllEmployeesRoasterObj) Obj);
                    getScheduleList(weekDateTimeArry.get(0).plusDays(7));
                    // roasterAllObj ends as the latest week's reply, and isModifiedData reads its
                    // parameter value.
                    roasterAllObj = (AllEmployeesRoasterObj)Obj;
                    // Pull-to-refresh stays off after a load until a month arrow turns it on.
                    swipeToLoadLayout.setRefreshEnabled(false);

                    break;
                /*
                 * 获取个人数据；
                 */
                case "getScheduleMonthByUser":

                    initDataByUser((AllEmployeesRoasterObj) Obj);
                    roasterUserObj = (AllEmployeesRoasterObj) Obj;
                    swipeToLoadLayout.setRefreshEnabled(false);
                    break;
                /*
                 * 保存全员数据；
                 */
                case "saveScheduleWeek":



                    // Another table remains while tableNum, the count already sent, differs from
                    // theWeek; with five weeks, the replies after tables 1 to 4 send the next one
                    // and the fifth finishes.
                    if (tableNum != theWeek) {
                        saveScheduleByAll();
                    } else {
                        // At the end of the chain: submit if asked, otherwise run a waiting switch
                        // or report success.
                        if (isSubmit) {
                            submitData();

                        } else {
                            RoundProcessDialog.dismissLoading();
                            if (isSwitch) {
                                switch (switchType) {
                                    case "isLeftMonth":
                                        toLeftMonth();
                                        break;
                                    case "isRightMonth":
                                        toRightMonth();
                                        break;
                                    case "isSpiner":
                                        setRoaster(spinerView, spinerPosition, spinerNameObj);
                                        break;
                                }
                                isSwitch = false;

                            } else {
                                remindSucceed("保存成功");
                            }

                            // Marks the caller's all-clerks data as changed for the activity
                            // result.
                            isAll = true;
                            isEdit = true;
                        }
                    }
                    break;
                /*
                 * 提交班表；
                 */
                case "submitClassTable":
                    // Submit, withdraw and approval replies all end here.
                    RoundProcessDialog.dismissLoading();
                    remindSucceed("保存成功");
                    isAll = true;
                    isEdit = true;


                    break;
                /*
                 *判断当月是否已提交班表；
                 */
                case "getClassTable":
                    // The reply is the status text; setPermissions maps it to buttons and labels.
                    statusStr = (String) Obj;
                    setPermissions();
                    RoundProcessDialog.dismissLoading();


                    break;
            }
        } else {
            RoundProcessDialog.dismissLoading();
            remindMessage(messageResult);
        }

    }

    /*
    * 根据得到的状态判断修改日期是否操作权限
     */
    private void setPermissions() {

        /*
        * 主管权限判断
         */
        CurrentUser meObj = CodeManager.userOBJ(this);

        // Clerks see save and submit only when their store clerk record has manager "T" and the
        // status is empty or REJECTED; any other reference_obj sees both.
        if (meObj.reference_obj.equals("CLERK")) {

            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj.store_id = storeObj.store_id;
            // The lookup matches on ACTIVE status, tenant, user and store.
            clerkObj = new rms_store_clerkManager().getEntityByParameter(this, clerkObj);
            if(clerkObj.manager.equals("T")){
                if(statusStr.equals("") || statusStr.equals("REJECTED")){
                    saveData.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                }else {
                    saveData.setVisibility(View.INVISIBLE);
                    submit.setVisibility(View.INVISIBLE);
                }
            }else {
                saveData.setVisibility(View.INVISIBLE);
                submit.setVisibility(View.INVISIBLE);
            }


        } else {
            saveData.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
        }

        tv_status.setVisibility(View.VISIBLE);

        /*
        * 权限管理控制按钮及文字颜色
         */
        switch (statusStr) {

            // The submit label set here is what the submit click handler compares: APPROVED offers
            // withdrawal, SUBMITTED offers approval, and REJECTED or any other status, empty
            // included, offers submission.
            case "APPROVED":

                tv_status.setText("班表已审核生效");
                tv_status.setTextColor(Color.parseColor("#7ED321"));
                submit.setText("撤回班表");
                submit.setTextColor(Color.parseColor("#D0021B"));

                break;
            case "SUBMITTED":

                tv_status.setText("班表已提交待审");
                tv_status.setTextColor(Color.parseColor("#4A90E2"));
                submit.setText("审批班表");
                submit.setTextColor(Color.parseColor("#7ED321"));

                break;
            case "REJECTED":

                tv_status.setText("班表已撤回");
                tv_status.setTextColor(Color.parseColor("#D0021B"));
                submit.setText("提交班表");
                submit.setTextColor(Color.parseColor("#4A90E2"));

                break;
            default:
                tv_status.setText("班表尚未提交");
                tv_status.setTextColor(Color.parseColor("#D0021B"));
                submit.setText("提交班表");
                submit.setTextColor(Color.parseColor("#4A90E2"));
                break;

        }
    }

    /**
     * Shows a notice that cannot be cancelled; its Ok closes it and, when a save, submit or
     * approve set isClickSaveBtn, returns isAll and isUser to the caller and leaves.
     */
    private void remindSucceed(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.setCancelable(false);
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    dialag.Dismiss();
                if(isClickSaveBtn){
                    Intent intent = new Intent();
                    intent.putExtra("isAll", isAll);
                    intent.putExtra("isUser", isUser);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }


            }
        });

    }

    /**
     * Plain notice whose single Ok button only closes it.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();

            }
        });
    }

    /**
     * Also finishes explicitly and plays the back transition from JumpAnimation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(EditRoasterSecondActivity.this);

    }
}
