/*
 * Shows the inspection-store plans for one selected day under a swipeable calendar header that
 * switches between a one-week strip and a full month grid. Choosing a date by tap, swipe or the
 * today button sets time, reads that day's AM and PM entries through InspectionManager on a worker
 * thread and hands the new list to the adapter on the UI thread. A pull refresh reloads from local
 * data when there is no network; otherwise it asks InspectionSyncBusiness for the day's list, and
 * CallBackApiAnyObj reloads when the reply arrives. Tapping a row opens the edit screen, either at
 * once when offline or after item info and the store's camera list have been fetched through the
 * same callback. The calendar keeps its state in shared int fields: current* for the week strip,
 * after_* for the month grid, before_* for today's cell and pulldown for which view is shown. Each
 * view switch adds a new grid to the ViewFlipper and then removes index 0.
 */
package com.nornemex.app.Activity.InspectionStopPages;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nornemex.app.Activity.LogBookPages.StoreListActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.InspectionManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DailyObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsStore;
import com.nornemex.app.BussinessLayer.BusinessObject.dailyEveryDayInfoEntity;
import com.nornemex.app.BussinessLayer.DailyController;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CalendarAdapter;
import com.nornemex.app.Tools.Adapter.DateAdapter;
import com.nornemex.app.Tools.Adapter.InspectionStopAdapter;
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
 * Serves as the gesture listener for both calendar grids, so onFling sees every swipe, and as the
 * target of every API callback, which CallBackApiAnyObj dispatches by type.
 */
public class InspectionStopActivity extends MainBaseActivity implements  OnGestureListener, CallBackApiAnyObjDelegate {
    /**
     * Raw list of RmsStore rows shown in listView. Each load replaces it with a new list rather
     * than filling it, so the adapter must be given the new reference through setArray.
     */
    private ArrayList array = new ArrayList();

    private CustomPeopleObj staff;
    private etms_ou ouStaff;
    private String ou_idStr;

    private DailyController contorller;
    private ArrayList<DailyObj> mainEntities;

    private View weekView;
    private DateAdapter dateAdapter;
    private CalendarAdapter calendarAdapter;
    private ViewFlipper flipper1 = null;
    private GridView gridView = null;
    private GridView gridView1 = null;
    private GestureDetector gestureDetector = null;

    /**
     * Set to 1 after the today button has run and back to 0 by any other date change. The today
     * handler runs only while it is not 1, so repeated taps on today do nothing until another date
     * is chosen.
     */
    private int Animation;
    /**
     * Today's month, 1-based, filled by getSystemDate and also used for the header text in
     * setView.
     */
    private int month_c = 0;
    private int currentDay;
    private int currentMonth;
    private int currentNum;
    private int currentYear;
    private int currentWeek;
    private int dayNumMonth;
    /**
     * Day labels of the current month grid, refilled from calendarAdapter.getDayNumbers in
     * startRunning.
     */
    private String[] daysMonth = new String[35];
    /**
     * Position of the month grid (pulldown == 1): year, 1-based month and 1-based row of the
     * selected cell.
     */
    private int after_year;
    private int after_month;
    private int after_week;
    /**
     * Labels of the seven cells in the week strip, taken from DateAdapter.getDayNumbers.
     */
    private String[] dayNumbers = new String[7];
    /**
     * 0 while the week strip is shown and 1 while the month grid is shown; onFling branches on it.
     */
    private int pulldown = 0;
    /**
     * rightSlide and leftSlide are 1 after a swipe in the week strip and 2 after a swipe in the
     * month grid; startExcute and startRunning read them to set marker.
     */
    private int rightSlide = 0;
    private int leftSlide;
    /**
     * Snapshot of today's cell (year, month, week row, column) taken in setView; judge, judgeTime
     * and both item-click handlers compare against it to colour the today button.
     */
    private int before_year;
    private int before_month;
    private int before_week;
    private int before_index;
    /**
     * Set to 1 by clickAddColor(true) and not reset in this class, so after the first highlight
     * every swipe first greys the today button and judge or judgeTime may make it orange again.
     */
    private int click = 0;
    private Boolean Leapyear;    //闰年
    /**
     * 1 when the selected cell belongs to a neighbouring month, for example a leading day of the
     * previous month in week 1 or a trailing day in the last row. The vertical swipes read it to
     * open or return to the right month.
     */
    private int after_ItemClick = 0;
    private int index;
    /**
     * marker, seal and distinguish hold the branch state used when a swipe to the previous month
     * re-maps the selected cell in the month grid.
     */
    private int marker = 0;
    private int itemPosition;
    private int seal = 0;
    private int distinguish;

    private int mark = 0;
    /**
     * Index of the selected cell in the month grid, from 0 to 41; its row is index / 7 + 1.
     */
    private int itemSelectPostion;
    /**
     * Column of day 1 in the month grid, from getWeekdayOfMonth, which is also the number of
     * leading cells before it.
     */
    private int first_WeekMonth;
    /**
     * Cell count of the previous month's grid, 35 or 42, worked out when a leading cell is tapped.
     */
    private int count;
    private int last_WeekMonth;
    private int click_index;
    private int slide_index;

    private int downX = 0;
    private int downY = 0;
    private boolean isSwitch;

    private int width;
    private LinearLayout weekInfo;
    private ListView listView;

    /**
     * Gates taps on both calendar grids; setItemClick sets it from outside. Swipes are not
     * affected.
     */
    private boolean isClick = true;
    /**
     * initCalendar sets it to false, so the onResume that follows onCreate skips the
     * application-flag check; onResume sets it back to true.
     */
    private boolean isRun = true;

