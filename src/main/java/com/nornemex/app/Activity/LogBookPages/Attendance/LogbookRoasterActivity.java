/*
 * Shows one store's attendance roster in two modes: a week grid of every clerk's shifts, or one
 * clerk's month calendar. Both modes also show a detail panel for the picked day and a list of
 * request notes. onCreate reads the intent extras, builds the list header, wires the listeners and
 * then calls initData, which picks the mode from titleNameObj; a null clerk or one with an empty
 * user id means the all-clerks week mode. Calendar page changes, pull-to-refresh and editor
 * results start requests through LogbookScheduleBusiness. Each result comes back through
 * CallBackApiAnyObj, keyed by a type string. Every successful schedule result is followed by a
 * getClassTable request, whose status string drives setPermissions. yearAndMonth,
 * weekDateTimeArry, the DateTime fields and the one-shot isClick flag are shared by all these
 * paths.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AllEmployeesRoasterObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShiftInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.LogStaffSchedulingAdapter;
import com.nornemex.app.Tools.Adapter.SchedulingGridViewAdpter;
import com.nornemex.app.Tools.CalendarControl.calendar.MonthCalendar;
import com.nornemex.app.Tools.CalendarControl.calendar.WeekCalendar;
import com.nornemex.app.Tools.CalendarControl.listener.OnClickMonthCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnClickWeekCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnMonthCalendarPageChangeListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnWeekCalendarPageChangeListener;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.PullToRefresh.PullableListView;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.NameSpinerWindow;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Logbook考勤統計頁面
 */

