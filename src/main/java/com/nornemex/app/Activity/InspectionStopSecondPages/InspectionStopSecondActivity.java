/*
 * Shows the inspection records for one chosen day under a calendar header. The header is either a
 * one-week strip (DateAdapter in gridView) or, after a downward pull, a full month grid
 * (CalendarAdapter in gridView1). Each date change stores the day in time as yyyy-MM-dd and calls
 * refresh_view.autoRefresh. The refresh listener asks InspectionSyncBusiness for that day's list,
 * and CallBackApiAnyObj fills the list or opens a record. The week view keeps its position in
 * currentYear/currentMonth/currentWeek/currentNum, the month view in
 * after_year/after_month/after_week, and before_* holds a snapshot of today that decides the
 * colour of the today button. The swipe and pull handlers add a new grid to flipper1, animate to
 * it, then remove child 0, so after each gesture one grid is left.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.nornemex.app.Activity.InspectionStopPages.AddNewInspectionShopPlanActivity;
import com.nornemex.app.Activity.LogBookPages.StoreListActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsStore;
import com.nornemex.app.BussinessLayer.BusinessObject.dailyEveryDayInfoEntity;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CalendarAdapter;
import com.nornemex.app.Tools.Adapter.DateAdapter;
import com.nornemex.app.Tools.Adapter.InspectionStopSecondAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.SpecialCalendar;
import com.nornemex.app.Tools.View.views.RefreshScrollView;
import com.nornemex.app.application.MainApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Receives fling gestures from both calendar grids through gestureDetector. Receives request
 * results from InspectionSyncBusiness through CallBackApiAnyObj.
 */
public class InspectionStopSecondActivity extends MainBaseActivity implements GestureDetector.OnGestureListener, CallBackApiAnyObjDelegate {
    private InspectionStopSecondAdapter inspectionStopAdapter;

    /**
     * Holds the InspectionInfoObj rows behind listView. A successful list result replaces it with
     * the returned list, which is handed to the same adapter.
     */
    private ArrayList array = new ArrayList();

    private LinearLayout today;
    /**
     * Set to 1 the first time the today button turns orange and not reset afterwards. From then
     * on, swipes recolour the button gray before judge or judgeTime decide again.
     */
    private int click;
    private int seal;
    private int mark;
    private ImageView user;
    private ImageView add;
    private ListView listView;
    /**
     * 1 right after the today button jumped back to today, 0 after any other date change. The
     * today button does nothing while it is 1.
     */
    private int Animation;
    /**
     * Gate for day clicks in both grids, switched from outside through setItemClick.
     */
    private boolean isClick = true;
    /**
     * False during the first creation so the first onResume does not reload on top of the
     * autoRefresh started in onCreate.
     */
    private boolean isRun = true;
    private PullRefreshLayout refresh_view;
    private RefreshScrollView scroll;
    /**
     * Column (0–6) of the selected day inside the shown week row. Both adapters are built from it,
     * and the month grid turns it into a cell index together with after_week.
     */
    private int selectPostion;
    /**
     * Selected day, sent to the list request and passed to the add and detail screens.
     */
    private String time;
    /**
     * 0 while the week strip is shown, 1 while the month grid is shown. onFling uses it to pick
     * what a swipe or pull does.
     */
    private int pulldown;
    /**
     * Date of the last list request that was actually sent.
     */
    private String ApiTime = "";
    private ViewFlipper flipper1;
    private GridView gridView;
    private GridView gridView1;
    private CalendarAdapter calendarAdapter;//日历gridview适配器
    private DateAdapter dateAdapter;
    private TextView tvDate;//显示的年月日期
    private int year_c;
    private int month_c;
    private int day_c;
    /**
     * Week row of today within its month, worked out from today's day by SpecialCalendar.
     */
    private int week_c;
    /**
     * 当年当月有几周
     **/
    private int week_num;
    // 当前
    private int currentWeek;
    // 当前
    private int currentNum;
    private int currentYear;
    private int currentMonth;
    private int count;
    private String currentDate = "";
    private GestureDetector gestureDetector;//手势,拖动分页
    private SpecialCalendar sc;//日历
    private int daysOfMonth;// 某月的天数
    private int dayOfWeek;// 某月第一天是星期几
    private boolean isLeapyear;//是否为闰年
    private int weeksOfMonth;// 某月有几周

    /**
     * Cell index (0–41) of the selected day in the month grid. The if/else ladders turn it into
     * after_week, for example cells 14–20 give week 3.
     */
    private int itemSelectPostion;
    //下翻日历的年，周，月
    private int after_year;
    private int after_month;
    private int after_week;
    /**
     * Weekday of the last and first day of after_month, as SpecialCalendar reports them.
     */
    private int last_WeekMonth;
    private int first_WeekMonth;
    private int slide_index;
    private int index;
    /**
     * Together with marker and mark, chooses which formula a right swipe in month mode uses to
     * carry the selected cell into the new month.
     */
    private int distinguish;
    private int marker;
    /**
     * 1 after a swipe in the week strip, 2 after a swipe in the month grid. startExcute and
     * startRunning read them to set marker.
     */
    private int leftSlide;
    private int rightSlide;
    private int click_index;
    private Boolean Leapyear;
    private int dayNumMonth;
    private int itemPosition;
    /**
     * 1 when the selected day sits in a row shared with a neighbouring month and belongs to the
     * other month. Pulling down or up then moves to that month instead of keeping the current one.
     */
    private int after_ItemClick;
    /**
     * Weekday of day 1 of after_month as given to CalendarAdapter. Elsewhere it is used as the
     * cell offset of day 1, for example in slide_index + dayWeek.
     */
    private int dayWeek;
    /**
     * Today's year, month, week row and column, saved in setView. judge, judgeTime and the click
     * handlers compare the selection with these to colour the today button.
     */
    private int before_index;
    private int before_year;
    private int before_month;
    private int before_week;