    private InspectionStopAdapter inspectionStopAdapter;
    private PullRefreshLayout refresh_view;
    private RefreshScrollView scroll;

    private TextView current_day;

    private LinearLayout ll_title;
    private TextView tvDate;
    private LinearLayout today;
    private ImageView user;
    private ImageView add;
    private TextView title;

    private RmsStore gotoAddNewInspectionObj;//修改巡店计划传值
    /**
     * Selected date string passed to loadData, to the add screen and to the list sync call. The
     * grid click handlers build it as year-month-day with a zero-padded month and day.
     */
    private String time;
    /**
     * Date sent with the last getInspectionList request; CallBackApiAnyObj checks the reply's
     * messageResult against it before reloading.
     */
    private String ApiTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initCalendar must run before setView, because setView reads year_c, month_c, currentWeek
        // and currentNum that it computes. setView must run before setListener, because it finds
        // the views the listeners are attached to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_stop);
        // 初始化日历
        initCalendar();
        setView();
        time = GetTimeUtil.getCurrentTime();
        Log.v("time", time);
        // The first load runs on the UI thread and fills array before the adapter is created with
        // it.
        initData();
        listView = (ListView) findViewById(R.id.info);
        inspectionStopAdapter = new InspectionStopAdapter(this, array);
        listView.setAdapter(inspectionStopAdapter);
        setListener();
        // Starts the template sync; its "getTemplatesInfo" callback hides the progress bar.
        getSyncInspectionShopDic();
        // Fires the pull-refresh listener at once, which reloads locally or fetches from the
        // server depending on the network.
        if(refresh_view!=null){
            refresh_view.autoRefresh();
        }

    }

    public void getSyncInspectionShopDic(){
        InspectionSyncBusiness business=new InspectionSyncBusiness(this);
        business.getTemplatesInfo();
    }

    private void initData() {
        array =loadData(time);
    }

    /**
     * Appends the AM entries and then the PM entries to one list, so morning plans come first. It
     * is called both on the UI thread (initData) and on worker threads.
     */
    private ArrayList loadData(String date) {
        ArrayList list = new ArrayList();
        new InspectionManager().getEntitysByDateSteAndAMPM(this, date, "AM", list);
        new InspectionManager().getEntitysByDateSteAndAMPM(this, date, "PM", list);
        return list;
    }



    /**
     * Reads the current date's entries off the UI thread, then hands the new list to the adapter
     * on the UI thread. The array field is replaced with a fresh list instead of filling the
     * one the adapter holds, so setArray is required before the notify call.
     */
    private void reloadList(){
        // Copies time into a final local so a date change while the thread runs does not change
        // which day is loaded.
        final String date = time;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList list = loadData(date);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        array = list;
                        inspectionStopAdapter.setArray(array);
                        inspectionStopAdapter.notifyDataSetChanged();
                        // reloadList also ends a refresh, so the pull animation stops once the
                        // list is updated.
                        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                });
            }
        }).start();
    }

    /**
     * Opens the edit screen with request code 499, passing the row, the template_id of its
     * inspection and type "Edit". resultObj.inspection must be non-null here.
     */
    public void gotoAddNewInspectionShopPlanActivityVc(RmsStore resultObj) {
        Intent intent = new Intent();
        intent.setClass(this, AddNewInspectionShopPlanActivity.class);
        intent.putExtra("RmsStore", resultObj);
        intent.putExtra("template_id",resultObj.inspection.template_id);
        intent.putExtra("type","Edit");
        startActivityForResult(intent, 499);
        JumpAnimation.Dynamic(this);
    }

    /**
     * Only the result code is checked, so any child that returns 499 causes a reload; both the add
     * and edit screens are started with 499.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新建巡店计划返回刷新页面
        if(resultCode==499) {
            reloadList();
        }
    }



    private void setListener(){
        user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(InspectionStopActivity.this);
            }
        });

        // Opens the store picker for a new plan, passing the selected date so the plan is made for
        // that day.
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(InspectionStopActivity.this, StoreListActivity.class);
                intent.putExtra("type","InspectionShop");
                intent.putExtra("timeStr", time);
                startActivityForResult(intent,499);
                JumpAnimation.Dynamic(InspectionStopActivity.this);
            }
        });

        today.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Animation != 1) {
                    // Resets the date to today and refreshes the list before rebuilding the
                    // calendar.
                    time = GetTimeUtil.getCurrentTime();
                    refresh_view.autoRefresh();
                    clickAddColor(true);
                    // Rebuilds the week strip at today: getSystemDate resets current* to today,
                    // getCalendar refreshes the month metrics, sc.getWeek and getWeeksOfMonth give
                    // today's row and the row count, getCurrent moves the week into the next month
                    // when needed, and startExcute adds the new grid at index 1.
                    getSystemDate();
                    addGridView();
                    getCalendar(currentYear, currentMonth);

                    week_c = sc.getWeek(dayOfWeek, week_c, day_c);
                    currentWeek = week_c;
                    week_num = sc.getWeeksOfMonth(dayOfWeek, daysOfMonth, weeksOfMonth);
                    currentNum = week_num;

                    getCurrent();
                    startExcute();
                    // The selected column is recomputed from the new adapter, so later swipes and
                    // judge use today's column.
                    selectPostion = dateAdapter.getTodayPosition(new Date());

                    // The today button always returns to the week strip; removing index 0 drops
                    // whichever grid was shown before.
                    pulldown = 0;
                    flipper1.removeViewAt(0);
                    Animation = 1;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and row n maps to array[n - 1], so the list's first
                // position is not a plan; the size check ignores taps past the data.
                if (position != 0) {
                    if (position-1 < array.size()) {
                        RmsStore resultObj = (RmsStore) array.get(position - 1);
                        // getCurrentNetType returns the string "null" when there is no network,
                        // and the row then opens with local data only. Otherwise the row is kept
                        // and a chain starts in CallBackApiAnyObj: item info, then camera list,
                        // then the edit screen.
                        if(NetworkTypeUtils.getCurrentNetType(InspectionStopActivity.this).equals("null")){
                            gotoAddNewInspectionShopPlanActivityVc(resultObj);
                        }else {
                            gotoAddNewInspectionObj = resultObj;
                            RoundProcessDialog.showLoading(InspectionStopActivity.this);
                            InspectionSyncBusiness business=new InspectionSyncBusiness(InspectionStopActivity.this);
                            business.getInspectionItemInfo(resultObj.inspection.inspection_id);
                        }
                    }
                }
            }
        });

        refresh_view.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                // Offline, the list is reloaded from local data. Online, ApiTime records the
                // requested date and the server list is fetched; the callback then reloads or just
                // ends the refresh.
                if(NetworkTypeUtils.getCurrentNetType(InspectionStopActivity.this).equals("null")){
                    reloadList();
                }else {
                    ApiTime=time;
                    InspectionSyncBusiness business=new InspectionSyncBusiness(InspectionStopActivity.this);
                    business.getInspectionList(time);
                }

            }

        });
    }



    /**
     * 设置布局
     */
    private void setView() {
        // Stores the screen width in the width field; the grid builders read their own width from
        // ProjectUtil instead.
        final DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        contorller = new DailyController();
        mainEntities = new ArrayList<>();

        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        current_day = (TextView) findViewById(R.id.current_day);
        tvDate = (TextView) findViewById(R.id.tv_date);
        refresh_view = (PullRefreshLayout) findViewById(R.id.refresh_view);
        user = (ImageView) findViewById(R.id.user);
        add = (ImageView) findViewById(R.id.add);
        scroll = (RefreshScrollView) findViewById(R.id.scroll);
        title = (TextView) findViewById(R.id.title);
        // The header uses today's unpadded year and month, which initCalendar has already set
        // through getSystemDate.
        tvDate.setText(year_c + "年" + month_c + "月");

        gestureDetector = new GestureDetector(this, this);
        flipper1 = (ViewFlipper) findViewById(R.id.flipper1);
        today = (LinearLayout) findViewById(R.id.today);

        // today must be found before this call, because clickAddColor sets its background.
        clickAddColor(true);

        // The first DateAdapter is built with selectPostion still 0; the last argument is true
        // only when the week is the first row of the month.
        dateAdapter = new DateAdapter(InspectionStopActivity.this, this.getResources(), currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1 ? true : false);
        addGridView();

        dayNumbers = dateAdapter.getDayNumbers();
        gridView.setAdapter(dateAdapter);
        // After the adapter exists, the selected column is moved to today.
        selectPostion = dateAdapter.getTodayPosition(new Date());
        gridView.setSelection(selectPostion);

        // The first grid goes in at index 0; later switches add the new grid at index 1 and then
        // remove index 0.
        flipper1.addView(gridView, 0);
        // Snapshot of today's cell for the today-button colour checks.
        before_year = currentYear;
        before_month = currentMonth;
        before_week = currentWeek;
        before_index = selectPostion;
    }

    /**
     * Returns seven unpadded year-month-day strings (1-based month) from Monday to Sunday for the
     * week containing calendar. The passed Calendar is changed: it ends one day after that Sunday.
     */
    private ArrayList<String> Weekdays(Calendar calendar)
    {
        int i;
        setToFirstDay(calendar);
        ArrayList<String> times = new ArrayList<>();
        for (i = 0; i < 7; i++) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            // The calendar advances after the fields are read, so the first string is the Monday
            // itself.
            calendar.add(Calendar.DATE, 1);
            String str = year + "-" + month + "-" + day;
            times.add(str);
        }
        return times;
    }

    /**
     * Steps back a day at a time until Monday, at most six steps; a Monday is left as it is.
     */
    private void setToFirstDay(Calendar calendar) {
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DATE, -1);
        }
    }



    /**
     * 获得每周信息
     */
    private void setLayout(dailyEveryDayInfoEntity EveryDayInfoEntity,View WeekView){
        // Inflates one badge per key of existList, colours it by key and stores it in a TreeMap
        // under slot 1 to 4. The map's sort order puts PlanCount and SignInCount in the top row
        // and ActualCount and MeetingCount in the bottom row. A key outside these four is inflated
        // but never added.
        WeekView.findViewById(R.id.line).setVisibility(View.GONE);
        LinearLayout OneLayout = (LinearLayout) WeekView.findViewById(R.id.one);
        LinearLayout TwoLayout = (LinearLayout) WeekView.findViewById(R.id.two);
        // Bottom gravity on the top row and top gravity on the bottom row make the two rows meet
        // in the middle.
        OneLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        TwoLayout.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        TreeMap<Integer,View> viewMap = new TreeMap<>();
        for (String key:EveryDayInfoEntity.existList.keySet()){
            View view = LayoutInflater.from(this).inflate(R.layout.daily_text,null);
            TextView textView = (TextView) view.findViewById(R.id.text);
            textView.setText(EveryDayInfoEntity.existList.get(key));
            switch (key){
                case "PlanCount":
                    textView.setBackgroundResource(R.drawable.daily_green);
                    viewMap.put(1,view);
                    break;
                case "SignInCount":
                    textView.setBackgroundResource(R.drawable.daily_orange);
                    viewMap.put(2,view);
                    break;
                case "ActualCount":
                    textView.setBackgroundResource(R.drawable.daily_blue);
                    viewMap.put(3,view);
                    break;
                case "MeetingCount":
                    textView.setBackgroundResource(R.drawable.daily_purple);
                    viewMap.put(4,view);
                    break;
            }
        }
        Iterator<Map.Entry<Integer, View>> iter = viewMap.entrySet().iterator();
        while (iter.hasNext()){
            Map.Entry<Integer, View> entry = iter.next();
            int key = entry.getKey();
            if(key==1||key==2){
                OneLayout.addView(entry.getValue());
            }else {
                TwoLayout.addView(entry.getValue());
            }
        }
        OneLayout.requestLayout();
        TwoLayout.requestLayout();
    }





    /**
     * Container in the activity layout; initCalendar inflates weekView into it.
     */
    private LinearLayout week_info;
    /**
     * 初始化日历
     */
    private SpecialCalendar sc = null;
    private boolean isLeapyear = false; // 是否为闰年
    private int daysOfMonth = 0; // 某月的天数
    private int dayOfWeek = 0; // 具体某一天是星期几
    private int weeksOfMonth = 0;// 某月共有多少个星期
    /**
     * Column (0 to 6) of the selected day in the week strip; startRunning also uses it as the
     * column inside the month grid.
     */
    private int selectPostion = 0;

    /**
     * Sets up the week info header and works out today's week: getSystemDate fills year_c, month_c
     * and day_c, getCalendar the month metrics, week_num the month's row count and week_c today's
     * row. getCurrent then moves a spill-over week into the next month.
     */
    private void initCalendar() {
        isRun = false;
        week_info = (LinearLayout) findViewById(R.id.week_info);
        // Tablets get the larger layout; both layouts must contain a view with id week_info.
        if(ProjectUtil.isTablet(this)){
            weekView = LayoutInflater.from(this).inflate(R.layout.large_daily_week_info, null);
        }else {
            weekView = LayoutInflater.from(this).inflate(R.layout.daily_week_info, null);
        }
        weekInfo = (LinearLayout) weekView.findViewById(R.id.week_info);
        week_info.addView(weekView);
        getSystemDate();

        sc = new SpecialCalendar();
        getCalendar(year_c, month_c);
        week_num = sc.getWeeksOfMonth(dayOfWeek, daysOfMonth, weeksOfMonth);
        currentNum = week_num;
        week_c = sc.getWeek(dayOfWeek, week_c, day_c);
        currentWeek = week_c;
        getCurrent();
    }

    /**
     * Refreshes isLeapyear, daysOfMonth and dayOfWeek for the given 1-based month; later code uses
     * dayOfWeek as the count of leading cells in week 1.
     */
    public void getCalendar(int year, int month) {
        isLeapyear = sc.isLeapYear(year); // 是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
    }

    /**
     * 添加gridView
     */
    private int year_c = 0;
    private int day_c = 0;
    private String currentDate = "";
    private int week_c = 0;
    private int week_num = 0;

    /**
     * Builds a fresh seven-column GridView for the week strip; the caller adds it to the flipper
     * through startExcute and removes the old one.
     */
    private void addGridView() {
        int width = new ProjectUtil().getScreenWidth(this);
        gridView = new GridView(this);
        gridView.setNumColumns(7);
        gridView.setColumnWidth(width / 7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(0);
        gridView.setClickable(false);
        // While a finger is down, pull refresh and the outer scroll are switched off so horizontal
        // swipes reach gestureDetector; ACTION_UP switches both back on.
        gridView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指放下屏幕时
                        refresh_view.getStatus(false);
                        scroll.setScroll(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refresh_view.getStatus(false);
                        // 手指在屏幕上滑动时
                        break;
                    case MotionEvent.ACTION_UP:
                        // 手指离开屏幕时
                        refresh_view.getStatus(true);
                        scroll.setScroll(true);
                        break;
                }
                // 将手势交给gestureDetector处理来完成手势识别
                return gestureDetector.onTouchEvent(event);
            }
        });

        // 定义gridView单击时间
        gridView.setOnItemClickListener(new OnItemClickListener() {
            // Selects a day in the week strip. Taps are ignored while isClick is false.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isClick){
                    mark = 1;
                    selectPostion = position;
                    dateAdapter.setSeclection(position);
                    after_ItemClick = 0;
                    // dayOfWeek is recomputed for the shown month. In week 1 a column before it is
                    // a day of the previous month; for example, with day 1 in column 3, tapping
                    // column 1 sets after_ItemClick so the month grid opens on the previous month.
                    dayOfWeek = sc.getWeekdayOfMonth(currentYear, currentMonth);
                    if (currentWeek == 1 && dayOfWeek > position) {
                        after_ItemClick = 1;
                    }

                    // Year and month come from the adapter for that cell, so a spill-over day gets
                    // its own month; the month is padded to two digits, for example 3 becomes
                    // "03".
                    String year = String.valueOf(dateAdapter.getCurrentYear(selectPostion));
                    String month;
                    if (dateAdapter.getCurrentMonth(selectPostion) < 10) {
                        month = "0" + dateAdapter.getCurrentMonth(selectPostion);
                    } else {
                        month = String.valueOf(dateAdapter.getCurrentMonth(selectPostion));
                    }
                    // The day label comes from the grid item and is padded the same way, so day 7
                    // of month 3 gives "yyyy-03-07".
                    String day = (String) parent.getItemAtPosition(position);
                    if (Integer.valueOf(day) < 10) {
                        day = "0" + (String) parent.getItemAtPosition(position);
                    }
                    tvDate.setText(year + "年" + month + "月");
                    // The today button is orange only when the tapped cell matches the snapshot
                    // taken in setView.
                    if (before_index == selectPostion && before_year == currentYear && before_month == currentMonth && before_week == currentWeek) {
                        clickAddColor(true);
                    } else {
                        clickAddColor(false);
                    }
                    time = year + "-" + month + "-" + day;
                    final String date = time;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final ArrayList list = loadData(date);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    array = list;
                                    // An empty local result fires autoRefresh, which fetches the
                                    // day from the server when online; otherwise the adapter is
                                    // given the new list.
                                    if (array.size() <= 0) {
                                        refresh_view.autoRefresh();
                                    } else {
                                        inspectionStopAdapter.setArray(array);
                                        inspectionStopAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }).start();

                    // Re-enables the today button's handler.
                    Animation = 0;
                    dateAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 初始化当前当期日期
     */
    public void getCurrent() {
        // Normalises currentWeek after a ±1 step. Past the month's last row it becomes week 1 of
        // the next month, with December rolling into January of the next year.
        if (currentWeek > currentNum) {
            if (currentMonth + 1 <= 12) {
                currentMonth++;
            } else {
                currentMonth = 1;
                currentYear++;
            }
            currentWeek = 1;
            currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
        } else if (currentWeek == currentNum) {
            // On the last row, when getLastDayOfWeek is not 6 the row also holds days of the next
            // month, so it is shown as week 1 of that month.
            int lastDay = sc.getLastDayOfWeek(currentYear, currentMonth, isLeapyear);
            if (lastDay != 6) {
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
            // Below week 1 the view moves to the previous month, rolling January back to December
            // of the previous year.
            if (currentMonth - 1 >= 1) {
                currentMonth--;
            } else {
                currentMonth = 12;
                currentYear--;
                currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
                currentWeek = currentNum - 1;
            }
            isLeapyear = sc.isLeapYear(currentYear);
            int dayMonth = sc.getDaysOfMonth(isLeapyear, currentMonth);
            int lastDayMonth = sc.getWeekDayOfLastMonth(currentYear, currentMonth, dayMonth);
            // When the previous month's last week ends on 6 and the swipe came from the week
            // strip, its last row is shown; otherwise the second-to-last row, because the shared
            // last row matches the week just left.
            if (lastDayMonth == 6 && leftSlide == 1) {
                currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
                currentWeek = currentNum;
            } else {
                currentNum = sc.getWeeksOfMonth(currentYear, currentMonth);
                currentWeek = currentNum - 1;
            }
        }
        // Refreshes the month metrics for whichever month was reached.
        getCalendar(currentYear, currentMonth);
    }

    /**
     * 更新资料
     */
    private void updateData() {
        // Wraps after_month after the month-grid swipes change it, for example 13 becomes 1 of the
        // next year, then recomputes dayNumMonth.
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

    @Override
    public boolean onDown(MotionEvent privous_e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }


    /**
     * 滑动手势
     * 设置左滑
     */
    private int dayWeek;

    @Override
    public boolean onFling(MotionEvent privous_e, MotionEvent current_e, float velocityX, float velocityY) {
        // 左滑徊右滑
        if (privous_e.getX() - current_e.getX() > 80) {//从右往左滑
            after_ItemClick = 0;
            // The today button is greyed first; judge or judgeTime may turn it orange again for
            // the new position.
            if (click == 1) {
                clickAddColor(false);
            }
            // Week strip: a new grid for the next week, with getCurrent handling a month boundary
            // before startExcute adds it.
            if (pulldown == 0) {
                mark = 1;
                rightSlide = 1;
                addGridView();
                currentWeek++;
                getCurrent();
                startExcute();
                judge();
            }
            // Month grid: a new grid for the next month, with updateData wrapping the month before
            // startRunning builds it.
            if (pulldown == 1) {//WEEK CALENDER
                addGridView1();
                after_month++;
                updateData();
                startRunning();
                rightSlide = 2;
                judgeTime();
            }
            // The old grid is at index 0 and the new one at 1; showPrevious wraps to the new grid
            // and removing index 0 leaves it as the only child.
            flipper1.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
            flipper1.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
            flipper1.showPrevious();
            flipper1.removeViewAt(0);

            Animation = 0;
            // 判断不为周日的格式
            if (currentWeek == 1 && selectPostion < dayOfWeek && pulldown == 0) {
                after_ItemClick = 1;
            }
            // 解决从二月向四月滑动时的差异
            int WeekMonth = sc.getWeekDayOfLastMonth(after_year, after_month, dayNumMonth);
            int week_Month = sc.getWeeksOfMonth(after_year, after_month);
            if (WeekMonth != 6 && (dayNumMonth + dayWeek >= itemSelectPostion) && ((week_Month - 1) * 7 < itemSelectPostion)) {
                after_ItemClick = 1;
            }
            return true;
        } else if (privous_e.getX() - current_e.getX() < -80) {// 左滑以下是以右滑
            after_ItemClick = 0;//用来区分周月历切换
            if (click == 1) {//点击今天变色
                clickAddColor(false);
            }
            if (pulldown == 0) {// month calender
                mark = 1;
                leftSlide = 1;
                addGridView();
                currentWeek--;
                getCurrent();
                startExcute();
                judge();
            }
            if (pulldown == 1) {//week calender
                addGridView1();
                after_month--;
                updateData();
                startRunning();
                leftSlide = 2;
                judgeTime();
            }
            // Re-maps the selected cell into the previous month's grid. The first time after
            // opening the grid (mark == 1), the offset from day 1 is kept: with day 1 in column 2
            // and index 10 selected, the offset is 8, so a month starting in column 5 selects 13.
            if (pulldown == 1) {
                if (mark == 1) {//mark
                    itemPosition = itemSelectPostion; //记录点击位置
                    int disWeek = itemSelectPostion - first_WeekMonth;
                    int dayweekMonth = sc.getWeekdayOfMonth(after_year, after_month);
                    itemSelectPostion = dayweekMonth + disWeek; //当前点击位置
                    mark = 2;
                    marker = 2;//用来判断点击对应部分
                    distinguish = 3;//用于区分上两个月
                }
                else if (marker == 2 && leftSlide == 2 && distinguish != 1) {//点击居中部分
                    int disWeek = itemPosition - first_WeekMonth;
                    int dayweekMonth = sc.getWeekdayOfMonth(after_year, after_month);
                    itemSelectPostion = dayweekMonth + disWeek;
                    marker = 2;
                    distinguish = 3;//用于区分上两个月
                }
                else if (leftSlide == 2 && distinguish == 0 || distinguish == 1) {//点击上个月
                    if (marker == 0) {
                        seal = selectPostion;
                        currentWeek = after_week;
                        int slideIndex = 0;
                        if (pulldown != 0) {
                            slideIndex = seal + (currentWeek - 1) * 7;
                        }
                        slide_index = slideIndex - dayOfWeek;// 上个月的格式
                    }
                    itemSelectPostion = slide_index + dayWeek;
                    marker = 1;
                    distinguish = 1;
                }
                // Turns the index into a 1-based row, for example 13 gives row 2; an index of 42
                // or more leaves after_week as it is.
                if (itemSelectPostion < 7) {
                    after_week = 1;
                } else if (itemSelectPostion < 7 * 2) {
                    after_week = 2;
                } else if (itemSelectPostion < 7 * 3) {
                    after_week = 3;
                } else if (itemSelectPostion < 7 * 4) {
                    after_week = 4;
                } else if (itemSelectPostion < 7 * 5) {
                    after_week = 5;
                } else if (itemSelectPostion < 7 * 6) {
                    after_week = 6;
                }
                calendarAdapter.setSeclection(itemSelectPostion);
                // In row 1 the grid index is already the column; otherwise the column comes from
                // sc.getTodayPosition plus one, with 7 wrapping to 0.
                if (after_week == 1) {
                    selectPostion = itemSelectPostion;
                } else {
                    selectPostion = sc.getTodayPosition(after_year, after_month, itemSelectPostion - dayWeek);
                    selectPostion += 1;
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
            int WeekMonth = sc.getWeekDayOfLastMonth(after_year, after_month, dayNumMonth);
            int week_Month = sc.getWeeksOfMonth(after_year, after_month);
            if (WeekMonth != 6 && (dayNumMonth + dayWeek >= itemSelectPostion) && ((week_Month - 1) * 7 <= itemSelectPostion)) {
                after_ItemClick = 1;
            }
            return true;
        } else if (current_e.getY() - privous_e.getY() > 3) {// 下滑
            //显示月历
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
            // Grid index of the selected cell, for example week 3 and column 4 give 18.
            itemSelectPostion = (after_week - 1) * 7 + selectPostion;
            PerformCalender();
            first_WeekMonth = sc.getWeekdayOfMonth(after_year, after_month);
            mark = 1;
            pulldown = 1;
            return true;
        } else if (privous_e.getY() - current_e.getY() > 3 && pulldown == 1) {// 显示周历
            // A trailing next-month cell is shown as week 1 of the next month.
            if (after_ItemClick == 1) { //解决从月历切换到周历
                after_week = 1;
                after_month++;
                if (after_month > 12) {
                    after_month = 1;
                    after_year++;
                }
            }
            // Copies the month-grid position into the week-strip fields before startExcute builds
            // the strip from them.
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
        // Small movements are not consumed.
        return false;
    }


    /**
     * 月历向周历切换添加items
     */
    private void addGridView1() {
        int width = new ProjectUtil().getScreenWidth(this);
        gridView1 = new GridView(this);
        gridView1.setNumColumns(7);
        gridView1.setColumnWidth(width / 7);
        gridView1.setGravity(Gravity.CENTER);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setVerticalSpacing(1);
        gridView1.setHorizontalSpacing(0);
        gridView1.setVerticalScrollBarEnabled(false);
        gridView1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 手指放下屏幕时
                        scroll.setScroll(false);
                        refresh_view.getStatus(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        // 手指离开屏幕时
                        refresh_view.getStatus(true);
                        scroll.setScroll(true);
                        break;
                }
                // 将手势交给gestureDetector处理来完成手势识别
                return gestureDetector.onTouchEvent(event);
            }
        });

        // 定义gridView单击时间
        gridView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selects a day in the month grid and loads its list. Taps are ignored while
                // isClick is false.
                if(isClick){
                    itemSelectPostion = position;
                    after_ItemClick = 0;
                    marker = 2;
                    distinguish = 0;//在右滑时选取本月
                    // In row 1, a cell before dayWeek gets after_week 5 and any other cell week 1;
                    // rows 2 to 6 map directly from the index.
                    if (position < 7) {//点击第一周上个月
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

                    // Column inside the row, used later as the week-strip column.
                    selectPostion = position - (after_week - 1) * 7;

                    weeksOfMonth = sc.getWeeksOfMonth(after_year, after_month);
                    last_WeekMonth = sc.getWeekDayOfLastMonth(after_year, after_month, dayNumMonth);
                    first_WeekMonth = sc.getWeekdayOfMonth(after_year, after_month);
                    if (after_week == 6) {//点击下月
                        after_ItemClick = 1;
                    }
                    // Row 5 of a five-row month whose last week is not 6 holds next-month days.
                    if (after_week == 5 && last_WeekMonth != 6 && weeksOfMonth != 6) {
                        after_ItemClick = 1;// 周历全为5周形式
                    }
                    // A leading cell before day 1 switches the grid to the previous month. count
                    // is 35 unless the leading cells plus the days need a sixth row; for example,
                    // 5 + 31 = 36 gives 42.
                    if (first_WeekMonth > position) {//点击上月
                        after_month--;
                        if (after_month <= 0) {
                            after_month = 12;
                            after_year--;
                        }
                        first_WeekMonth = sc.getWeekdayOfMonth(after_year, after_month);
                        isLeapyear = sc.isLeapYear(after_year);
                        dayNumMonth = sc.getDaysOfMonth(isLeapyear, after_month);
                        last_WeekMonth = sc.getWeekDayOfLastMonth(after_year, after_month, dayNumMonth);
                        count = 35;
                        if ((count - (first_WeekMonth + dayNumMonth)) < 0) {
                            count = 42;
                        }
                        // The same column in the last row of the previous month's grid, for
                        // example count 35 and column 2 give 30; itemSelectPostion below is worked
                        // out to the same index.
                        click_index = (count - (7 - position));
                        currentWeek = after_week;
                        currentYear = after_year;
                        currentMonth = after_month;
                        PerformCalender();
                        calendarAdapter.setSeclection(click_index);
                        selectPostion = itemSelectPostion;
                        itemSelectPostion = (count - (6 - selectPostion) - 1);
                        if (itemSelectPostion < 7) {
                            after_week = 1;
                        } else if (itemSelectPostion < 7 * 2) {
                            after_week = 2;
                        } else if (itemSelectPostion < 7 * 3) {
                            after_week = 3;
                        } else if (itemSelectPostion < 7 * 4) {
                            after_week = 4;
                        } else if (itemSelectPostion < 7 * 5) {
                            after_week = 5;
                        } else if (itemSelectPostion < 7 * 6) {
                            after_week = 6;
                        }
                        after_ItemClick = 1;
                    }
                    itemPosition = itemSelectPostion;
                    // A cell at or past first_WeekMonth + dayNumMonth is a day of the next month.
                    if (first_WeekMonth + dayNumMonth <= position) {//点击下月
                        int selected_ItemTwo = first_WeekMonth + dayNumMonth;
                        after_month++;
                        if (after_month >= 13) {
                            after_month = 1;
                            after_year++;
                        }
                        first_WeekMonth = sc.getWeekdayOfMonth(after_year, after_month);
                        isLeapyear = sc.isLeapYear(after_year);
                        dayNumMonth = sc.getDaysOfMonth(isLeapyear, after_month);
                        // Index of the same day in the next month's grid: with the first trailing
                        // cell at 33 and 35 tapped, day 3 falls at 4 + 2 = 6 when the new month
                        // starts in column 4.
                        click_index = (position - (selected_ItemTwo - 1)) + first_WeekMonth - 1;
                        currentWeek = after_week;
                        currentYear = after_year;
                        currentMonth = after_month;
                        PerformCalender();
                        calendarAdapter.setSeclection(click_index);
                    }
                    //判断
                    if (before_index == selectPostion && before_year == after_year && before_month == after_month && before_week == after_week) {
                        clickAddColor(true);
                    } else {
                        clickAddColor(false);
                    }
                    Animation = 0;
                    calendarAdapter.notifyDataSetChanged();
                    String month;
                    // The day label plus the already adjusted after_year and after_month give the
                    // date, so a tapped neighbouring-month day loads that month's list.
                    String day = String.valueOf(parent.getItemAtPosition(position));
                    // The month padding and the month text both come from after_month.
                    if (Integer.valueOf(after_month) < 10) {
                        month = "0" + after_month;
                    } else {
                        month = String.valueOf(after_month);
                    }
                    if (Integer.valueOf(day) < 10) {
                        day = "0" + (String) parent.getItemAtPosition(position);
                    }

                    time = after_year + "-" + month + "-" + day;
                    final String date = time;

                    // Same background load as the week strip; an empty result fires autoRefresh
                    // instead.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final ArrayList list = loadData(date);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    array = list;
                                    if (array.size() <= 0) {
                                        refresh_view.autoRefresh();
                                    } else {
                                        inspectionStopAdapter.setArray(array);
                                        inspectionStopAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }).start();

                }
            }
        });
    }


    /**
     * 切换到月历
     */
    private void PerformCalender() {
        // 执行计日历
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
     * 判断是否为今天
     */
    private void judge() {
        // Week-strip check: the today button is orange only when the shown week and column equal
        // the snapshot taken in setView.
        if (currentYear == before_year && currentMonth == before_month && currentWeek == before_week && selectPostion == before_index) {
            clickAddColor(true);
        } else {
            clickAddColor(false);
        }
    }

    private void judgeTime() {
        // Month-grid counterpart run after month swipes; it compares after_year, after_month and
        // after_week with the snapshot, and after_ItemClick with before_index.
        if (after_year == before_year && after_month == before_month && after_week == before_week && after_ItemClick == before_index) {
            clickAddColor(true);
        } else {
            clickAddColor(false);
        }
    }


    /**
     * Builds the DateAdapter for the current week and puts its grid at index 1, behind the old
     * grid at index 0, which the caller removes after showPrevious.
     */
    private void startExcute() {
        int gvFlag = 0;
        dateAdapter = new DateAdapter(InspectionStopActivity.this, this.getResources(), currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1 ? true : false);
        dayNumbers = dateAdapter.getDayNumbers();
        gridView.setAdapter(dateAdapter);

        // The header comes from the selected cell, so a week spanning two months shows the month
        // of the selected day.
        tvDate.setText(dateAdapter.getCurrentYear(selectPostion) + "年" + dateAdapter.getCurrentMonth(selectPostion) + "月");
        gvFlag++;

        flipper1.addView(gridView, gvFlag);
        dateAdapter.setSeclection(selectPostion);
        // After a swipe in the month grid, marker is set to 2 so the next left swipe there uses
        // the stored-offset branch.
        if (rightSlide == 2 || leftSlide == 2) {
            marker = 2;
        }
    }

    /**
     * Builds the CalendarAdapter for after_year and after_month and puts its grid at index 1.
     */
    private void startRunning() {
        int gvFlag = 0;
        dayWeek = sc.getWeekdayOfMonth(after_year, after_month);
        calendarAdapter = new CalendarAdapter(InspectionStopActivity.this, after_year, after_month, after_week, dayNumMonth, dayWeek, selectPostion);
        daysMonth = calendarAdapter.getDayNumbers();

        gridView1.setAdapter(calendarAdapter);
        int totalHeight = 0;
        // Measures the first cell of each row and sums the heights, so the grid is exactly as tall
        // as its rows and does not scroll; 35 cells give 5 measured rows.
        for (int i = 0; i < calendarAdapter.getCount(); i+=7) {
            View listItem = calendarAdapter.getView(i, null, gridView1);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,totalHeight);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params);
        gridView1.setLayoutParams(lp);
        tvDate.setText(after_year + "年" + after_month + "月");

        gvFlag++;
        flipper1.addView(gridView1, gvFlag);
        // Selected grid index from row and column, for example week 2 and column 3 give 10.
        index = (after_week - 1) * 7 + selectPostion;
        calendarAdapter.setSeclection(index);
        if (rightSlide == 2 || (leftSlide == 2 && marker != 2)) {
            marker = 1;
        }
    }


    /**
     * 获取系统当前日期
     */
    private void getSystemDate() {
        final Date date = new Date();
        // The "yyyy-M-d" pattern gives unpadded fields, so each part parses straight to an int
        // with a 1-based month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        currentYear = year_c;
        currentMonth = month_c;
        currentDay = day_c;
    }


    /**
     * Orange marks that today is the selected day, grey that another day is; click is only set on
     * the orange path.
     */
    public void clickAddColor(boolean is) {
        if (is) {
            today.setBackgroundResource(R.drawable.orange_today_img);
            click = 1;
        } else {
            today.setBackgroundResource(R.drawable.gray_today_img);
        }
    }

    public void setItemClick(boolean isClick) {
        this.isClick = isClick;
    }

    @Override
    protected void onResume() {
        // Skipped on the resume right after onCreate. On later resumes with a date selected, the
        // application's data string "true" fires a refresh, and any non-null value is cleared
        // through closeData so it acts once.
        super.onResume();
        if(isRun){
            if(time!=null&&!time.equals("")){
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
        isRun=true;
    }


    /**
     * 返回键回到桌面
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so this screen stays in its
        // task.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else if (KeyEvent.KEYCODE_HOME == keyCode) {
            // 完全退出应用程序
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            // These two types belong to the row-open chain, which showed the loading dialog, so it
            // is dismissed before the error dialog.
            if (type.equals("getInspectionItemInfo") || type.equals("getCameraList")) {
                RoundProcessDialog.dismissLoading();
            }
            final RemindDialag dialag = new RemindDialag(InspectionStopActivity.this, R.style.loading_dialog, "提示",messageResult, false, true, null,"确定");
            dialag.Ok().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(refresh_view!=null){
                        // Ends a pending pull-refresh so the list does not stay in the refreshing
                        // state after an error.
                        refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    dialag.Dismiss();
                }
            });
        } else if (type.equals("getTemplatesInfo")) {
            ((ProgressBar)findViewById(R.id.progressBar)).setVisibility(View.INVISIBLE);
        }else  if(type.equals("getInspectionList")){
            // The reload runs only for a successful reply whose messageResult is ApiTime (compared
            // with ==); otherwise the refresh animation is just stopped.
            if(result&&ApiTime==messageResult){
                reloadList();
            }else {
                refresh_view.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }else if(type.equals("getInspectionItemInfo")){
            // Second step of opening a row: fetch the camera list for the kept row's store.
            ManageStoreBusiness business = new ManageStoreBusiness(InspectionStopActivity.this);
            business.getCameraList(null, gotoAddNewInspectionObj.store_id);
        }else if(type.equals("getCameraList")){
            // obj is a list whose first element is the camera list; it is attached to the kept row
            // before the edit screen opens with it.
            ArrayList resultList=(ArrayList)obj;
            gotoAddNewInspectionObj.arrayList=(ArrayList)resultList.get(0);
            RoundProcessDialog.dismissLoading();
            gotoAddNewInspectionShopPlanActivityVc(gotoAddNewInspectionObj);
        }
    }
}