public class LogbookRoasterActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private PullableListView roasterList;
    private LogStaffSchedulingAdapter adapter;
    private ImageView iv_left, iv_right;
    private TextView tv_time;
    private GridView gridView;
    private LinearLayout addView;

    private LinearLayout ll_nameList;
    private LinearLayout ll_weekCalendar;
    private WeekCalendar weekCalendar;
    private LinearLayout ll_monthCalendar;
    private MonthCalendar monthCalendar;
    /**
     * The month the requests and the month arrows work on, kept as the four-digit year, a hyphen
     * and a zero-padded two-digit month. It is rebuilt by each calendar page change and each arrow
     * tap.
     */
    private String yearAndMonth = "";
    private DateTime dateTime;
    /**
     * Total pixel height of the week grid as measured by setGridViewHeight. setNameinfo divides it
     * among the clerk name labels so each name lines up with its grid row.
     */
    private int gridViewHeight;

    private RelativeLayout rl_shift;
    private TextView tv_shiftTime, tv_shift;
    private TextView tv_name;
    private AutoSizeTextView tv_type;
    private TextView tv_checkin_time, tv_checkout_time;
    @BindView(R.id.iconDown)
    ImageView iconDown;
    private ImageView img_icon;
    private TextView tv_remind;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_titleName)
    TextView titleName;
    @BindView(R.id.rl_titleName)
    RelativeLayout rl_titleName;
    private EmployeesNameObj nameObj;
    @BindView(R.id.btn_editData)
    Button editData;

    //PullToReFresh布局
    @BindView(R.id.refresh_view)
    PullToRefreshLayout PullRefresh;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView tv_storeName;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;

    private rms_store storeObj;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    /**
     * Index of the grid cell tapped last, or -1 until a cell is tapped. It is passed unchanged to
     * the editor screen as "position".
     */
    private int pos = -1;
    /**
     * One-shot flag set just before a day is chosen. setCheckInfo fills the detail panel only
     * while it is true and then clears it, so any other call shows the reminder text instead.
     */
    private boolean isClick = false;
    /**
     * Latest successful week result for all clerks. It is forwarded to the editor screen.
     */
    private AllEmployeesRoasterObj roasterAllObj;
    /**
     * Latest successful month result for the selected clerk. It is forwarded to the editor screen.
     */
    private AllEmployeesRoasterObj roasterUserObj;
    /**
     * Day of the last tapped grid cell, or the current time by default. getScheduleList and the
     * pull refresh build a week from it when no week page has been reported yet.
     */
    private DateTime weekDateTime;
    /**
     * Date handed in by the caller. The first month page change uses it once in place of the
     * page's own date and then sets it back to null.
     */
    private DateTime selectDateTime;
    private String statusStr = "";
    /**
     * Date of the week or month page shown now. It goes to the second editor screen as
     * "weekDateTime".
     */
    private DateTime newDateTime;
    /**
     * Day whose details the month view shows. Its day of month also picks the entry from
     * schedulingArry.
     */
    private DateTime monthDateTime;
    /**
     * Days of the week page shown now, indexed by grid column. The arrows step from its first or
     * last entry.
     */
    public List<DateTime> weekDateTimeArry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. ButterKnife must bind before setView uses
        // PullRefresh, and getData must run before initData reads storeObj and titleNameObj.
        // setHeaderView, called from setView, must create the header views before setListener
        // attaches to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logbook_roaster);
        JumpAnimation.Dynamic(LogbookRoasterActivity.this);

        ButterKnife.bind(this);
        getData();
        setView();
        setListener();
        initData();
    }


    /**
     * 權限控制
     */
    private void setPermissions() {
        // Looks up the current user's ACTIVE clerk record for this store. A manager flag of "T"
        // grants edit access only while the schedule is still unsubmitted (empty status) or was
        // rejected. Users whose reference is not "CLERK" always get the edit button and the status
        // label.
        boolean isManager = false;
        CurrentUser meObj = CodeManager.userOBJ(LogbookRoasterActivity.this);
        if (meObj.reference_obj.equals("CLERK")) {
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj.store_id = storeObj.store_id;
            // The record built above serves only as a query template, and it is replaced by the
            // stored entity.
            clerkObj = new rms_store_clerkManager().getEntityByParameter(LogbookRoasterActivity.this, clerkObj);
            if ((clerkObj.manager).equals("T") && (statusStr.equals("") || statusStr.equals("REJECTED"))) {
                editData.setVisibility(View.VISIBLE);
            } else {
                editData.setVisibility(View.INVISIBLE);
            }
            if (clerkObj.manager.equals("T")) isManager = true;
        } else {
            editData.setVisibility(View.VISIBLE);
            isManager = true;
        }
        // Only managers see the status label. For other users the label keeps whatever visibility
        // it already had.
        if (isManager) {
            tv_status.setVisibility(View.VISIBLE);
            // An empty or unrecognised status falls to the default case and shows the "not
            // submitted" text in red.
            switch (statusStr) {
                case "SUBMITTED":
                    tv_status.setText("班表已提交待审");
                    tv_status.setTextColor(Color.parseColor("#4A90E2"));
                    break;
                case "APPROVED":
                    tv_status.setText("班表已审核生效");
                    tv_status.setTextColor(Color.parseColor("#7ED321"));
                    break;
                case "REJECTED":
                    tv_status.setText("班表已撤回");
                    tv_status.setTextColor(Color.parseColor("#D0021B"));
                    break;
                default:
                    tv_status.setText("班表尚未提交");
                    tv_status.setTextColor(Color.parseColor("#D0021B"));
                    break;
            }
        }
    }


    /**
     * The store, an optional start date and an optional clerk arrive as serializable extras.
     */
    private void getData() {
        Intent intent = getIntent();
        storeObj = (rms_store) intent.getSerializableExtra("storeObj");
        selectDateTime = (DateTime) intent.getSerializableExtra("dateTime");
        titleNameObj = (EmployeesNameObj) intent.getSerializableExtra("titleNameObj");
        // nameObj starts out as the same object as the title clerk. A grid tap later points it at
        // the tapped row's clerk while titleNameObj stays unchanged.
        nameObj = titleNameObj;
    }

    private void setView() {

        // The pullable view is a list whose first row is the calendar header. This is why the list
        // item click ignores position 0.
        PullRefresh.setOnPullListener(new MyPullListener());

        roasterList = (PullableListView) PullRefresh.getPullableView();
        View view = LayoutInflater.from(this).inflate(R.layout.head_logbook_roaster_item, null);
        setHeaderView(view);
        roasterList.addHeaderView(view);
    }


    private void setHeaderView(View view) {
        ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        // yearAndMonth starts at the current month, before any calendar reports a page.
        dateTime = new DateTime();
        yearAndMonth = String.valueOf(dateTime.getYear()) + "-" + String.format("%02d", dateTime.getMonthOfYear());
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_status = (TextView) view.findViewById(R.id.status);
        gridView = (GridView) view.findViewById(R.id.gridView);
        addView = (LinearLayout) view.findViewById(R.id.ll_addView);
        ll_nameList = (LinearLayout) view.findViewById(R.id.ll_nameList);
        ll_weekCalendar = (LinearLayout) view.findViewById(R.id.ll_weekCalendar);
        weekCalendar = (WeekCalendar) view.findViewById(R.id.weekCalendar);
        // Both calendars receive the roster list as their parent view.
        weekCalendar.setParentView(roasterList);
        ll_monthCalendar = (LinearLayout) view.findViewById(R.id.ll_monthCalendar);
        monthCalendar = (MonthCalendar) view.findViewById(R.id.monthCalendar);
        monthCalendar.setParentView(roasterList);

        rl_shift = (RelativeLayout) view.findViewById(R.id.rl_shift);
        tv_shiftTime = (TextView) view.findViewById(R.id.tv_shiftTime);
        tv_shift = (TextView) view.findViewById(R.id.tv_shift);
        // tv_shift's background is a GradientDrawable. It is painted white here, and setCheckInfo
        // recolours it for each selected shift.
        GradientDrawable myGrad = (GradientDrawable) tv_shift.getBackground();
        myGrad.setColor(Color.rgb(255, 255, 255));
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_type = (AutoSizeTextView) view.findViewById(R.id.tv_type);
        tv_checkin_time = (TextView) view.findViewById(R.id.tv_checkin_time);
        tv_checkout_time = (TextView) view.findViewById(R.id.tv_checkout_time);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        tv_remind = (TextView) view.findViewById(R.id.tv_remind);
    }

    private NameSpinerWindow mSpinerWindow;
    private ArrayList<EmployeesNameObj> nameArry;
    private EmployeesNameObj titleNameObj;

    /**
     * 事件设置
     */
    private void setListener() {

        rl_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rl_titleName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The popup exists only after setTitleName has received a non-null employee list,
                // so tapping the title before data arrives does nothing.
                if (mSpinerWindow != null) {
                    mSpinerWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
                    mSpinerWindow.showAsDropDown(rl_title, 0, 0); // 調整下拉框
                    setTextImage(R.drawable.pop_up);
                    // The window is dimmed while the popup is open. The dismiss listener and the
                    // item click set the alpha back to 1.
                    backgroundAlpha(0.6f);
                }
            }
        });

        editData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The editor opens only once the employee list has loaded.
                if (nameArry != null && nameArry.size() > 0) {
                    boolean isAllCome = false;
                    Intent intent;
                    // In single-clerk month mode the first editor screen opens. In all-clerks mode
                    // the second editor opens and also receives the date of the week page shown
                    // now. Both use request code 1, which onActivityResult handles.
                    if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                        intent = new Intent(LogbookRoasterActivity.this, EditRoasterActivity.class);
                    } else {
                        isAllCome = true;
                        intent = new Intent(LogbookRoasterActivity.this, EditRoasterSecondActivity.class);
                        intent.putExtra("weekDateTime", newDateTime);
                    }
                    intent.putExtra("position", pos);
                    intent.putExtra("status", statusStr);
                    intent.putExtra("isAllCome", isAllCome);
                    intent.putExtra("nameObj", nameObj);
                    intent.putExtra("titleNameObj", titleNameObj);
                    intent.putExtra("monthDateTime", monthDateTime);
                    intent.putExtra("storeObj", storeObj);
                    intent.putExtra("EmployeesArry", nameArry);
                    intent.putExtra("roasterAllObj", roasterAllObj);
                    intent.putExtra("roasterUserObj", roasterUserObj);
                    startActivityForResult(intent, 1);
                }
            }
        });

        ll_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dateMonth;
                // In month mode this steps yearAndMonth back one month and moves the month
                // calendar to day 1. In week mode it takes the first day of the shown week, goes
                // back 30 days and moves the week calendar there. These handlers fetch no data;
                // the requests start in the page-change listeners below.
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                    dateMonth = GetTimeUtil.dateFormat(Calendar.MONTH, yearAndMonth, -1, "yyyy-MM");
                    yearAndMonth = dateMonth;
                    // The substrings rely on the year-month format, where characters 0 to 3 are
                    // the year and 5 to 6 the month.
                    monthCalendar.setDate(Integer.valueOf(yearAndMonth.substring(0, 4)),
                            Integer.valueOf(yearAndMonth.substring(5, 7)), 1, true, null);
                } else {
                    if (weekDateTimeArry != null) {
                        DateTime timeStr = weekDateTimeArry.get(0);
                        // The substrings below rely on the year-month-day format: characters 0 to
                        // 3 are the year, 5 to 6 the month, and the last two the day.
                        dateMonth = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), -30, "yyyy-MM-dd");
                        yearAndMonth = dateMonth.substring(0, 4) + "-" + dateMonth.substring(5, 7);
                        weekCalendar.setDate(Integer.valueOf(dateMonth.substring(0, 4)),
                                Integer.valueOf(dateMonth.substring(5, 7)),
                                Integer.valueOf(dateMonth.substring(dateMonth.length() - 2)), true, null);
                    }
                }
            }
        });

        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String dateMonth;
                // These icons step by one week and act only in all-clerks mode; initData hides
                // them in month mode. Stepping back starts from the first day of the week and
                // subtracts 7 days.
                if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
                    if (weekDateTimeArry != null) {
                        DateTime timeStr = weekDateTimeArry.get(0);
                        dateMonth = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), -7, "yyyy-MM-dd");
                        yearAndMonth = dateMonth.substring(0, 4) + "-" + dateMonth.substring(5, 7);
                        weekCalendar.setDate(Integer.valueOf(dateMonth.substring(0, 4)),
                                Integer.valueOf(dateMonth.substring(5, 7)),
                                Integer.valueOf(dateMonth.substring(dateMonth.length() - 2)), true, null);
                    }
                }
            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dateMonth;
                // This mirrors the left handler, stepping one month forward in month mode or 30
                // days forward from the week's first day in week mode.
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                    dateMonth = GetTimeUtil.dateFormat(Calendar.MONTH, yearAndMonth, 1, "yyyy-MM");
                    yearAndMonth = dateMonth;
                    monthCalendar.setDate(Integer.valueOf(yearAndMonth.substring(0, 4)),
                            Integer.valueOf(yearAndMonth.substring(5, 7)), 1, true, null);
                } else {
                    if (weekDateTimeArry != null) {
                        DateTime timeStr = weekDateTimeArry.get(0);
                        dateMonth = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), 30, "yyyy-MM-dd");
                        yearAndMonth = dateMonth.substring(0, 4) + "-" + dateMonth.substring(5, 7);
                        weekCalendar.setDate(Integer.valueOf(dateMonth.substring(0, 4)),
                                Integer.valueOf(dateMonth.substring(5, 7)),
                                Integer.valueOf(dateMonth.substring(dateMonth.length() - 2)), true, null);
                    }
                }
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String dateMonth;
                // Stepping forward starts from the last day of the shown week and adds 7 days, so
                // the target always falls in the following week.
                if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
                    if (weekDateTimeArry != null) {
                        DateTime timeStr = weekDateTimeArry.get(weekDateTimeArry.size() - 1);
                        dateMonth = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), 7, "yyyy-MM-dd");
                        yearAndMonth = dateMonth.substring(0, 4) + "-" + dateMonth.substring(5, 7);
                        weekCalendar.setDate(Integer.valueOf(dateMonth.substring(0, 4)),
                                Integer.valueOf(dateMonth.substring(5, 7)),
                                Integer.valueOf(dateMonth.substring(dateMonth.length() - 2)), true, null);
                    }
                }
            }
        });

        // Tapping a single day in the week strip has no effect here. Day selection in week mode
        // goes through the grid instead.
        weekCalendar.setOnClickWeekCalendarListener(new OnClickWeekCalendarListener() {

            @Override
            public void onClickWeekCalendar(DateTime dateTime) {

            }
        });

        weekCalendar.setOnWeekCalendarPageChangeListener(new OnWeekCalendarPageChangeListener() {

            @Override
            public void onWeekCalendarPageSelected(DateTime dateTime, List<DateTime> weekDateArry) {
                // Stores the new week's days and date, updates the month label, and fetches the
                // week schedule only in all-clerks mode.
                weekDateTimeArry = weekDateArry;
                newDateTime = dateTime;
                tv_time.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月");
                yearAndMonth = String.valueOf(dateTime.getYear()) + "-" + String.format("%02d", dateTime.getMonthOfYear());
                if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
                    getScheduleList();
                }
            }
        });

        monthCalendar.setOnClickMonthCalendarListener(new OnClickMonthCalendarListener() {

            @Override
            public void onClickMonthCalendar(DateTime dateTime) {
                // Entry i of schedulingArry belongs to day i + 1 of the month, so tapping day 15
                // reads index 14.
                if (schedulingArry != null && schedulingArry.size() > 0) {
                    int index = dateTime.getDayOfMonth();
                    SchedulingObj obj = schedulingArry.get(index - 1);
                    monthDateTime = dateTime;
                    isClick = true;
                    setCheckInfo(obj, monthDateTime, titleNameObj.getLast_name());
                }
            }
        });

        monthCalendar.setOnMonthCalendarPageChangeListener(new OnMonthCalendarPageChangeListener() {

            @Override
            public void onMonthCalendarPageSelected(DateTime dateTime) {
                // On the first page change after launch, the caller's date overrides the page
                // date, so the detail panel opens on that day. Clearing selectDateTime makes later
                // pages use their own date.
                if (selectDateTime != null) {
                    monthDateTime = selectDateTime;
                    dateTime = selectDateTime;
                    selectDateTime = null;
                } else {
                    monthDateTime = dateTime;
                }
                newDateTime = dateTime;
                tv_time.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月");
                yearAndMonth = String.valueOf(dateTime.getYear()) + "-" + String.format("%02d", dateTime.getMonthOfYear());
                // The month schedule is fetched only when a specific clerk is selected.
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                    getScheduleMonthByUser(nameObj);
                }
            }
        });

        roasterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the calendar header, so only note rows react. Each known
                // application type opens its matching request screen with request code 2, and any
                // other type is ignored.
                if (position != 0) {
                    NotesInfoObj notesInfoObj = (NotesInfoObj) parent.getItemAtPosition(position);
                    Intent intent;
                    switch (notesInfoObj.getApplication_type()) {
                        case "LEAVE":
                            intent = new Intent(LogbookRoasterActivity.this, VacationRequestActivity.class);
                            intent.putExtra("StoreObj", storeObj);
                            intent.putExtra("NotesInfoObj", notesInfoObj);
                            startActivityForResult(intent, 2);
                            break;
                        case "OT":
                            intent = new Intent(LogbookRoasterActivity.this, OvertimeRecordsActivity.class);
                            intent.putExtra("StoreObj", storeObj);
                            intent.putExtra("NotesInfoObj", notesInfoObj);
                            startActivityForResult(intent, 2);
                            break;
                        case "OFF":
                            intent = new Intent(LogbookRoasterActivity.this, LeaveRecordActivity.class);
                            intent.putExtra("StoreObj", storeObj);
                            intent.putExtra("NotesInfoObj", notesInfoObj);
                            startActivityForResult(intent, 2);
                            break;
                        case "CHANGE":
                            intent = new Intent(LogbookRoasterActivity.this, ShiftApplicationActivity.class);
                            intent.putExtra("StoreObj", storeObj);
                            intent.putExtra("NotesInfoObj", notesInfoObj);
                            startActivityForResult(intent, 2);
                            break;
                        case "RETROACTIVE":
                            intent = new Intent(LogbookRoasterActivity.this, RetroactiveApplicationActivity.class);
                            intent.putExtra("StoreObj", storeObj);
                            intent.putExtra("NotesInfoObj", notesInfoObj);
                            startActivityForResult(intent, 2);
                            break;
                    }
                }
            }
        });
    }

    private void getScheduleList() {
        // If no week page has been reported yet, the week is built from weekDateTime.
        if (weekDateTimeArry == null) {
            Utils.NCalendar calendar = Utils.getWeekCalendar(weekDateTime);
            weekDateTimeArry = calendar.dateTimeList;
        }
        // The network helper reports no connection as the string "null". The loading dialog shown
        // here is closed only by the later getClassTable result or by a failure callback.
        if (!NetworkTypeUtils.getCurrentNetType(LogbookRoasterActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(LogbookRoasterActivity.this);
            new LogbookScheduleBusiness(LogbookRoasterActivity.this).getScheduleList(weekDateTimeArry, storeObj.store_id);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getClassTable() {
        if (!NetworkTypeUtils.getCurrentNetType(LogbookRoasterActivity.this).equals("null")) {
            // This request shows no loading dialog of its own. It runs after each successful
            // schedule fetch, and its result is the schedule status string.
            new LogbookScheduleBusiness(LogbookRoasterActivity.this).getClassTable(storeObj.store_id, yearAndMonth);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        // Both anchor dates default to now when the caller gave none.
        if (weekDateTime == null) {
            weekDateTime = new DateTime();
        }
        if (monthDateTime == null) {
            monthDateTime = new DateTime();
        }
        tv_storeName.setText(storeObj.store_name);
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            titleName.setText(titleNameObj.getLast_name());
        } else {
            titleName.setText("所有店员");
        }

        // Picks the mode. A specific clerk gets the month calendar and no week-step icons;
        // otherwise the week strip and grid are shown. Each mode is first drawn from a fresh,
        // empty result object so the views exist before any request returns.
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            ll_weekCalendar.setVisibility(View.GONE);
            ll_monthCalendar.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            initDataByUser(new AllEmployeesRoasterObj());
        } else {
            ll_weekCalendar.setVisibility(View.VISIBLE);
            ll_monthCalendar.setVisibility(View.GONE);
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            initDataByAll(new AllEmployeesRoasterObj());
        }

    }

    /**
     * Draws all-clerks mode in a set order. The grid is built and measured before setNameinfo, so
     * gridViewHeight is current when the name rows are sized.
     */
    private void initDataByAll(AllEmployeesRoasterObj roasterObj) {
        setTitleName(roasterObj.getEmployeesArry());
        setViewPagerAdapter(roasterObj.getEmployeesSchedulingArry());
        setNameinfo(roasterObj.getEmployeesArry());
        setScheduInfo(roasterObj.getSchedulingInfoArry());
        // isClick is always false at this point, because it is set only right before setCheckInfo
        // calls that clear it again. This call therefore resets the detail panel to the reminder
        // text.
        setCheckInfo(new SchedulingObj(), null, "");
        setNotesAdapter(roasterObj.getNotesInfoArry());
    }

    /**
     * Draws single-clerk mode. The detail panel is filled by setMonthCalendarScheduling for the
     * day in monthDateTime.
     */
    private void initDataByUser(AllEmployeesRoasterObj roasterObj) {
        setTitleName(roasterObj.getEmployeesArry());
        setMonthCalendarScheduling(roasterObj.getEmployeesSchedulingArry());
        setScheduInfo(roasterObj.getSchedulingInfoArry());
        setNotesAdapter(roasterObj.getNotesInfoArry());
    }

    private ArrayList<SchedulingObj> schedulingArry;

    /**
     * The same list instance is cleared and refilled, then handed to the month calendar with the
     * date in monthDateTime.
     */
    private void setMonthCalendarScheduling(ArrayList<SchedulingObj> arry) {
        if (schedulingArry == null) {
            schedulingArry = new ArrayList<>();
        } else {
            schedulingArry.clear();
        }
        schedulingArry.addAll(arry);
        monthCalendar.setDate(monthDateTime.getYear(), monthDateTime.getMonthOfYear(), monthDateTime.getDayOfMonth(), false, schedulingArry);
        // When data exists, the day in monthDateTime is selected automatically. Day d reads entry
        // d - 1.
        if (schedulingArry.size() > 0) {
            SchedulingObj obj = schedulingArry.get(monthDateTime.getDayOfMonth() - 1);
            isClick = true;
            setCheckInfo(obj, monthDateTime, titleNameObj.getLast_name());
        }
    }

    private void setScheduInfo(ArrayList<ShiftInfoObj> schedulingInfoArry) {
        // Builds the shift legend, one chip per shift. A null list leaves the previous legend in
        // place.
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
     * 创建班次视图
     *
     * @param weight         班次数量
     * @param schedulingInfo 班次信息
     * @return 包含班次视图的布局
     */
    public View createView(int weight, ShiftInfoObj schedulingInfo) {
        View shiftView = LayoutInflater.from(this).inflate(R.layout.layout_shift_info, null);
        TextView shiftName = (TextView) shiftView.findViewById(R.id.tv_shiftName);
        TextView shiftTime = (TextView) shiftView.findViewById(R.id.tv_shiftTime);
        // The icon colour is three comma-separated integer components for red, green and blue,
        // each parsed into Color.rgb.
        String[] colorArr = schedulingInfo.getIcon_color().split("\\,");
        // mutate() gives each chip its own drawable state. Without it, chips inflated from the
        // same background resource would share one colour.
        GradientDrawable myGrad = (GradientDrawable) shiftName.getBackground().mutate();
        myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
        shiftName.setText(schedulingInfo.getIcon_text());
        // Only the first five characters of each time are kept, so "09:00:00" is shown as "09:00".
        shiftTime.setText((schedulingInfo.getStart_time()).substring(0, 5) + "-" + schedulingInfo.getEnd_time().substring(0, 5));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With exactly four shifts, the wrapper width is four chip widths plus a quarter of the
        // screen width left after 20 px and those chips. For example, with a 1080 px screen and
        // 200 px chips: 800 + (1080 - 20 - 800) / 4 = 865.
        if (weight == 4) {
            int W = getWindowManager().getDefaultDisplay().getWidth();
            shiftView.getMeasuredHeight();
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(shiftView.getWidth() * 4 + (W - 20 - shiftView.getWidth() * 4) / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER);
        }
        linearLayout.addView(shiftView);
        return linearLayout;
    }

    private ArrayList<EmployeesNameObj> employeesNameArry;

    private void setNameinfo(ArrayList<EmployeesNameObj> arry) {
        // Builds the name column beside the grid, one label per clerk, in the same order as the
        // grid rows.
        if (employeesNameArry == null) {
            employeesNameArry = new ArrayList<>();
        } else {
            employeesNameArry.clear();
        }
        if (arry != null) {
            employeesNameArry.addAll(arry);
            ll_nameList.removeAllViews();
            for (int i = 0; i < employeesNameArry.size(); i++) {
                EmployeesNameObj nameInfo = employeesNameArry.get(i);
                AutoSizeTextView textView = new AutoSizeTextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.colorClerkNumCircle));
                // Each label gets an equal share of the grid height; for example, 600 px and 4
                // clerks give 150 px each. The division only runs inside the loop, so an empty
                // list never divides by zero.
                textView.setHeight(gridViewHeight / employeesNameArry.size());
                textView.setText(nameInfo.getLast_name());
                ll_nameList.addView(textView);
                ll_nameList.setOrientation(LinearLayout.VERTICAL);
            }
            ll_nameList.setMinimumHeight(gridViewHeight);
        }
    }


    private void setTitleName(ArrayList<EmployeesNameObj> employeesArry) {
        // A null list leaves both the spinner and nameArry unchanged.
        if (employeesArry != null) {
            if (nameArry == null) {
                nameArry = new ArrayList<>();
            } else {
                nameArry.clear();
            }
            // Index 0 is an added "all clerks" entry, so each clerk's spinner position is its
            // employee index plus one.
            EmployeesNameObj nameObj = new EmployeesNameObj();
            nameObj.setLast_name("所有店员");
            nameArry.add(nameObj);
            nameArry.addAll(employeesArry);
            // The popup is rebuilt on every result, with the current title text as the preselected
            // entry.
            mSpinerWindow = new NameSpinerWindow(this, titleName.getText().toString().trim(), nameArry, itemClickListener);
            mSpinerWindow.setOnDismissListener(dismissListener);
        }
    }


    /**
     * Asks for one clerk's month, using yearAndMonth and that clerk's user id.
     */
    private void getScheduleMonthByUser(EmployeesNameObj nameObj) {
        if (!NetworkTypeUtils.getCurrentNetType(LogbookRoasterActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(LogbookRoasterActivity.this);
            //请求数据
            new LogbookScheduleBusiness(LogbookRoasterActivity.this).getScheduleMonthByUser(yearAndMonth, storeObj.store_id, nameObj.getUser_id());
        } else {
            Toast.makeText(this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择框点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup is closed and the window brightness restored before the view is switched
            // to the picked entry.
            mSpinerWindow.dismiss();
            backgroundAlpha(1f);
            titleNameObj = nameArry.get(position);
            nameObj = titleNameObj;
            titleName.setText(nameObj.getLast_name());
            // Keeps the popup single-choice. The shared selection map is cleared and only the
            // tapped row is marked, unless that row was already checked.
            NameSpinerWindow.ViewHolder component = (NameSpinerWindow.ViewHolder) view.getTag();
            if (!component.check.isChecked()) {
                NameSpinerWindow.getIsSelected().clear();
                NameSpinerWindow.initData("");
                component.check.toggle();
                NameSpinerWindow.getIsSelected().put(position, component.check.isChecked());
                NameSpinerWindow.notifyChanged();
            }
            // Switches modes to match the choice.
            if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                ll_weekCalendar.setVisibility(View.GONE);
                ll_monthCalendar.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                // In month mode the clerk's data is loaded for the month in monthDateTime, so
                // changing clerk keeps the month shown.
                tv_time.setText(monthDateTime.getYear() + "年" + monthDateTime.getMonthOfYear() + "月");
                yearAndMonth = String.valueOf(monthDateTime.getYear()) + "-" + String.format("%02d", monthDateTime.getMonthOfYear());
                getScheduleMonthByUser(nameObj);
            } else {
                ll_weekCalendar.setVisibility(View.VISIBLE);
                ll_monthCalendar.setVisibility(View.GONE);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                // In week mode the label and anchor come from weekDateTime. getScheduleList reuses
                // the existing weekDateTimeArry when it is set.
                newDateTime = weekDateTime;
                tv_time.setText(weekDateTime.getYear() + "年" + weekDateTime.getMonthOfYear() + "月");
                getScheduleList();
            }
        }
    };

    /**
     * 恢复图片
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Runs however the popup closes. It restores the down arrow and full window
            // brightness.
            setTextImage(R.drawable.pop_down);
            backgroundAlpha(1f);
        }
    };


    /**
     * Sets the alpha of the whole activity window, from 0 for transparent to 1 for opaque. This is
     * used to dim the screen behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void setTextImage(int resId) {
        iconDown.setBackgroundResource(resId);
    }

    private TextView tv_status;
    private SchedulingGridViewAdpter gridViewAdpter;
    private ArrayList<SchedulingObj> employeesSchedulingArry;

    /**
     * The grid is laid out in seven columns, so each row holds one clerk's week and each column
     * one day. A null list leaves the old grid in place.
     */
    private void setViewPagerAdapter(ArrayList<SchedulingObj> arry) {
        if (arry != null) {
            if (employeesSchedulingArry == null) {
                employeesSchedulingArry = new ArrayList<>();
            } else {
                employeesSchedulingArry.clear();
            }
            employeesSchedulingArry.addAll(arry);
            gridViewAdpter = new SchedulingGridViewAdpter(this, employeesSchedulingArry);
            gridView.setAdapter(gridViewAdpter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    SchedulingObj obj = (SchedulingObj) gridView.getItemAtPosition(position);
                    SchedulingGridViewAdpter.ViewHolder component = (SchedulingGridViewAdpter.ViewHolder) arg1.getTag();
                    // Single selection: the adapter's selection map is cleared and only the tapped
                    // cell is checked. Tapping the already checked cell skips this step but still
                    // refreshes the details.
                    if (!component.check.isChecked()) {
                        gridViewAdpter.getIsSelected().clear();
                        gridViewAdpter.initData(position);
                        component.check.toggle();
                        gridViewAdpter.getIsSelected().put(position, component.check.isChecked());
                        gridViewAdpter.notifyDataSetChanged();
                    }
                    // The tapped index is stored in the field before the local variable below
                    // shadows that name.
                    pos = position;
                    // The column gives the day and the row gives the clerk. For example, position
                    // 16 gives column 2 (the third day of the week) and row 2 (the third clerk).
                    int count = position % 7;
                    weekDateTime = weekDateTimeArry.get(count);
                    int pos = position / 7;
                    nameObj = employeesNameArry.get(pos);
                    isClick = true;
                    setCheckInfo(obj, weekDateTime, nameObj.getLast_name());
                }
            });
            // The height is recomputed every time the adapter changes, because the number of clerk
            // rows can change.
            setGridViewHeight();
        }
    }

    /**
     * Fills the detail panel for one schedule entry when isClick is set, and otherwise shows the
     * reminder. Callers set isClick just before calling this method.
     */
    private void setCheckInfo(SchedulingObj obj, DateTime dateTimeObj, String lastName) {
        if (isClick) {
            tv_remind.setVisibility(View.GONE);
            rl_shift.setVisibility(View.VISIBLE);
            String firstCheck = ProjectUtil.Filter(obj.getFirst_check_in());
            String lastCheck = ProjectUtil.Filter(obj.getLast_check_out());
            // An entry counts as scheduled only when both its key id and its shift are non-empty.
            // Otherwise the date, an "unscheduled" grey chip and the supplied name are shown.
            if (!obj.getKey_id().equals("") && !obj.getSchedule_shift().equals("")) {
                tv_shiftTime.setText(ProjectUtil.Filter(obj.getSchedule_date()));
                tv_shift.setText(ProjectUtil.Filter(obj.getIcon_text()));
                String[] colorArr = obj.getIcon_color().split("\\,");
                GradientDrawable myGrad = (GradientDrawable) tv_shift.getBackground();
                myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
                tv_name.setText(ProjectUtil.Filter(obj.getLast_name()));
                tv_type.setVisibility(View.VISIBLE);
                tv_type.setText("");
                // Flags are "T" strings. Late and left-early combine into one label and take
                // precedence over the absence checks.
                if (obj.getLate().equals("T") && obj.getLeave().equals("T")) {
                    tv_type.setText("迟到/早退");
                    tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                } else if (obj.getLate().equals("T")) {
                    tv_type.setText("迟到");
                    tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                } else if (obj.getLeave().equals("T")) {
                    tv_type.setText("早退");
                    tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                } else {
                    //当前日期是否大于排班时间
                    boolean result = GetTimeUtil.getCompare(obj.getSchedule_date(), GetTimeUtil.getCurrentTime(), "yyyy-MM-dd");
                    // For a past date, no check-in and no check-out gives "absent". A check-in
                    // without a check-out gives "not signed out". For today's date the label is
                    // left empty.
                    if (result && firstCheck.equals("") && lastCheck.equals("")) {
                        tv_type.setText("缺勤");
                        tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                    } else if (result && !firstCheck.equals("") && lastCheck.equals("")) {
                        tv_type.setText("未签出");
                        tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                    } else if (obj.getSchedule_date().equals(GetTimeUtil.getCurrentTime())) {
                        tv_type.setText("");
                    }
                }
                // Overtime, shift change, vacation and retroactive sign-in labels are appended in
                // that order, joined by "/". For example, late plus overtime reads "迟到/加班".
                if (obj.getOt().equals("T")) {
                    if (tv_type.getText().toString().trim().equals("")) {
                        tv_type.setText("加班");
                    } else {
                        tv_type.setText(tv_type.getText().toString().trim() + "/加班");
                    }
                    tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                }
                if (obj.getChange().equals("T")) {
                    if (tv_type.getText().toString().trim().equals("")) {
                        tv_type.setText("调班");
                    } else {
                        tv_type.setText(tv_type.getText().toString().trim() + "/调班");
                    }
                    tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                }
                if (obj.getVacation().equals("T")) {
                    if (tv_type.getText().toString().trim().equals("")) {
                        tv_type.setText("休假");
                    } else {
                        tv_type.setText(tv_type.getText().toString().trim() + "/休假");
                    }
                    tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                }
                if (obj.getRetroactive().equals("T")) {
                    if (tv_type.getText().toString().trim().equals("")) {
                        tv_type.setText("补签");
                    } else {
                        tv_type.setText(tv_type.getText().toString().trim() + "/补签");
                    }
                    tv_type.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                }
                // When no condition applied, the label reads "normal" in green.
                if (tv_type.getText().toString().trim().equals("")) {
                    tv_type.setText("正常");
                    tv_type.setTextColor(getResources().getColor(R.color.cn_btn_green));
                }
            } else {
                // dateTimeObj is needed only for unscheduled entries. Calls that pass null do so
                // with isClick false, so they never reach this line.
                tv_shiftTime.setText(String.valueOf(dateTimeObj.toLocalDate()));
                tv_shift.setText("未排班");
                tv_type.setText("");
                GradientDrawable myGrad = (GradientDrawable) tv_shift.getBackground();
                myGrad.setColor(Color.rgb(200, 197, 216));
                tv_name.setText(lastName);
            }
            if (!firstCheck.equals("")) {
                // Only the last eight characters of the timestamp are shown, which is its
                // time-of-day part.
                tv_checkin_time.setText("最早签入：" + firstCheck.substring(firstCheck.length() - 8));
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder("最早签入：尚未签入");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                // The prefix "最早签入：" is five characters long, so span 5 to 9 colours exactly the
                // four-character "not yet checked in" text red.
                builder.setSpan(redSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_checkin_time.setText(builder);
            }
            if (!lastCheck.equals("")) {
                tv_checkout_time.setText("最晚签出：" + lastCheck.substring(lastCheck.length() - 8));
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder("最晚签出：尚未签出");
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                builder.setSpan(redSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_checkout_time.setText(builder);
            }
            img_icon.setImageDrawable(getResources().getDrawable(R.drawable.gps));
            // The flag is cleared so the next call without a fresh selection shows the reminder
            // again.
            isClick = false;
        } else {
            tv_remind.setVisibility(View.VISIBLE);
            rl_shift.setVisibility(View.INVISIBLE);
            tv_remind.setText(getResources().getString(R.string.cn_remind_shift));
        }
    }

    private ArrayList<NotesInfoObj> notesArry;

    private void setNotesAdapter(ArrayList<NotesInfoObj> arry) {
        // A null list is treated as empty, so old notes are cleared.
        if (arry == null) {
            arry = new ArrayList<>();
        }
        if (notesArry == null) {
            notesArry = new ArrayList<>();
        } else {
            notesArry.clear();
        }
        notesArry.addAll(arry);
        // The adapter is created once around notesArry. Later calls refill that same list in place
        // and notify the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LogStaffSchedulingAdapter(this, notesArry);
            roasterList.setAdapter(adapter);
        }
    }

    /**
     * 重新计算gridView高度
     */
    private void setGridViewHeight() {
        // Adds up one measured height per grid row. A cell that closes a full row of 7 adds its
        // height, and the last cell of a shorter final row adds its height too. For example, 16
        // cells count cells 7, 14 and 16, giving three rows.
        int numColumns = 7;
        try {
            ListAdapter listAdapter = gridView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                int len = listAdapter.getCount();
                for (int i = 0; i < len; i++) {
                    View listItem = listAdapter.getView(i, null, gridView);
                    // measure(0, 0) passes unspecified size specs, so each cell reports its
                    // natural height.
                    listItem.measure(0, 0);
                    if ((i + 1) % numColumns == 0) {
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    if ((i + 1) == len && (i + 1) % numColumns != 0) {
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
                // Stored for setNameinfo, so the name rows match the grid rows.
                gridViewHeight = totalHeight;
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                params.height = totalHeight;
                gridView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Ends the pull-to-refresh state on every callback, including failures.
        if (PullRefresh != null) {
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                // Each schedule result is drawn, stored for the editor and followed by
                // getClassTable. The status from getClassTable closes the loading dialog and
                // updates permissions.
                switch (type) {
                    case "getScheduleList":
                        initDataByAll((AllEmployeesRoasterObj) obj);
                        roasterAllObj = (AllEmployeesRoasterObj) obj;
                        getClassTable();
                        break;
                    case "getScheduleMonthByUser":
                        initDataByUser((AllEmployeesRoasterObj) obj);
                        roasterUserObj = (AllEmployeesRoasterObj) obj;
                        getClassTable();
                        break;
                    case "getClassTable":
                        RoundProcessDialog.dismissLoading();
                        statusStr = (String) obj;
                        setPermissions();
                        break;
                }
            } else {
                // On failure, the loading dialog is closed and the server message is shown as a
                // toast.
                RoundProcessDialog.dismissLoading();
                remind(messageResult);
            }
        }
    }

    private void remind(String messageResult) {
        Toast.makeText(this, messageResult, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The editor reports which view changed. A reload happens only when the flag
                // matches the mode shown now: isUser in single-clerk mode, isAll in all-clerks
                // mode.
                case 1:
                    boolean isAll = data.getBooleanExtra("isAll", false);
                    boolean isUser = data.getBooleanExtra("isUser", false);
                    if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                        if (isUser) {
                            getScheduleMonthByUser(nameObj);
                        }
                    } else {
                        if (isAll) {
                            getScheduleList();
                        }
                    }
                    // After any successful edit, the "action.SignInListActivity" broadcast is sent
                    // so its receivers can refresh.
                    Intent intent = new Intent();
                    intent.setAction("action.SignInListActivity");
                    sendBroadcast(intent);
                    break;
                case 2:
                    // After a request screen returns OK, a pull refresh is started, which reloads
                    // the current mode.
                    PullRefresh.autoRefresh();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish() and the exit animation run after the default back handling.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(LogbookRoasterActivity.this);
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Issues the same requests as getScheduleMonthByUser and getScheduleList, but without
            // the loading dialog. refreshFinish in CallBackApiAnyObj ends the pull.
            if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                if (!NetworkTypeUtils.getCurrentNetType(LogbookRoasterActivity.this).equals("null")) {
                    new LogbookScheduleBusiness(LogbookRoasterActivity.this).getScheduleMonthByUser(yearAndMonth, storeObj.store_id, nameObj.getUser_id());
                } else {
                    Toast.makeText(LogbookRoasterActivity.this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (weekDateTimeArry == null) {
                    Utils.NCalendar calendar = Utils.getWeekCalendar(weekDateTime);
                    weekDateTimeArry = calendar.dateTimeList;
                }
                if (!NetworkTypeUtils.getCurrentNetType(LogbookRoasterActivity.this).equals("null")) {
                    new LogbookScheduleBusiness(LogbookRoasterActivity.this).getScheduleList(weekDateTimeArry, storeObj.store_id);
                } else {
                    Toast.makeText(LogbookRoasterActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
        /**
         * Loading more is not used on this screen, so pulling up does nothing.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }
}