    /**
     * Weekday header row. The tablet or phone layout is chosen in initCalendar.
     */
    private View weekView;
    private LinearLayout week_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCalendar must run before setView, because setView builds the first DateAdapter from
        // currentYear/currentMonth/currentWeek that initCalendar computes.
        setContentView(R.layout.activity_inspection_stop_second);
        JumpAnimation.Dynamic(this);
        // 初始化
        initCalendar();
        // 设置界面
        setView();
        // Starts on today's date, so the first automatic load shows today's records.
        time = GetTimeUtil.getCurrentTime();
        Log.v("time", time);
        listView = (ListView) findViewById(R.id.info);
        inspectionStopAdapter = new InspectionStopSecondAdapter(this, array);
        // setListener comes after this because it registers the item listener on listView.
        listView.setAdapter(inspectionStopAdapter);
        setListener();
        if (refresh_view != null) {
            // Runs the refresh listener registered in setListener, which loads the list for time.
            refresh_view.autoRefresh();
        }
    }

    private void reloadList() {

    }

    /**
     * Opens the plan editor in "Edit" mode for an existing store plan. It reads
     * resultObj.inspection.template_id, so resultObj.inspection must not be null. Request code 499
     * lets onActivityResult reload the list when the editor finishes.
     */
    public void gotoAddNewInspectionShopPlanActivityVc(RmsStore resultObj) {
        Intent intent = new Intent();
        intent.setClass(this, AddNewInspectionShopPlanActivity.class);
        intent.putExtra("RmsStore", resultObj);
        intent.putExtra("template_id", resultObj.inspection.template_id);
        intent.putExtra("type", "Edit");
        startActivityForResult(intent, 499);
        JumpAnimation.Dynamic(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode. Any screen started here that finishes with
        // result code 499 causes a reload of the current day.
        if (resultCode == 499) {
            refresh_view.autoRefresh();
        }
    }

    /**
     * Registers the click, item and refresh handlers. It needs setView to have found user, add,
     * today and refresh_view, and onCreate to have set listView.
     */
    private void setListener() {
        user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user button leaves this screen with the back transition.
                finish();
                JumpAnimation.DynamicBack(InspectionStopSecondActivity.this);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(InspectionStopSecondActivity.this, StoreListActivity.class);
                intent.putExtra("type", "InspectionShop");
                // Sends the selected day plus the current wall-clock time, giving yyyy-MM-dd
                // HH:mm, so a new plan starts on the chosen day.
                intent.putExtra("timeStr", time + " " + GetTimeUtil.getTimeStrBy(null, "HH:mm"));
                startActivityForResult(intent, 499);
                JumpAnimation.Dynamic(InspectionStopSecondActivity.this);
            }
        });
        today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps back to today unless the last jump was already to today. The order
                // matters. getSystemDate resets currentYear/currentMonth, getCalendar reloads that
                // month's length and first weekday, and today's week row and the month's row count
                // are recomputed before getCurrent normalises them. startExcute then adds the new
                // week grid at index 1, and removeViewAt(0) drops the old one. pulldown is forced
                // to 0, so the week strip returns even if the month grid was open.
                if (Animation != 1) {
                    time = GetTimeUtil.getCurrentTime();
                    refresh_view.autoRefresh();
                    clickAddColor(true);
                    // 设置时间
                    getSystemDate();
                    addGridView();
                    getCalendar(currentYear, currentMonth);
                    week_c = sc.getWeek(dayOfWeek, week_c, day_c);
                    currentWeek = week_c;
                    week_num = sc.getWeeksOfMonth(dayOfWeek, daysOfMonth, weeksOfMonth);
                    currentNum = week_num;
                    getCurrent();
                    startExcute();
                    selectPostion = dateAdapter.getTodayPosition(new Date());
                    pulldown = 0;
                    flipper1.removeViewAt(0);
                    Animation = 1;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 of the list is not backed by array: row n maps to array[n - 1], and rows
                // past the end are ignored.
                if (position != 0 && position - 1 < array.size()) {
                    InspectionInfoObj resultObj = (InspectionInfoObj) array.get(position - 1);
                    // getCurrentNetType gives the text "null" when there is no connection, so the
                    // request is skipped and a toast asks the user to retry.
                    if (NetworkTypeUtils.getCurrentNetType(InspectionStopSecondActivity.this).equals("null")) {
                        Toast.makeText(InspectionStopSecondActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        RoundProcessDialog.showLoading(InspectionStopSecondActivity.this);
                        InspectionSyncBusiness inspectionSyncBusiness = new InspectionSyncBusiness(InspectionStopSecondActivity.this);
                        // The loading dialog stays up until CallBackApiAnyObj arrives with type
                        // "newGetInspectionInfo", which then opens the record.
                        inspectionSyncBusiness.newGetInspectionInfo(null, resultObj.inspection_id, resultObj.store_id);
                    }
                }


            }
        });
        refresh_view.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullRefreshLayout pullToRefreshLayout) {
                // With no network the pull is ended at once as SUCCEED so the spinner stops. The
                // list keeps its old rows.
                if (NetworkTypeUtils.getCurrentNetType(InspectionStopSecondActivity.this).equals("null")) {
                    refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    ApiTime = time;
                    InspectionSyncBusiness inspectionSyncBusiness = new InspectionSyncBusiness(InspectionStopSecondActivity.this);
                    // The answer comes back through CallBackApiAnyObj with type
                    // "newGetInspectionList".
                    inspectionSyncBusiness.newGetInspectionList(time);
                }
            }
        });
    }

    /**
     * Finds the header views and shows the first week strip. It relies on year_c, month_c and the
     * current* fields that initCalendar set. The first grid goes in at flipper index 0, and
     * today's position is then copied into before_* as the reference for the today button.
     */
    private void setView() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        tvDate = (TextView) findViewById(R.id.tv_date);
        refresh_view = (PullRefreshLayout) findViewById(R.id.refresh_view);
        user = (ImageView) findViewById(R.id.user);
        add = (ImageView) findViewById(R.id.add);
        scroll = (RefreshScrollView) findViewById(R.id.scroll);
        //设置当前月
        tvDate.setText(year_c + "年" + month_c + "月");
        gestureDetector = new GestureDetector(this, this);
        //设置控件集合
        flipper1 = (ViewFlipper) findViewById(R.id.flipper1);
        today = (LinearLayout) findViewById(R.id.today);
        clickAddColor(true);
        // The last argument is true only when the shown row is the first week of the month, where
        // leading cells belong to the previous month.
        dateAdapter = new DateAdapter(this, this.getResources(), currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1 ? true : false);
        addGridView();
        gridView.setAdapter(dateAdapter);
        // selectPostion is taken from the adapter after it is built, because the adapter decides
        // which column holds today.
        selectPostion = dateAdapter.getTodayPosition(new Date());
        gridView.setSelection(selectPostion);
        flipper1.addView(gridView, 0);
        //记录当前日历
        before_year = currentYear;
        before_month = currentMonth;
        before_week = currentWeek;
        before_index = selectPostion;
    }

    private void initCalendar() {
        // 首次进入时不在onResume中刷新
        isRun = false;
        week_info = (LinearLayout) findViewById(R.id.week_info);
        // Tablets get a larger weekday header layout.
        if (ProjectUtil.isTablet(this)) {
            weekView = LayoutInflater.from(this).inflate(R.layout.large_daily_week_info, null);
        } else {
            weekView = LayoutInflater.from(this).inflate(R.layout.daily_week_info, null);
        }
        week_info.addView(weekView);
        // Today's date must be read before getCalendar so the month length and first weekday are
        // for the current month.
        getSystemDate();
        sc = new SpecialCalendar();
        getCalendar(year_c, month_c);
        week_num = sc.getWeeksOfMonth(dayOfWeek, daysOfMonth, weeksOfMonth);
        currentNum = week_num;

        week_c = sc.getWeek(dayOfWeek, week_c, day_c);
        currentWeek = week_c;
        //判断周
        getCurrent();
    }


    // 得到某年的某月的天数且这月的第一天是星期几
    public void getCalendar(int year, int month) {
        isLeapyear = sc.isLeapYear(year); // 是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
    }

    //日历GridView
    private void addGridView() {
        int width = new ProjectUtil().getScreenWidth(this);
        gridView = new GridView(this);
        gridView.setNumColumns(7);
        // Seven equal columns across the screen width. For example, a 1080 px wide screen gives
        // 154 px columns.
        gridView.setColumnWidth(width / 7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(0);
        gridView.setClickable(false);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down, pull-to-refresh and the outer scroll view are turned off
                // so a sideways swipe reaches the gesture detector instead of scrolling. Both are
                // turned on again on release.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        refresh_view.getStatus(false);
                        scroll.setScroll(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        refresh_view.getStatus(true);
                        scroll.setScroll(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refresh_view.getStatus(false);
                        break;
                    default:
                        break;
                }
                // Passes every event to gestureDetector so flings on the strip end up in onFling.
                return gestureDetector.onTouchEvent(event);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isClick) {
                    mark = 1;
                    //记录并高亮点击的日期
                    selectPostion = position;
                    dateAdapter.setSeclection(position);
                    after_ItemClick = 0;
                    dayOfWeek = sc.getWeekdayOfMonth(currentYear, currentMonth);
                    // In week 1, columns before the month's first weekday are days of the previous
                    // month. after_ItemClick records this so a pull-down opens that previous
                    // month.
                    if (currentWeek == 1 && dayOfWeek > position) {
                        after_ItemClick = 1;
                    }
                    String year = String.valueOf(dateAdapter.getCurrentYear(selectPostion));
                    String month = "";
                    // Month and day are zero-padded so time is always yyyy-MM-dd, for example
                    // month 3 becomes "03".
                    if (dateAdapter.getCurrentMonth(selectPostion) < 10) {
                        month = "0" + String.valueOf(dateAdapter.getCurrentMonth(selectPostion));
                    } else {
                        month = String.valueOf(dateAdapter.getCurrentMonth(selectPostion));
                    }
                    // The adapter item is the day number as a String. Integer.valueOf throws if
                    // the item is not numeric.
                    String day = (String) parent.getItemAtPosition(position);
                    if (Integer.valueOf(day) < 10) {
                        day = "0" + (String) parent.getItemAtPosition(position);
                    }
                    //设置日期
                    tvDate.setText(year + "年" + month + "月");
                    //判断此天是否在当前时间内
                    if (before_index == selectPostion && before_year == currentYear && before_month == currentMonth && before_week == currentWeek) {
                        clickAddColor(true);
                    } else {
                        clickAddColor(false);
                    }
                    time = year + "-" + month + "-" + day;
                    if (refresh_view != null) {
                        refresh_view.autoRefresh();
                    }
                    // Clears the today marker so the next tap on the today button works again.
                    Animation = 0;
                    dateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 得到当前的年份月份
    public void getCurrent() {
        if (currentWeek > currentNum) {
            if (currentMonth + 1 <= 12) {
                currentMonth++;
            } else {
                currentMonth = 1;
                currentYear++;
            }
            currentWeek = 1;
            currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
        } else if (currentWeek == currentNum) {// 如果最后一周的结束不是星期六，就执行以下操作：
            if (sc.getLastDayOfWeek(currentYear, currentMonth, isLeapyear) != 6) {
                if (currentMonth + 1 <= 12) {
                    currentMonth++;
                } else {
                    currentMonth = 1;
                    currentYear++;
                }
                currentWeek = 1;
                currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
            }
        } else if (currentWeek < 1) {
            if (currentMonth - 1 >= 1) {
                currentMonth--;
            } else {
                currentMonth = 12;
                currentYear--;
                currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
                currentWeek = currentNum - 1;
            }
            isLeapyear = sc.isLeapYear(currentYear); // 检查是否为闰年
            int laseDay = sc.getDaysOfMonth(isLeapyear, currentMonth); // 某月的总天数
            int last_week = sc.getWeekDayOfLastMonth(currentYear,
                    currentMonth, laseDay);
            if (last_week == 6 && leftSlide == 1) {
                currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
                currentWeek = currentNum;
            } else {
                currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
                currentWeek = currentNum - 1;
            }
        }
        getCalendar(currentYear, currentMonth);
    }

    /**
     * Wraps after_month by one step into 1..12 and adjusts after_year, so 13 becomes January of
     * the next year and 0 becomes December of the previous year. It then reloads dayNumMonth for
     * the new month.
     */
    private void updateData() {

        if (after_month > 12) {
            after_month = 1;
            after_year++;
        }
        if (after_month < 1) {
            after_month = 12;
            after_year--;
        }
        Leapyear = sc.isLeapYear(after_year);
        dayNumMonth = sc.getDaysOfMonth(Leapyear, after_month);
    }

    /***
     * 重写手势监听，截取滑动事件
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Horizontal flings over 80 px are tested first, so a diagonal fling counts as a swipe.
     * Otherwise a downward move over 3 px opens the month grid. An upward move over 3 px closes
     * it, but only while it is open. Anything else is not consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // 向左滑动，显示下一周或下一月
        if (e1.getX() - e2.getX() > 80) {
            after_ItemClick = 0;
            if (click == 1) {
                clickAddColor(false);
            }
            // Week mode: the next row, with getCurrent rolling into the next month. startExcute
            // adds the new strip, and judge recolours the today button.
            if (pulldown == 0) {
                mark = 1;
                rightSlide = 1;
                addGridView();
                currentWeek++;
                getCurrent();
                startExcute();
                judge();
            }

            // Month mode: the next month, with updateData wrapping the year. startRunning adds the
            // new grid, and judgeTime recolours the today button.
            if (pulldown == 1) {
                addGridView1();
                after_month++;
                updateData();
                startRunning();
                rightSlide = 2;
                judgeTime();
            }
            flipper1.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipper1.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            // With the old grid at index 0 and the new one at index 1, showPrevious wraps round to
            // the new one. Removing index 0 then leaves only the new grid.
            flipper1.showPrevious();
            flipper1.removeViewAt(0);
            Animation = 0;
            // The selected column lies before day 1 of the month's first row, so it belongs to the
            // previous month.
            if (currentWeek == 1 && selectPostion < dayOfWeek && pulldown == 0) {
                after_ItemClick = 1;
            }
            int last_week = sc.getWeekDayOfLastMonth(after_year,
                    after_month, dayNumMonth);
            int week_num = sc.getWeeksOfMonth(after_year, after_month);
            // If the month's last row is partial and the selected cell lies in it, the day belongs
            // to the next month. For example, with 5 rows, a cell above 28 counts when the
            // condition holds.
            if (last_week != 6 && dayNumMonth + dayWeek >= itemSelectPostion) {
                if ((week_num - 1) * 7 < itemSelectPostion) {
                    after_ItemClick = 1;
                }
            }

            return true;
        }

        // 向右滑动，显示上一周或上一月
        else if (e1.getX() - e2.getX() < -80) {
            after_ItemClick = 0;
            if (click == 1) {
                clickAddColor(false);
            }
            // Week mode: the previous row, with getCurrent stepping back a month when currentWeek
            // drops below 1.
            if (pulldown == 0) {
                mark = 1;
                leftSlide = 1;
                addGridView();
                currentWeek--;
                getCurrent();
                startExcute();
                judge();
            }
            if (pulldown == 1) {
                addGridView1();
                after_month--;
                updateData();
                startRunning();
                leftSlide = 2;
                judgeTime();
            }
            // Month mode: recomputes itemSelectPostion so it points to the same day number in the
            // new month. Index minus the old first weekday gives the day offset, and adding the
            // new first weekday places it. For example, cell 10 with old first weekday 3 is day 8.
            // With new first weekday 5 it becomes cell 12, day 8 again. The first branch stores
            // the starting cell in itemPosition so later swipes start from it.
            if (pulldown == 1) {

                if (mark == 1) {
                    itemPosition = itemSelectPostion;
                    itemSelectPostion = itemSelectPostion - first_WeekMonth + sc.getWeekdayOfMonth(after_year, after_month);
                    mark = 2;
                    marker = 2;
                    distinguish = 3;
                } else if (marker == 2 && leftSlide == 2 && distinguish != 1) {
                    itemSelectPostion = itemPosition - first_WeekMonth + sc.getWeekdayOfMonth(after_year, after_month);
                    marker = 2;
                    distinguish = 3;
                } else if (leftSlide == 2 && distinguish == 0 || distinguish == 1) {
                    if (marker == 0) {
                        seal = selectPostion;
                        currentWeek = after_week;
                        slide_index = pulldown == 0 ? 0 : seal + (currentWeek - 1) * 7;
                        slide_index = slide_index - dayOfWeek;
                    }
                    itemSelectPostion = slide_index + dayWeek;
                    marker = 1;
                    distinguish = 1;
                }
                // Rows of seven cells: for example, cell 30 lies in week 5.
                if (itemSelectPostion < 7) {
                    after_week = 1;
                } else if (itemSelectPostion < 14) {
                    after_week = 2;
                } else if (itemSelectPostion < 21) {
                    after_week = 3;
                } else if (itemSelectPostion < 28) {
                    after_week = 4;
                } else if (itemSelectPostion < 35) {
                    after_week = 5;
                } else if (itemSelectPostion < 42) {
                    after_week = 6;
                }
                calendarAdapter.setSeclection(itemSelectPostion);
                if (after_week == 1) {
                    selectPostion = itemSelectPostion;
                } else {
                    // After week 1, the column comes from SpecialCalendar for the day offset
                    // itemSelectPostion - dayWeek. One is added, and a result of 7 wraps back to
                    // column 0.
                    selectPostion = sc.getTodayPosition(after_year, after_month, itemSelectPostion - dayWeek) + 1;
                    if (selectPostion == 7) {
                        selectPostion = 0;
                    }
                }
            }
            flipper1.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
            flipper1.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
            flipper1.showPrevious();
            flipper1.removeViewAt(0);
            Animation = 0;
            if (currentWeek == 1 && selectPostion < dayOfWeek && pulldown == 0) {
                after_ItemClick = 1;
            }
            int last_week = sc.getWeekDayOfLastMonth(after_year,
                    after_month, dayNumMonth);
            int week_num = sc.getWeeksOfMonth(after_year, after_month);
            if (last_week != 6 && dayNumMonth + dayWeek >= itemSelectPostion) {
                if ((week_num - 1) * 7 <= itemSelectPostion) {
                    after_ItemClick = 1;
                }
            }
            return true;
        } else if (e2.getY() - e1.getY() > 3) {
            after_week = currentWeek;
            after_month = currentMonth;
            after_year = currentYear;
            if (after_ItemClick == 1) {
                after_month--;
                if (after_month <= 0) {
                    after_month = 12;
                    after_year--;
                }
                after_week = sc.getWeeksOfMonth(after_year, after_month);
            }
            itemSelectPostion = (after_week - 1) * 7 + selectPostion;
            PerformCalender();
            first_WeekMonth = sc.getWeekdayOfMonth(after_year, after_month);
            mark = 1;
            pulldown = 1;
            return true;
        } else if (e1.getY() - e2.getY() > 3 && pulldown == 1) {
            if (after_ItemClick == 1) {
                after_week = 1;
                after_month++;
                if (after_month > 12) {
                    after_month = 1;
                    after_year++;
                }
            }
            currentWeek = after_week;
            currentYear = after_year;
            currentMonth = after_month;
            daysOfMonth = dayNumMonth;
            currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
            addGridView();
            startExcute();
            flipper1.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_animation));
            flipper1.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_animation));
            flipper1.showPrevious();
            flipper1.removeViewAt(0);
            marker = 2;
            pulldown = 0;
            return true;
        }
        return false;
    }

    // 月日历GridView
    private void addGridView1() {
        int width = new ProjectUtil().getScreenWidth(this);
        gridView1 = new GridView(this);
        gridView1.setNumColumns(7);
        gridView.setColumnWidth(width / 7);
        gridView1.setGravity(Gravity.CENTER);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setVerticalSpacing(1);
        gridView1.setHorizontalSpacing(0);
        gridView1.setVerticalScrollBarEnabled(false);
        gridView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // As in the week strip, scroll and pull-to-refresh are off while a finger is down,
                // so swipes reach gestureDetector.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scroll.setScroll(false);
                        refresh_view.getStatus(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        refresh_view.getStatus(true);
                        scroll.setScroll(true);
                        break;
                    default:
                        break;
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isClick) {
                    itemSelectPostion = position;
                    after_ItemClick = 0;
                    marker = 2;
                    distinguish = 0;
                    // Maps the tapped cell to a row. A first-row cell before dayWeek belongs to
                    // the previous month, and that case is worked out again below.
                    if (position < 7) {
                        if (dayWeek > position) {
                            after_week = 5;
                        } else {
                            after_week = 1;
                        }
                    } else if (position < 14) {
                        after_week = 2;
                    } else if (position < 21) {
                        after_week = 3;
                    } else if (position < 28) {
                        after_week = 4;
                    } else if (position < 35) {
                        after_week = 5;
                    } else if (position < 42) {
                        after_week = 6;
                    }
                    calendarAdapter.setSeclection(position);
                    tvDate.setText(after_year + "年" + after_month + "月");
                    // Column inside the row, for example cell 16 in week 3 gives column 2.
                    selectPostion = position - (after_week - 1) * 7;
                    weeksOfMonth = sc.getWeeksOfMonth(after_year, after_month);
                    last_WeekMonth = sc.getWeekDayOfLastMonth(after_year,
                            after_month, dayNumMonth);
                    first_WeekMonth = sc.getWeekdayOfMonth(after_year,
                            after_month);
                    // Row 6 always reaches into the next month. Row 5 does so when the month does
                    // not end in column 6 and has no sixth row.
                    if (after_week == 6) {
                        after_ItemClick = 1;
                    }
                    if (after_week == 5 && last_WeekMonth != 6 && weeksOfMonth != 6) {
                        after_ItemClick = 1;
                    }
                    // Leading cell of the previous month: switches the grid to that month. count
                    // is 35 cells, or 42 when first weekday plus days do not fit in 35. The same
                    // column in the last row is count - (7 - position), for example 35 - (7 - 2) =
                    // 30. itemSelectPostion is set to that same cell, and after_week follows from
                    // it.
                    if (first_WeekMonth > position) {
                        after_month--;
                        if (after_month <= 0) {
                            after_month = 12;
                            after_year--;
                        }
                        first_WeekMonth = sc.getWeekdayOfMonth(after_year, after_month);
                        isLeapyear = sc.isLeapYear(after_year);
                        dayNumMonth = sc.getDaysOfMonth(isLeapyear, after_month);
                        last_WeekMonth = sc.getWeekDayOfLastMonth(after_year,
                                after_month, dayNumMonth);
                        count = 35;
                        if (count - (first_WeekMonth + dayNumMonth) < 0) {
                            count = 42;
                        }
                        click_index = count - (7 - position);
                        currentWeek = after_week;
                        currentYear = after_year;
                        currentMonth = after_month;
                        PerformCalender();
                        calendarAdapter.setSeclection(click_index);
                        selectPostion = itemSelectPostion;
                        itemSelectPostion = count - (6 - selectPostion) - 1;
                        if (itemSelectPostion < 7) {
                            after_week = 1;
                        } else if (itemSelectPostion < 14) {
                            after_week = 2;
                        } else if (itemSelectPostion < 21) {
                            after_week = 3;
                        } else if (itemSelectPostion < 28) {
                            after_week = 4;
                        } else if (itemSelectPostion < 35) {
                            after_week = 5;
                        } else if (itemSelectPostion < 42) {
                            after_week = 6;
                        }
                        after_ItemClick = 1;
                    }
                    itemPosition = itemSelectPostion;
                    // Trailing cell of the next month. position - (old first weekday + old day
                    // count - 1) gives the day number, and first_WeekMonth - 1 places it in the
                    // next month's grid. For example, old first 3 and 30 days put day 30 at cell
                    // 32. Tapping cell 34 gives day 2, which is cell 6 when the new first weekday
                    // is 5.
                    if ((first_WeekMonth + dayNumMonth) <= position) {
                        int AF_WeekMonth = first_WeekMonth;
                        int AF_dayNumMonth = dayNumMonth;
                        after_month++;
                        if (after_month >= 13) {
                            after_month = 1;
                            after_year++;
                        }
                        first_WeekMonth = sc.getWeekdayOfMonth(after_year, after_month);
                        isLeapyear = sc.isLeapYear(after_year);
                        dayNumMonth = sc.getDaysOfMonth(isLeapyear, after_month);
                        click_index = position - (AF_WeekMonth + AF_dayNumMonth - 1) + first_WeekMonth - 1;
                        currentWeek = after_week;
                        currentYear = after_year;
                        currentMonth = after_month;
                        PerformCalender();
                        calendarAdapter.setSeclection(click_index);
                    }
                    if (before_index == selectPostion && before_year == after_year && before_month == after_month && before_week == after_week) {
                        clickAddColor(true);
                    } else {
                        clickAddColor(false);
                    }
                    Animation = 0;
                    calendarAdapter.notifyDataSetChanged();
                    // Builds time as yyyy-MM-dd from the tapped day and after_month, then reloads
                    // the list.
                    String day = String.valueOf(parent.getItemAtPosition(position));
                    String month = "";
                    if (Integer.valueOf(after_month) < 10) {
                        month = "0" + String.valueOf(after_month);
                    } else {
                        month = String.valueOf(after_month);
                    }
                    if (Integer.valueOf(day) < 10) {
                        day = "0" + day;
                    }
                    time = after_year + "-" + month + "-" + day;
                    if (refresh_view != null) {
                        refresh_view.autoRefresh();
                    }
                }
            }
        });
    }

    /**
     * Builds and shows a month grid for after_year/after_month without a sliding animation. The
     * caller must set after_* first, because dayNumMonth and dayWeek are derived from them here.
     */
    private void PerformCalender() {
        Leapyear = sc.isLeapYear(after_year);
        dayNumMonth = sc.getDaysOfMonth(Leapyear, after_month);
        addGridView1();
        startRunning();
        flipper1.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_animation));
        flipper1.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_animation));
        flipper1.showPrevious();
        flipper1.removeViewAt(0);
    }

    /**
     * Week-strip check: orange only when year, month, week row and column all equal the before_*
     * snapshot, gray otherwise.
     */
    private void judge() {
        if (currentYear == before_year && currentMonth == before_month) {
            if (currentWeek == before_week) {
                if (selectPostion == before_index) {
                    clickAddColor(true);
                } else {
                    clickAddColor(false);
                }
            } else {
                clickAddColor(false);
            }
        } else {
            clickAddColor(false);
        }
    }

    /**
     * Month-grid counterpart of judge. It compares after_year, after_month and after_week with the
     * snapshot, then after_ItemClick against before_index.
     */
    private void judgeTime() {
        if (after_year == before_year && after_month == before_month) {
            if (after_week == before_week) {
                if (after_ItemClick == before_index) {
                    clickAddColor(true);
                } else {
                    clickAddColor(false);
                }
            } else {
                clickAddColor(false);
            }
        } else {
            clickAddColor(false);
        }
    }

    /**
     * Gives the newly built gridView a DateAdapter for current* and the selected column. The title
     * takes its year and month from the adapter because a row can span two months. The grid is
     * added at index 1 after the grid being replaced, which the caller then removes.
     */
    private void startExcute() {
        int gvFlag = 0;
        dateAdapter = new DateAdapter(this, this.getResources(), currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1 ? true : false);
        gridView.setAdapter(dateAdapter);
        tvDate.setText(dateAdapter.getCurrentYear(selectPostion) + "年" + dateAdapter.getCurrentMonth(selectPostion) + "月");
        gvFlag++;
        flipper1.addView(gridView, gvFlag);
        dateAdapter.setSeclection(selectPostion);
        // After a month-grid swipe, marker 2 makes the next right swipe in month mode use the
        // itemPosition formula.
        if (rightSlide == 2 || (leftSlide == 2)) {
            marker = 2;
        }
    }


    /**
     * Gives gridView1 a CalendarAdapter for after_* and adds it to flipper1 at index 1.
     */
    private void startRunning() {
        int gvFlag = 0;
        dayWeek = sc.getWeekdayOfMonth(after_year, after_month);
        calendarAdapter = new CalendarAdapter(this, after_year, after_month, after_week, dayNumMonth, dayWeek, selectPostion);
        gridView1.setAdapter(calendarAdapter);

        int height = 0;
        // Measures the first cell of each row (every seventh item) and sums their heights. The
        // grid gets that fixed height so all rows show inside the outer scroll view. For example,
        // 6 rows of 120 px give 720 px.
        for (int i = 0; i < calendarAdapter.getCount(); i = i + 7) {
            View listItem = calendarAdapter.getView(i, null, gridView1);
            listItem.measure(0, 0);
            height = height + listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
        gridView1.setLayoutParams(lp);
        tvDate.setText(after_year + "年" + after_month + "月");
        gvFlag++;
        flipper1.addView(gridView1, gvFlag);
        // Cell of the selection in the grid, for example week 2, column 4 gives cell 11.
        index = (after_week - 1) * 7 + selectPostion;
        calendarAdapter.setSeclection(index);
        // Java binds && tighter than ||, so this reads rightSlide == 2 || (leftSlide == 2 &&
        // marker != 2).
        if (rightSlide == 2 || (leftSlide == 2) && marker != 2) {
            marker = 1;
        }
    }

    /**
     * Moves the given Calendar back to Monday, then collects seven y-M-d strings from there
     * without zero padding. The passed Calendar is changed and ends one day after the Sunday.
     */
    private ArrayList<String> Weekdays(Calendar calendar) {
        this.setToFirstDay(calendar);
        ArrayList days = new ArrayList();
        for (int k = 0; k < 7; k++) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR);
            int month = (calendar.get(Calendar.MONTH) + 1);
            calendar.add(Calendar.DATE, 1);
            String date = year + "-" + month + "-" + day;
            days.add(date);
        }
        return days;
    }

    /**
     * Steps back one day at a time until Monday; a Calendar already on Monday is left as it is.
     */
    private void setToFirstDay(Calendar calendar) {
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }
    }

    /**
     * Turns each count in Entity.existList into a coloured badge. The TreeMap orders the badges by
     * a fixed rank (plan, sign-in, actual, meeting) whatever the map's key order. Ranks 1–2 go in
     * the upper row and 3–4 in the lower one. Any other key is inflated but never added.
     */
    private void setLayout(dailyEveryDayInfoEntity Entity, View layout) {
        layout.findViewById(R.id.line).setVisibility(View.GONE);
        LinearLayout one = (LinearLayout) layout.findViewById(R.id.one);
        LinearLayout two = (LinearLayout) layout.findViewById(R.id.two);
        one.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        two.setGravity(Gravity.TOP | Gravity.CENTER);
        TreeMap<Integer, View> ViewTree = new TreeMap<>();
        for (String key : Entity.existList.keySet()) {
            View view = LayoutInflater.from(this).inflate(R.layout.daily_text, null);
            TextView tv = (TextView) view.findViewById(R.id.text);
            tv.setText(Entity.existList.get(key));
            switch (key) {
                case "PlanCount":
                    tv.setBackgroundResource(R.drawable.daily_green);
                    ViewTree.put(1, view);
                    break;
                case "SignInCount":
                    tv.setBackgroundResource(R.drawable.daily_orange);
                    ViewTree.put(2, view);
                    break;
                case "ActualCount":
                    tv.setBackgroundResource(R.drawable.daily_blue);
                    ViewTree.put(3, view);
                    break;
                case "MeetingCount":
                    tv.setBackgroundResource(R.drawable.daily_purple);
                    ViewTree.put(4, view);
                    break;
            }
        }
        Iterator<Map.Entry<Integer, View>> iter = ViewTree.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, View> entry = iter.next();
            if (entry.getKey() == 1 || entry.getKey() == 2) {
                one.addView(entry.getValue());
            } else {
                two.addView(entry.getValue());
            }
        }
        one.requestLayout();
        two.requestLayout();
    }

    // 获取系统时间
    private void getSystemDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date); // 当期日期
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        currentYear = year_c;
        currentMonth = month_c;
    }

    /**
     * true shows the orange today button and sets click to 1; false shows the gray one.
     */
    public void clickAddColor(boolean is) {
        if (is) {
            today.setBackgroundResource(R.drawable.orange_today_img);
            click = 1;
        } else {
            today.setBackgroundResource(R.drawable.gray_today_img);
        }
    }

    /**
     * Turns day-tap handling in both grids on or off.
     */
    public void setItemClick(boolean isClick) {
        this.isClick = isClick;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From the second resume on, the list is reloaded only if the application holds the text
        // "true". Any non-null value is then cleared with closeData, so one flag gives at most one
        // reload.
        if (isRun) {
            if (time != null && !time.equals("")) {
                MainApplication application = (MainApplication) getApplication();
                String is = (String) application.getData();
                if (is != null) {
                    if (Boolean.parseBoolean(is)) {
                        refresh_view.autoRefresh();
                    }
                    application.closeData();
                }
            }
        }
        isRun = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sends the user to the home screen instead of finishing this activity. Returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回键，回到桌面而不关闭程序
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else if (KeyEvent.KEYCODE_HOME == keyCode) {

            // Home ends the whole process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The pull spinner and loading dialog are stopped first on every result, success or not.
        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
        RoundProcessDialog.dismissLoading();
        if (!result) {
            // On failure a prompt with the server message is shown, but only when checkString
            // accepts the message.
            if (ViewBusiness.checkString(messageResult, 0)) {
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (refresh_view != null) {
                            refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }
                        dialag.Dismiss();
                    }
                });
            }
        }
        if (result) {

            // List result: obj replaces array and is handed to the adapter, so row clicks read the
            // new rows.
            if (type.equals("newGetInspectionList")) {
                array = (ArrayList) obj;
                inspectionStopAdapter.setArray(array);
                inspectionStopAdapter.notifyDataSetChanged();
            } else if (type.equals("newGetInspectionInfo")) {
                // The record opens read-only unless the current user created it and it is not
                // marked completed ("T"). This needs MainActivity.getActivity().me to be set.
                String type1 = "Edit";
                if (((InspectionContentObj) obj).created_by.equals(MainActivity.getActivity().me.user_id)) {
                    if (((InspectionContentObj) obj).completed.equals("T")) {
                        type1 = "OnlyRead";
                    }
                } else {
                    type1 = "OnlyRead";
                }
                Intent intent = new Intent();
                intent.setClass(this, InspectionContentsActivity.class);
                intent.putExtra("obj", (InspectionContentObj) obj);
                intent.putExtra("type", type1);
                intent.putExtra("time", time);
                // Request 499. If the detail screen finishes with result code 499,
                // onActivityResult reloads the day.
                startActivityForResult(intent, 499);
            }
        }
    }
}
