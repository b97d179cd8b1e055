/*
 * Lets a user edit shift schedules for one store in two modes: a store-wide week grid when no
 * single employee is chosen (titleNameObj is null or has an empty user id), and one employee's
 * month calendar otherwise. Intent extras seed the first view, and later data is loaded through
 * LogbookScheduleBusiness, whose results come back to CallBackApiAnyObj under a type string. Edits
 * change schedulingArry in place and raise isAllHaveEdit or isUserHaveEdit. Navigating while one
 * is raised asks whether to save first; the pending move is kept in switchType and replayed by the
 * save callback when isSwitch is set.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.nornemex.app.BussinessLayer.BusinessObject.AllEmployeesRoasterObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShiftInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.EditSchedulingAdapter;
import com.nornemex.app.Tools.Adapter.SchedulingGridViewAdpter;
import com.nornemex.app.Tools.CalendarControl.calendar.MonthCalendar;
import com.nornemex.app.Tools.CalendarControl.calendar.WeekCalendar;
import com.nornemex.app.Tools.CalendarControl.listener.OnClickMonthCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnClickWeekCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnMonthCalendarPageChangeListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnWeekCalendarPageChangeListener;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.NameSpinerWindow;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Implements CallBackApiAnyObjDelegate so each LogbookScheduleBusiness request made with this
 * activity reports its result to CallBackApiAnyObj.
 */
public class EditRoasterActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;
    @BindView(R.id.rl_titleName)
    RelativeLayout rl_titleName;
    @BindView(R.id.tv_titleName)
    TextView titleName;
    @BindView(R.id.iconDown)
    ImageView iconDown;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView tv_storeName;
    @BindView(R.id.status)
    TextView tv_status;
    @BindView(R.id.listView)
    NoScrollListview listView;
    @BindView(R.id.btn_saveData)
    Button saveData;

    private RelativeLayout rl_shift;
    /**
     * Grid cell to preselect in week mode, from the "position" extra; -1 means none, and every
     * navigation resets it to -1 so setAdapter falls back to index 1.
     */
    private int position;
    private String statusStr;
    private rms_store storeObj;
    /**
     * Date of the cell being edited as "yyyy-MM-dd", handed to the shift list adapter.
     */
    private String schedulingDate = "";
    /**
     * Employee whose month is being edited; null or an empty user id selects week mode, and that
     * test decides nearly every branch below.
     */
    private EmployeesNameObj titleNameObj;
    /**
     * Owner of the selected cell; a non-empty user id makes setAdapter fill the shift list and
     * hide rl_shift.
     */
    private EmployeesNameObj employeesNameObj;
    /**
     * Name picked in the popup, kept with spinerView and spinerPosition so a save callback can
     * replay setRoaster with the same arguments.
     */
    private EmployeesNameObj spinerNameObj;
    private TextView tv_time;
    private WeekCalendar weekCalendar;// 周日历
    private MonthCalendar monthCalendar;// 月日历
    private LinearLayout ll_weekCalendar;
    private DateTime monthDateTime;
    private LinearLayout ll_monthCalendar;
    private DateTime weekDateTime;
    /**
     * Position in schedulingArry of the cell being edited: in month mode it is the day of month
     * and is read at index - 1, in week mode it is the grid position and is read as is.
     */
    private int index = 1;
    private AllEmployeesRoasterObj roasterAllObj;//所有数据
    private AllEmployeesRoasterObj roasterUserObj;//单个员工的数据
    private EditSchedulingAdapter selectAdapter;
    private SchedulingGridViewAdpter gridViewAdpter;
    private NameSpinerWindow mSpinerWindow;
    /**
     * Rows of the week grid in order; grid position / 7 picks the row's employee.
     */
    private ArrayList<EmployeesNameObj> employeesNameArry;
    private GridView gridView;
    /**
     * The seven dates of the shown week; grid position % 7 picks the column's date, and the first
     * and last entries are the base for the arrow moves.
     */
    private List<DateTime> weekDateTimeArry;
    private LinearLayout ll_left;
    private ImageView iv_left;
    private LinearLayout ll_right;
    private ImageView iv_right;
    private int spinerPosition;
    private View spinerView;
    /**
     * Backing list of selectAdapter; it is cleared and refilled rather than replaced, so the
     * adapter created once keeps seeing current data.
     */
    private ArrayList<ShiftInfoObj> finalArry;
    private String yearAndMonth = "";//月视图传的时间
    /**
     * Week chosen by a swipe but not yet applied; weekScroll copies it into weekDateTimeArry after
     * the save prompt is settled.
     */
    private List<DateTime> weekDateArry;
    /**
     * Total grid height measured by setGridViewHeight; setNameinfo splits it evenly between the
     * name rows.
     */
    private int gridViewHeight;
    /**
     * isUser and isAll record which kind of save succeeded, and isEdit that any did; they go back
     * in the result intent.
     */
    private boolean isUser = false;
    private boolean isAll = false;
    private boolean isEdit = false;
    /**
     * Unsaved-change flags for week mode and month mode; each is cleared as soon as the save
     * prompt opens, so the prompt appears once per batch of edits.
     */
    private boolean isAllHaveEdit = false;
    private boolean isUserHaveEdit = false;
    private LinearLayout ll_nameList;
    /**
     * Pending navigation ("isSpiner", "isLeft", "isLeftMonth", "isRight", "isRightMonth",
     * "isWeekScroll", "isMonthScroll") that the save callback maps to the matching method.
     */
    private String switchType = "";
    /**
     * True until the first page event of each calendar, which is handled as the initial
     * positioning rather than a user swipe.
     */
    private boolean isWeekFirst = true;
    private boolean isMounthFirst = true;
    /**
     * Set by the save button so the success dialog closes the screen with a result.
     */
    private boolean isClickSaveBtn = false;
    /**
     * When true, the first month page event uses the page's own date instead of the monthDateTime
     * extra.
     */
    private boolean isAllCome = false;
    /**
     * Set just before a save started from a navigation prompt; the save callback then performs the
     * pending move and clears it.
     */
    private boolean isSwitch = false;

    /**
     * Handles a pick in the employee popup: it closes the popup, remembers the pick, and switches
     * view, first offering to save if the current mode holds unsaved edits.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            mSpinerWindow.dismiss();
            backgroundAlpha(1f);
            switchType = "isSpiner";
            spinerView = view;
            spinerPosition = position;
            spinerNameObj = nameArry.get(position);//当前点击的名字
            // Continues only if the current view or the picked entry is a real employee; picking
            // the all-staff entry while already in week mode does nothing.
            if ((titleNameObj != null && !titleNameObj.getUser_id().equals("")) || !spinerNameObj.getUser_id().equals("")) {
                // Also stops when the same employee is picked again; for example current user id
                // "12" and picked "12" leaves the view as is.
                if (titleNameObj == null || titleNameObj.getUser_id().equals("") || !titleNameObj.getUser_id().equals(spinerNameObj.getUser_id())) {
                    // The unsaved-edit flag checked depends on the mode being left: month mode
                    // checks isUserHaveEdit, week mode checks isAllHaveEdit.
                    if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                        if (isUserHaveEdit) {
                            isUserHaveEdit = false;
                            // Confirm saves the current data, and the save callback then calls
                            // setRoaster through switchType "isSpiner"; cancel switches at once
                            // and drops the edits.
                            final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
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
                        if (isAllHaveEdit) {
                            isAllHaveEdit = false;
                            final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialag.Dismiss();
                                    isSwitch = true;
                                    saveScheduleByAll();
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
        }
    };

    /**
     * On popup close, the arrow icon and full window opacity are restored whichever way the popup
     * was dismissed.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.pop_down);
            backgroundAlpha(1f);
        }
    };
    private LinearLayout addView;
    private ArrayList<SchedulingObj> schedulingArry;
    private ArrayList<EmployeesNameObj> nameArry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and listeners attached before getData and initData, because initData
        // fills views and moves calendars whose listeners must already exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_roaster);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        setView();
        setListener();
        getData();
        initData();
    }

    private void setView() {
        /** 设置头 */
        setHeaderView();
    }

    /**
     * Copies the launch extras into fields; an absent Serializable extra leaves its field null,
     * and initData replaces null dates with the current time.
     */
    private void getData() {
        Intent intent = getIntent();
        // Keeps the field's default of false when the extra is missing.
        isAllCome = intent.getBooleanExtra("isAllCome", isAllCome);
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
        // Views not bound by ButterKnife are looked up here; both calendars get listView as their
        // parent view before setListener attaches their listeners.
        tv_time = (TextView) findViewById(R.id.tv_time);
        // 周日历
        ll_weekCalendar = (LinearLayout) findViewById(R.id.ll_weekCalendar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        weekCalendar = (WeekCalendar) findViewById(R.id.weekCalendar);
        weekCalendar.setParentView(listView);
        // 月日历
        ll_monthCalendar = (LinearLayout) findViewById(R.id.ll_monthCalendar);
        monthCalendar = (MonthCalendar) findViewById(R.id.monthCalendar);
        monthCalendar.setParentView(listView);
        gridView = (GridView) findViewById(R.id.gridView);
        addView = (LinearLayout) findViewById(R.id.ll_addView);
        ll_nameList = (LinearLayout) findViewById(R.id.ll_nameList);
        rl_shift = (RelativeLayout) findViewById(R.id.rl_shift);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A result is only set after at least one successful save; otherwise the screen
                // closes without setting one.
                if (isEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("isAll", isAll);
                    intent.putExtra("isUser", isUser);
                    setResult(RESULT_OK, intent);
                }
                onBackPressed();
            }
        });

        rl_titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Pull-to-refresh reloads the current mode without the loading dialog: the employee's
        // month in month mode, or the shown week in week mode, building the week from weekDateTime
        // if none is known yet.
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                    // getCurrentNetType is compared with the string "null" to detect that no
                    // network is available.
                    if (!NetworkTypeUtils.getCurrentNetType(EditRoasterActivity.this).equals("null")) {
                        new LogbookScheduleBusiness(EditRoasterActivity.this).getScheduleMonthByUser(yearAndMonth, storeObj.store_id, titleNameObj.getUser_id());
                    } else {
                        Toast.makeText(EditRoasterActivity.this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (weekDateTimeArry == null) {
                        Utils.NCalendar calData = Utils.getWeekCalendar(weekDateTime);
                        weekDateTimeArry = calData.dateTimeList;
                    }
                    if (!NetworkTypeUtils.getCurrentNetType(EditRoasterActivity.this).equals("null")) {
                        new LogbookScheduleBusiness(EditRoasterActivity.this).getScheduleList(weekDateTimeArry, storeObj.store_id);
                    } else {
                        Toast.makeText(EditRoasterActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves only when isModifiedData allows the shown period; otherwise that method
                // shows its own message.
                if (isModifiedData()) {
                    isClickSaveBtn = true;
                    if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                        saveScheduleByUser();
                    } else {
                        saveScheduleByAll();
                    }
                }
            }
        });

        // In month mode this steps one month back; in week mode it moves the week calendar 30 days
        // back through toLeftMonth. Either way the cell selection is reset first.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = -1;
                employeesNameObj = null;
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {

                    switchType = "isLeft";
                    if (isUserHaveEdit) {
                        isUserHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                // A confirmed save that isModifiedData refuses leaves isSwitch
                                // false, so the pending move is not performed.
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    saveScheduleByUser();
                                }
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                toLeft();
                            }
                        });
                    } else {
                        toLeft();
                    }
                } else {
                    switchType = "isLeftMonth";
                    // Clears weekDateTime so isModifiedData and later steps rely on
                    // weekDateTimeArry.
                    weekDateTime = null;
                    if (isAllHaveEdit) {
                        isAllHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    saveScheduleByAll();
                                }
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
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
                position = -1;
                employeesNameObj = null;
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                    switchType = "isRight";
                    if (isUserHaveEdit) {
                        isUserHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    saveScheduleByUser();
                                }
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                toRight();
                            }
                        });
                    } else {
                        toRight();
                    }
                } else {
                    switchType = "isRightMonth";
                    weekDateTime = null;
                    if (isAllHaveEdit) {
                        isAllHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    saveScheduleByAll();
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

        // Single-week arrows: they are hidden in month mode, and the guard below also ignores them
        // unless the screen is in week mode.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = -1;
                employeesNameObj = null;
                // Records "isLeft" so a confirmed save resumes with toLeft, which in week mode
                // moves back 7 days.
                switchType = "isLeft";
                if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
                    if (isAllHaveEdit) {
                        isAllHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    saveScheduleByAll();
                                }
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                toLeft();
                            }
                        });
                    } else {
                        toLeft();
                    }
                }
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = -1;
                employeesNameObj = null;
                // Records "isRight" so a confirmed save resumes with toRight, which in week mode
                // moves 7 days forward from the week's last day.
                switchType = "isRight";
                if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
                    if (isAllHaveEdit) {
                        isAllHaveEdit = false;
                        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                if (isModifiedData()) {
                                    isSwitch = true;
                                    saveScheduleByAll();
                                }
                            }
                        });
                        dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialag.Dismiss();
                                toRight();
                            }
                        });
                    } else {
                        toRight();
                    }
                }
            }
        });

        weekCalendar.setOnClickWeekCalendarListener(new OnClickWeekCalendarListener() {
            @Override
            public void onClickWeekCalendar(DateTime dateTime) {

            }

        });
        // Fires when the week calendar settles on a page, whether by swipe or by setDate from the
        // arrows; it stores the new week and reloads, asking to save first if week edits are
        // pending.
        weekCalendar.setOnWeekCalendarPageChangeListener(new OnWeekCalendarPageChangeListener() {
            @Override
            public void onWeekCalendarPageSelected(DateTime dateTime, List<DateTime> dateArry) {
                position = -1;
                employeesNameObj = null;
                // The first event moves the calendar to the passed-in weekDateTime and stops
                // unless the reported page already contains that date (checked by useLoop), so
                // only the page for that date triggers a load.
                if (isWeekFirst) {
                    isWeekFirst = false;
                    weekCalendar.setDate(weekDateTime.getYear(), weekDateTime.getMonthOfYear(), weekDateTime.getDayOfMonth(), false, null);
                    boolean use = useLoop(dateArry, weekDateTime);
                    if (!use) {
                        return;
                    }
                }
                switchType = "isWeekScroll";
                // The page's dates are held until weekScroll runs, which happens directly or after
                // the save prompt.
                weekDateArry = dateArry;
                weekDateTime = dateTime;
                if (isAllHaveEdit) {
                    isAllHaveEdit = false;
                    final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            if (isModifiedData()) {
                                isSwitch = true;
                                saveScheduleByAll();
                            }
                        }
                    });
                    dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            weekScroll();
                        }
                    });
                } else {
                    weekScroll();
                }
            }

        });

        // Tapping a day in month mode makes it the edited day and shows the employee's shift list
        // with that day's current shift marked.
        monthCalendar.setOnClickMonthCalendarListener(new OnClickMonthCalendarListener() {
            @Override
            public void onClickMonthCalendar(DateTime dateTime) {
                monthDateTime = dateTime;
                // LocalDate's string form is ISO "yyyy-MM-dd", the same form schedulingDate uses
                // elsewhere.
                schedulingDate = String.valueOf(dateTime.toLocalDate());
                if (titleNameObj != null) {
                    employeesNameObj = titleNameObj;
                }
                // Rebuilds the shift list from the last loaded month data, which must already be
                // present in roasterUserObj.
                setAdapter(roasterUserObj.getShiftListArry());
                selectAdapter.setSchedulingDate(schedulingDate);
                selectAdapter.setLastName(employeesNameObj.getLast_name());
                // Day of month becomes the index, and the day's entry is read at index - 1;
                // tapping day 15 reads element 14.
                index = dateTime.getDayOfMonth();
                if (schedulingArry.size() > 0) {
                    // Copies the day's current shift into a ShiftInfoObj so the adapter can mark
                    // it as selected.
                    ShiftInfoObj shiftInfobj = new ShiftInfoObj();
                    SchedulingObj obj = schedulingArry.get(index - 1);
                    shiftInfobj.setStart_time(obj.getStart_time());
                    shiftInfobj.setEnd_time(obj.getEnd_time());
                    shiftInfobj.setIcon_color(obj.getIcon_color());
                    shiftInfobj.setIcon_text(obj.getIcon_text());
                    shiftInfobj.setShift_name(obj.getShift_name());
                    shiftInfobj.setShift_id(obj.getSchedule_shift());
                    selectAdapter.setShiftInfobj(shiftInfobj);
                }
            }
        });

        // Handles the month calendar settling on a page: the first event positions it on
        // monthDateTime, and later ones move to the first of the new month and reload, asking to
        // save first if month edits are pending.
        monthCalendar.setOnMonthCalendarPageChangeListener(new OnMonthCalendarPageChangeListener() {
            @Override
            public void onMonthCalendarPageSelected(DateTime dateTime) {
                if (isMounthFirst) {
                    isMounthFirst = false;
                    // Takes the page's date when no month was passed in or when isAllCome is set.
                    if (monthDateTime == null || isAllCome) {
                        monthDateTime = dateTime;
                    }
                    monthCalendar.setDate(monthDateTime.getYear(), monthDateTime.getMonthOfYear(), monthDateTime.getDayOfMonth(), true, null);
                    // Returns while the calendar is still moving to monthDateTime's month; the
                    // page event for that month then does the load.
                    if (dateTime.getMonthOfYear() != monthDateTime.getMonthOfYear()) {
                        return;
                    }
                } else {
                    // Later swipes normalise to day 1; landing on a page dated the 17th stores the
                    // 1st.
                    monthDateTime = dateTime.withDayOfMonth(1);
                }
                switchType = "isMonthScroll";
                if (isUserHaveEdit) {
                    isUserHaveEdit = false;
                    final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", "是否保存当前班次", true, true, "取消", "保存");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            if (isModifiedData()) {
                                isSwitch = true;
                                saveScheduleByUser();
                            }
                        }
                    });
                    dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            monthScroll();
                        }
                    });
                } else {
                    monthScroll();
                }
            }
        });

        // Tapping a shift assigns it to the edited cell, or clears the cell when the tap unchecks
        // it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ShiftInfoObj shiftInfobj = (ShiftInfoObj) adapterView.getItemAtPosition(position);
                // Clears all marks before toggling the tapped row, so at most one shift is
                // checked.
                selectAdapter.getIsSelected().clear();
                selectAdapter.initData();
                EditSchedulingAdapter.Component component = (EditSchedulingAdapter.Component) view.getTag();
                component.checkBox.toggle();
                selectAdapter.getIsSelected().put(position, component.checkBox.isChecked());
                selectAdapter.notifyDataSetChanged();
                if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                    // In month mode a fresh empty SchedulingObj replaces the day when the row is
                    // unchecked; when it is checked, the existing day entry at index - 1 is
                    // updated in place.
                    SchedulingObj obj1 = new SchedulingObj();
                    if (component.checkBox.isChecked()) {
                        obj1 = schedulingArry.get(index - 1);
                        obj1.setSchedule_date(schedulingDate);
                        obj1.setSchedule_shift(shiftInfobj.getShift_id());
                        obj1.setShift_name(shiftInfobj.getShift_name());
                        obj1.setStart_time(shiftInfobj.getStart_time());
                        obj1.setEnd_time(shiftInfobj.getEnd_time());
                        obj1.setIcon_color(shiftInfobj.getIcon_color());
                        obj1.setIcon_text(shiftInfobj.getIcon_text());
                        obj1.setStart_time_tolerance(shiftInfobj.getStart_time_tolerance());
                        obj1.setEnd_time_tolerance(shiftInfobj.getEnd_time_tolerance());
                    }
                    schedulingArry.set(index - 1, obj1);
                    if (monthDateTime != null) {
                        // Redraws the month calendar with the updated list so the day shows its
                        // new shift.
                        monthCalendar.setDate(monthDateTime.getYear(), monthDateTime.getMonthOfYear(), monthDateTime.getDayOfMonth(), true, schedulingArry);
                    }
                    isUserHaveEdit = true;
                } else {
                    // In week mode the cell entry is read at the grid position itself; unchecking
                    // blanks its fields in place so the grid cell shows empty.
                    SchedulingObj obj = schedulingArry.get(index);
                    if (component.checkBox.isChecked()) {
                        // The adapter's date is the one set by the last grid tap.
                        obj.setSchedule_date(selectAdapter.getDate());
                        obj.setSchedule_shift(shiftInfobj.getShift_id());
                        obj.setShift_name(shiftInfobj.getShift_name());
                        obj.setStart_time(shiftInfobj.getStart_time());
                        obj.setEnd_time(shiftInfobj.getEnd_time());
                        obj.setIcon_color(shiftInfobj.getIcon_color());
                        obj.setIcon_text(shiftInfobj.getIcon_text());
                        obj.setStart_time_tolerance(shiftInfobj.getStart_time_tolerance());
                        obj.setEnd_time_tolerance(shiftInfobj.getEnd_time_tolerance());
                    } else {
                        obj.setSchedule_date("");
                        obj.setSchedule_shift("");
                        obj.setShift_name("");
                        obj.setStart_time("");
                        obj.setEnd_time("");
                        obj.setIcon_color("");
                        obj.setIcon_text("");
                        obj.setStart_time_tolerance("");
                        obj.setEnd_time_tolerance("");
                    }
                    schedulingArry.set(index, obj);
                    gridViewAdpter.notifyDataSetChanged();
                    isAllHaveEdit = true;
                }
            }
        });

        // Tapping a grid cell selects it, works out its date and employee, and loads its current
        // shift into the shift list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                SchedulingObj schedulingobj = (SchedulingObj) gridView.getItemAtPosition(position);
                SchedulingGridViewAdpter.ViewHolder component = (SchedulingGridViewAdpter.ViewHolder) view.getTag();
                // An already checked cell stays as it is, so tapping it again does not clear the
                // selection.
                if (!component.check.isChecked()) {
                    gridViewAdpter.getIsSelected().clear();
                    gridViewAdpter.initData(position);
                    component.check.toggle();
                    gridViewAdpter.getIsSelected().put(position, component.check.isChecked());
                    gridViewAdpter.notifyDataSetChanged();
                }
                String scheduleDate;
                // Empty cells take their date from the column: position 9 gives 9 % 7 = 2, the
                // third date of the week, and row 9 / 7 = 1, the second employee.
                if (schedulingobj.getSchedule_date().equals("")) {
                    int count = position % 7;
                    scheduleDate = GetTimeUtil.conversionDateTimeForString(weekDateTimeArry.get(count));
                } else {
                    scheduleDate = schedulingobj.getSchedule_date();
                }
                int pos = position / 7;
                employeesNameObj = employeesNameArry.get(pos);
                String lastName;
                if (schedulingobj.getLast_name().equals("")) {
                    lastName = employeesNameArry.get(pos).getLast_name();
                } else {
                    lastName = schedulingobj.getLast_name();
                }
                // rl_shift is shown while no cell owner is known; the first cell tap hides it and
                // fills the shift list from the loaded week data.
                if (rl_shift.getVisibility() == View.VISIBLE) {
                    rl_shift.setVisibility(View.GONE);
                    if (finalArry != null) {
                        finalArry.clear();
                        finalArry.addAll(roasterAllObj.getShiftListArry());
                        selectAdapter.notifyDataSetChanged();
                    }
                }
                selectAdapter.setSchedulingDate(scheduleDate);
                selectAdapter.setLastName(lastName);
                // The grid position becomes the index used by the shift list handler, which reads
                // the same position from schedulingArry.
                index = position;
                if (schedulingArry.size() > 0) {
                    ShiftInfoObj shiftInfobj = new ShiftInfoObj();
                    SchedulingObj obj1 = schedulingArry.get(index);
                    shiftInfobj.setStart_time(obj1.getStart_time());
                    shiftInfobj.setEnd_time(obj1.getEnd_time());
                    shiftInfobj.setIcon_color(obj1.getIcon_color());
                    shiftInfobj.setIcon_text(obj1.getIcon_text());
                    shiftInfobj.setShift_name(obj1.getShift_name());
                    shiftInfobj.setShift_id(obj1.getSchedule_shift());
                    selectAdapter.setShiftInfobj(shiftInfobj);
                }
            }
        });
    }

    /**
     * Decides whether the shown period may still be edited by comparing now with that period's
     * date through GetTimeUtil.getInPoor and the server's parameter value.
     */
    private boolean isModifiedData() {// 判断数据是否可以修改
        DateTime dateTime;
        String modifyTime;
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            dateTime = monthDateTime;
            modifyTime = roasterUserObj.getParameterValue();
        } else {
            // In week mode the first shown day is used and is also copied into weekDateTime.
            if (weekDateTimeArry != null) {
                dateTime = weekDateTimeArry.get(0);
                weekDateTime = dateTime;
            } else {
                dateTime = weekDateTime;
            }
            modifyTime = roasterAllObj.getParameterValue();
        }
        DateTime nowTime = new DateTime();
        int inPoor = GetTimeUtil.getInPoor(nowTime, dateTime);
        // Results below -1 are always refused.
        if (inPoor < -1) {
            remindMessage(dateTime.getMonthOfYear() + "月数据不能修改");
            return false;
        }
        // At -1 editing is allowed only while today's day of month is at most the parameter value:
        // with "5", the 3rd passes and the 10th is refused, and "" or "0" always refuses.
        if (inPoor == -1) {
            if (modifyTime.equals("") || modifyTime.equals("0")) {
                remindMessage(dateTime.getMonthOfYear() + "月数据不能修改");
                return false;
            }
            if (Integer.valueOf(modifyTime) < nowTime.getDayOfMonth()) {
                remindMessage(dateTime.getMonthOfYear() + "月数据不能修改");
                return false;
            }
        }
        return true;
    }

    /**
     * Applies a month change: updates the year-month label and yearAndMonth, zero-padding the
     * month so month 3 becomes "-03", and reloads only in month mode.
     */
    private void monthScroll() {
        tv_time.setText(monthDateTime.getYear() + "年" + monthDateTime.getMonthOfYear() + "月");
        yearAndMonth = String.valueOf(monthDateTime.getYear()) + "-" + String.format("%02d", monthDateTime.getMonthOfYear());
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            getScheduleMonthByUser(titleNameObj);
        }
    }

    /**
     * Applies a week change: commits the pending dates, labels by the page date's year and month,
     * and reloads only in week mode.
     */
    private void weekScroll() {
        weekDateTimeArry = weekDateArry;
        tv_time.setText(weekDateTime.getYear() + "年" + weekDateTime.getMonthOfYear() + "月");
        yearAndMonth = String.valueOf(weekDateTime.getYear()) + "-" + String.format("%02d", weekDateTime.getMonthOfYear());
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            getScheduleList();
        }
    }

    /**
     * Moves the week calendar about a month back by shifting the first shown day back 30 days; the
     * calendar's page listener then loads that week.
     */
    private void toLeftMonth() {
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            if (weekDateTimeArry != null) {
                DateTime timeStr = weekDateTimeArry.get(0);
                String dateStr = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), -30, "yyyy-MM-dd");
                // The "yyyy-MM-dd" result is cut by position: characters 0–4 give the year, 5–7
                // the month, and the last two the day, so "08" becomes 8 through Integer.valueOf.
                yearAndMonth = dateStr.substring(0, 4) + "-" + dateStr.substring(5, 7);
                weekCalendar.setDate(Integer.valueOf(dateStr.substring(0, 4)), Integer.valueOf(dateStr.substring(5, 7)), Integer.valueOf(dateStr.substring(dateStr.length() - 2)), true, null);
            }
        }
    }

    private void toLeft() {
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            // Month mode steps yearAndMonth back one month and jumps to day 1, and the month page
            // listener does the reload.
            String monthStr = GetTimeUtil.dateFormat(Calendar.MONTH, yearAndMonth, -1, "yyyy-MM");
            yearAndMonth = monthStr;
            monthCalendar.setDate(Integer.valueOf(monthStr.substring(0, 4)), Integer.valueOf(monthStr.substring(5, 7)), 1, true, null);
        } else {
            if (weekDateTimeArry != null) {
                DateTime timeStr = weekDateTimeArry.get(0);
                // Week mode moves 7 days back from the first shown day, landing in the previous
                // week.
                String dateStr = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), -7, "yyyy-MM-dd");
                yearAndMonth = dateStr.substring(0, 4) + "-" + dateStr.substring(5, 7);
                weekCalendar.setDate(Integer.valueOf(dateStr.substring(0, 4)), Integer.valueOf(dateStr.substring(5, 7)), Integer.valueOf(dateStr.substring(dateStr.length() - 2)), true, null);
            }
        }
    }

    private void toRight() {
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            String monthStr = GetTimeUtil.dateFormat(Calendar.MONTH, yearAndMonth, 1, "yyyy-MM");
            yearAndMonth = monthStr;
            monthCalendar.setDate(Integer.valueOf(yearAndMonth.substring(0, 4)), Integer.valueOf(yearAndMonth.substring(5, 7)), 1, true, null);
        } else {
            if (weekDateTimeArry != null) {
                // Week mode moves 7 days forward from the last shown day, landing in the next
                // week.
                DateTime timeStr = weekDateTimeArry.get(weekDateTimeArry.size() - 1);
                String dateStr = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), 7, "yyyy-MM-dd");
                yearAndMonth = dateStr.substring(0, 4) + "-" + dateStr.substring(5, 7);
                weekCalendar.setDate(Integer.valueOf(dateStr.substring(0, 4)), Integer.valueOf(dateStr.substring(5, 7)), Integer.valueOf(dateStr.substring(dateStr.length() - 2)), true, null);
            }
        }
    }

    private void toRightMonth() {
        if (titleNameObj == null || titleNameObj.getUser_id().equals("")) {
            if (weekDateTimeArry != null) {
                DateTime timeStr = weekDateTimeArry.get(0);
                // Moves the week calendar about a month forward, 30 days after the first shown
                // day.
                String dateStr = GetTimeUtil.dateFormat(Calendar.DATE, GetTimeUtil.conversionDateTimeForString(timeStr), 30, "yyyy-MM-dd");
                yearAndMonth = dateStr.substring(0, 4) + "-" + dateStr.substring(5, 7);
                weekCalendar.setDate(Integer.valueOf(dateStr.substring(0, 4)), Integer.valueOf(dateStr.substring(5, 7)), Integer.valueOf(dateStr.substring(dateStr.length() - 2)), true, null);
            }
        }
    }

    /**
     * Returns whether any entry falls on the same calendar day as targetValue, ignoring time of
     * day; an empty list gives false.
     */
    public static boolean useLoop(List<DateTime> arr, DateTime targetValue) {
        for (DateTime s : arr) {
            if (s.toLocalDate().equals(targetValue.toLocalDate())) {
                return true;
            }
        }
        return false;
    }

    private void initData() {
        // Missing dates default to now, so both calendars always have a date to open on.
        if (weekDateTime == null) {
            weekDateTime = new DateTime();
        }
        if (monthDateTime == null) {
            monthDateTime = new DateTime();
        }
        setTitleName(nameArry);
        tv_storeName.setText(storeObj.store_name);
        // Month mode shows the month calendar and hides the week arrows; week mode does the
        // reverse and then moves the week calendar, whose page listener takes over from there.
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            yearAndMonth = String.valueOf(monthDateTime.getYear()) + "-" + String.format("%02d", monthDateTime.getMonthOfYear());
            // The edited day defaults to the given date's day, built as "yyyy-MM-dd".
            schedulingDate = yearAndMonth + "-" + String.format("%02d", monthDateTime.getDayOfMonth());
            ll_weekCalendar.setVisibility(View.GONE);
            ll_monthCalendar.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            initDataByUser(roasterUserObj);
        } else {
            yearAndMonth = String.valueOf(weekDateTime.getYear()) + "-" + String.format("%02d", weekDateTime.getMonthOfYear());
            schedulingDate = yearAndMonth + "-" + String.format("%02d", weekDateTime.getDayOfMonth());
            ll_weekCalendar.setVisibility(View.VISIBLE);
            ll_monthCalendar.setVisibility(View.GONE);
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            initAllData(roasterAllObj);
            weekCalendar.setDate(weekDateTime.getYear(), weekDateTime.getMonthOfYear(), weekDateTime.getDayOfMonth(), true, null);
        }
    }

    /**
     * Shows the schedule's review state: SUBMITTED in blue, APPROVED in green, REJECTED in red,
     * and any other value as "not yet submitted" in red.
     */
    private void setTableStatus() {
        tv_status.setVisibility(View.VISIBLE);
        int status;
        switch (statusStr) {
            case "SUBMITTED":
                status = 0;
                break;
            case "APPROVED":
                status = 1;
                break;
            case "REJECTED":
                status = 2;
                break;
            default:
                status = -1;
                break;
        }
        switch (status) {
            case 0:
                tv_status.setText("班表已提交待审");
                tv_status.setTextColor(Color.parseColor("#4A90E2"));
                break;
            case 1:
                tv_status.setText("班表已审核生效");
                tv_status.setTextColor(Color.parseColor("#7ED321"));
                break;
            case 2:
                tv_status.setText("班表已撤回");
                tv_status.setTextColor(Color.parseColor("#D0021B"));
                break;
            default:
                tv_status.setText("班表尚未提交");
                tv_status.setTextColor(Color.parseColor("#D0021B"));
                break;
        }
    }

    /**
     * The popup is built with the current title text, either the employee's last name or "所有店员"
     * for all staff.
     */
    private void setTitleName(ArrayList<EmployeesNameObj> employeesArry) {
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            titleName.setText(employeesNameObj.getLast_name());
        } else {
            titleName.setText("所有店员");
        }
        mSpinerWindow = new NameSpinerWindow(this, titleName.getText().toString().trim(), employeesArry, itemClickListener);
        mSpinerWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Sends the week grid with its dates and employee rows; the loading dialog stays until
     * CallBackApiAnyObj dismisses it.
     */
    private void saveScheduleByAll() {
        if (!NetworkTypeUtils.getCurrentNetType(EditRoasterActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(EditRoasterActivity.this);
            new LogbookScheduleBusiness(EditRoasterActivity.this).saveScheduleByAll(storeObj.store_id, yearAndMonth, schedulingArry, weekDateTimeArry, employeesNameArry);
        } else {
            Toast.makeText(EditRoasterActivity.this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the schedule's review status without a loading dialog; the result arrives under
     * "getClassTable" and feeds setTableStatus.
     */
    private void getClassTable() {
        if (!NetworkTypeUtils.getCurrentNetType(EditRoasterActivity.this).equals("null")) {
            new LogbookScheduleBusiness(EditRoasterActivity.this).getClassTable(storeObj.store_id, yearAndMonth);
        } else {
            Toast.makeText(EditRoasterActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the edited employee's month list; success arrives under "saveScheduleByUser" and may
     * resume a pending navigation.
     */
    private void saveScheduleByUser() {
        if (!NetworkTypeUtils.getCurrentNetType(EditRoasterActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(EditRoasterActivity.this);
            new LogbookScheduleBusiness(EditRoasterActivity.this).saveScheduleByUser(storeObj.store_id, titleNameObj.getUser_id(), yearAndMonth, schedulingArry);
        } else {
            Toast.makeText(EditRoasterActivity.this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills week mode in a fixed order: the grid first, because it sets schedulingArry,
     * gridViewAdpter and gridViewHeight; then the name column, which uses that height; then the
     * legend; and last the shift list, which reads both.
     */
    private void initAllData(AllEmployeesRoasterObj roasterObj) {
        if (roasterObj == null) {
            // A null result is replaced by an empty object so the setters below run with its
            // default lists.
            roasterObj = new AllEmployeesRoasterObj();
        }
        setViewPagerAdapter(roasterObj.getEmployeesSchedulingArry());
        setNameinfo(roasterObj.getEmployeesArry());
        setScheduInfo(roasterObj.getSchedulingInfoArry());
        setAdapter(roasterObj.getShiftListArry());
    }

    private void initDataByUser(AllEmployeesRoasterObj roasterObj) {
        if (roasterObj == null) {
            roasterObj = new AllEmployeesRoasterObj();
        }
        // Without schedule entries a month load is started instead, and its result comes back into
        // this method.
        if (roasterObj.getEmployeesSchedulingArry() == null) {
            if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
                getScheduleMonthByUser(titleNameObj);
            }
        } else {
            setMonthCalendarScheduling(roasterObj.getEmployeesSchedulingArry());
            setScheduInfo(roasterObj.getSchedulingInfoArry());
            ShiftInfoObj infoObj = new ShiftInfoObj();
            // Prepends a "未排班" (not scheduled) choice in grey (155,155,155), placed first in the
            // shift list.
            infoObj.setIcon_text("未排班");
            infoObj.setIcon_color("155,155,155");
            roasterObj.getShiftListArry().add(0, infoObj);
            setAdapter(roasterObj.getShiftListArry());
        }
    }

    /**
     * Rebuilds the name column beside the grid, one centred single-line label per employee, each
     * as tall as one grid row: 600 px for 4 employees gives 150 px each.
     */
    private void setNameinfo(ArrayList<EmployeesNameObj> arry) {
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
                textView.setHeight(gridViewHeight / employeesNameArry.size());
                textView.setText(nameInfo.getLast_name());
                ll_nameList.addView(textView);
                ll_nameList.setOrientation(LinearLayout.VERTICAL);
            }
            ll_nameList.setMinimumHeight(gridViewHeight);
        }
    }

    /**
     * Rebuilds the shift legend with one view per shift type; a null list leaves the current
     * legend in place.
     */
    private void setScheduInfo(ArrayList<ShiftInfoObj> schedulingInfoArry) {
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
     * Builds one legend item: the icon takes the colour from icon_color written as "r,g,b", and
     * the time shows the first five characters of start and end, such as "09:00-18:00".
     */
    public View createView(int weight, ShiftInfoObj schedulingInfo) {
        View shiftView = LayoutInflater.from(EditRoasterActivity.this).inflate(R.layout.layout_shift_info, null);
        TextView shiftName = (TextView) shiftView.findViewById(R.id.tv_shiftName);
        TextView shiftTime = (TextView) shiftView.findViewById(R.id.tv_shiftTime);
        String[] colorArr = schedulingInfo.getIcon_color().split("\\,");
        // mutate() gives this view its own drawable, so recolouring one item leaves the others
        // unchanged.
        GradientDrawable myGrad = (GradientDrawable) shiftName.getBackground().mutate();
        myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
        shiftName.setText(schedulingInfo.getIcon_text());
        shiftTime.setText(schedulingInfo.getStart_time().substring(0, 5) + "-" + schedulingInfo.getEnd_time().substring(0, 5));
        LinearLayout linearLayout = new LinearLayout(EditRoasterActivity.this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (weight == 4) {
            int W = getWindowManager().getDefaultDisplay().getWidth();
            shiftView.getMeasuredHeight();
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(shiftView.getWidth() * 4 + ((W - 20 - shiftView.getWidth() * 4) / 4), ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER);
        }
        linearLayout.addView(shiftView);
        return linearLayout;
    }

    /**
     * Loads the employee's month into the shared list and redraws the calendar on monthDateTime's
     * day with those entries.
     */
    private void setMonthCalendarScheduling(ArrayList<SchedulingObj> arry) {
        if (schedulingArry == null) {
            schedulingArry = new ArrayList<>();
        } else {
            schedulingArry.clear();
        }
        schedulingArry.addAll(arry);
        int dayStr = 1;
        if (monthDateTime != null) {
            dayStr = monthDateTime.getDayOfMonth();
            schedulingDate = yearAndMonth + "-" + String.format("%02d", dayStr);
        } else {
            schedulingDate = yearAndMonth + "-01";
        }
        monthCalendar.setDate(monthDateTime.getYear(), monthDateTime.getMonthOfYear(), dayStr, true, schedulingArry);
    }

    /**
     * Switches the screen to the picked name: it updates the title, marks the pick as the only
     * checked row in the popup, then shows the matching calendar and reloads.
     */
    private void setRoaster(View view, int position, EmployeesNameObj nameObj) {

        titleNameObj = nameObj;
        titleName.setText(titleNameObj.getLast_name());
        NameSpinerWindow.ViewHolder component = (NameSpinerWindow.ViewHolder) view.getTag();
        // The popup's selection state is kept in NameSpinerWindow's static members, which are
        // cleared and set together.
        if (!component.check.isChecked()) {
            NameSpinerWindow.getIsSelected().clear();
            NameSpinerWindow.initData("");
            component.check.toggle();
            NameSpinerWindow.getIsSelected().put(position, component.check.isChecked());
            NameSpinerWindow.notifyChanged();
        }
        // Clears the cell owner so the shift list starts hidden until a cell or day is chosen.
        employeesNameObj = null;
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            ll_weekCalendar.setVisibility(View.GONE);
            ll_monthCalendar.setVisibility(View.VISIBLE);
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            tv_time.setText(monthDateTime.getYear() + "年" + monthDateTime.getMonthOfYear() + "月");
            getScheduleMonthByUser(titleNameObj);
        } else {
            ll_weekCalendar.setVisibility(View.VISIBLE);
            ll_monthCalendar.setVisibility(View.GONE);
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            tv_time.setText(weekDateTime.getYear() + "年" + weekDateTime.getMonthOfYear() + "月");
            getScheduleList();
        }
    }

    private void getScheduleList() {
        // The week dates are built from weekDateTime only when none are known, so a week already
        // shown keeps its dates.
        if (weekDateTimeArry == null) {
            Utils.NCalendar calData = Utils.getWeekCalendar(weekDateTime);
            weekDateTimeArry = calData.dateTimeList;
        }
        if (!NetworkTypeUtils.getCurrentNetType(EditRoasterActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(EditRoasterActivity.this);
            new LogbookScheduleBusiness(EditRoasterActivity.this).getScheduleList(weekDateTimeArry, storeObj.store_id);
        } else {
            Toast.makeText(EditRoasterActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getScheduleMonthByUser(EmployeesNameObj nameObj) {
        if (!NetworkTypeUtils.getCurrentNetType(EditRoasterActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(EditRoasterActivity.this);
            // yearAndMonth is rebuilt from monthDateTime before the request, so the request and
            // later saves use that month.
            yearAndMonth = String.valueOf(monthDateTime.getYear()) + "-" + String.format("%02d", monthDateTime.getMonthOfYear());
            new LogbookScheduleBusiness(EditRoasterActivity.this).getScheduleMonthByUser(yearAndMonth, storeObj.store_id, nameObj.getUser_id());
        } else {
            Toast.makeText(EditRoasterActivity.this, getResources().getString(R.string.cn_checking_the_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the window opacity (1f is fully opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void setTextImage(int resId) {
        iconDown.setBackgroundResource(resId);
    }

    /**
     * Fills the week grid from the shared list; the grid adapter is created once over
     * schedulingArry, so later calls only clear, refill and notify. A null list changes nothing.
     */
    private void setViewPagerAdapter(ArrayList<SchedulingObj> arry) {
        if (arry != null) {
            if (schedulingArry == null) {
                schedulingArry = new ArrayList<>();
            } else {
                schedulingArry.clear();
            }
            schedulingArry.addAll(arry);
            if (gridViewAdpter == null) {
                gridViewAdpter = new SchedulingGridViewAdpter(this, schedulingArry);
                gridView.setAdapter(gridViewAdpter);
            } else {
                gridViewAdpter.notifyDataSetChanged();
            }
            setGridViewHeight();
        }
    }

    /**
     * Sizes the grid to show every row without scrolling: for each row it adds the height of the
     * row's last item, or of the final item if the last row is short.
     */
    private void setGridViewHeight() {
        int cols = 7;//对应一行显示的列数
        int totalHeight = 0;
        try {
            ListAdapter listAdapter = gridView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            int len = listAdapter.getCount();      //统计所有子项的总高度
            for (int i = 0; i < len; i++) {        //listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, gridView);
                listItem.measure(0, 0);
                // With 23 items, heights are added at items 7, 14, 21 and 23, giving four rows.
                if ((i + 1) % cols == 0) {
                    totalHeight += listItem.getMeasuredHeight();
                }
                if ((i + 1) == len && (i + 1) % cols != 0) {
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
            // Stored so setNameinfo can size the name rows to match.
            gridViewHeight = totalHeight;
            ViewGroup.LayoutParams params = gridView.getLayoutParams();//最后再适当调整一下高度
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the shift list for the current cell or day and marks that cell's current shift; in
     * week mode it also resets the grid selection to position.
     */
    private void setAdapter(ArrayList<ShiftInfoObj> arry) {
        if (finalArry == null) {
            finalArry = new ArrayList<>();
        } else {
            finalArry.clear();
        }
        // The list stays empty and rl_shift stays visible until a cell owner is known.
        if (employeesNameObj != null && !employeesNameObj.getUser_id().equals("")) {
            rl_shift.setVisibility(View.GONE);
            finalArry.addAll(arry);
        } else {
            rl_shift.setVisibility(View.VISIBLE);
        }
        if (selectAdapter != null) {
            selectAdapter.notifyDataSetChanged();
        } else {
            selectAdapter = new EditSchedulingAdapter(this, finalArry);
            listView.setAdapter(selectAdapter);
        }
        selectAdapter.setSchedulingDate(schedulingDate);
        if (titleNameObj != null && !titleNameObj.getUser_id().equals("")) {
            selectAdapter.setLastName(titleNameObj.getLast_name());
            if (monthDateTime != null) {
                // In month mode the edited day is monthDateTime's day, read from schedulingArry at
                // index - 1.
                index = monthDateTime.getDayOfMonth();
            }
            if (schedulingArry.size() > 0) {
                ShiftInfoObj shiftInfobj = new ShiftInfoObj();
                SchedulingObj obj = schedulingArry.get(index - 1);
                shiftInfobj.setStart_time(obj.getStart_time());
                shiftInfobj.setEnd_time(obj.getEnd_time());
                shiftInfobj.setIcon_color(obj.getIcon_color());
                shiftInfobj.setIcon_text(obj.getIcon_text());
                shiftInfobj.setShift_name(obj.getShift_name());
                shiftInfobj.setShift_id(obj.getSchedule_shift());
                selectAdapter.setShiftInfobj(shiftInfobj);
            }
        } else {
            if (employeesNameArry != null) {
                if (employeesNameArry.size() > 0) {
                    selectAdapter.setLastName(employeesNameArry.get(0).getLast_name());
                }
                index = 1;
            }
            // In week mode the preselected grid position is used when one was passed; otherwise
            // index 1.
            if (position != -1) {
                index = position;
            } else {
                index = 1;
            }
            // Requires gridViewAdpter, which initAllData creates through setViewPagerAdapter
            // before calling this method.
            gridViewAdpter.getIsSelected().clear();
            gridViewAdpter.initData(position);
            gridViewAdpter.notifyDataSetChanged();
            if (schedulingArry.size() > 0) {
                ShiftInfoObj shiftInfobj = new ShiftInfoObj();
                SchedulingObj obj = schedulingArry.get(index);
                shiftInfobj.setStart_time(obj.getStart_time());
                shiftInfobj.setEnd_time(obj.getEnd_time());
                shiftInfobj.setIcon_color(obj.getIcon_color());
                shiftInfobj.setIcon_text(obj.getIcon_text());
                shiftInfobj.setShift_name(obj.getShift_name());
                shiftInfobj.setShift_id(obj.getSchedule_shift());
                selectAdapter.setShiftInfobj(shiftInfobj);
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String msg, Object anyObject, String type) {
        // The loading dialog and pull-to-refresh are closed for every result; failures show the
        // server message.
        RoundProcessDialog.dismissLoading();
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                switch (type) {
                    // The new week data is shown first and then kept as roasterAllObj, which later
                    // taps and checks read.
                    case "getScheduleList":
                        initAllData((AllEmployeesRoasterObj) anyObject);
                        roasterAllObj = (AllEmployeesRoasterObj) anyObject;
                        break;
                    case "getScheduleMonthByUser":
                        initDataByUser((AllEmployeesRoasterObj) anyObject);
                        roasterUserObj = (AllEmployeesRoasterObj) anyObject;
                        // After the month loads, the schedule status is fetched as a second
                        // request.
                        getClassTable();
                        break;
                    case "saveScheduleByUser":
                        // Maps the pending navigation to a number and replays it; with an unknown
                        // switchType no move is made, and isSwitch is cleared either way.
                        if (isSwitch) {
                            int siwtchType;
                            switch (switchType) {
                                case "isSpiner":
                                    siwtchType = 0;
                                    break;
                                case "isLeft":
                                    siwtchType = 1;
                                    break;
                                case "isLeftMonth":
                                    siwtchType = 2;
                                    break;
                                case "isRight":
                                    siwtchType = 3;
                                    break;
                                case "isRightMonth":
                                    siwtchType = 4;
                                    break;
                                case "isWeekScroll":
                                    siwtchType = 5;
                                    break;
                                case "isMonthScroll":
                                    siwtchType = 6;
                                    break;
                                default:
                                    siwtchType = -1;
                                    break;
                            }
                            switch (siwtchType) {
                                case 0:
                                    setRoaster(spinerView, spinerPosition, spinerNameObj);
                                    break;
                                case 1:
                                    toLeft();
                                    break;
                                case 2:
                                    toLeftMonth();
                                    break;
                                case 3:
                                    toRight();
                                    break;
                                case 4:
                                    toRightMonth();
                                    break;
                                case 5:
                                    weekScroll();
                                    break;
                                case 6:
                                    monthScroll();
                                    break;
                            }
                            isSwitch = false;
                        }
                        remindSucceed("保存成功");
                        // Marks that an employee month was saved, so the result reports isUser.
                        isUser = true;
                        isEdit = true;

                        break;
                    // Replays a pending navigation the same way, then marks that week data was
                    // saved so the result reports isAll.
                    case "saveScheduleWeek":
                        if (isSwitch) {
                            int siwtchType;
                            switch (switchType) {
                                case "isSpiner":
                                    siwtchType = 0;
                                    break;
                                case "isLeft":
                                    siwtchType = 1;
                                    break;
                                case "isLeftMonth":
                                    siwtchType = 2;
                                    break;
                                case "isRight":
                                    siwtchType = 3;
                                    break;
                                case "isRightMonth":
                                    siwtchType = 4;
                                    break;
                                case "isWeekScroll":
                                    siwtchType = 5;
                                    break;
                                case "isMonthScroll":
                                    siwtchType = 6;
                                    break;
                                default:
                                    siwtchType = -1;
                                    break;
                            }
                            switch (siwtchType) {
                                case 0:
                                    setRoaster(spinerView, spinerPosition, spinerNameObj);
                                    break;
                                case 1:
                                    toLeft();
                                    break;
                                case 2:
                                    toLeftMonth();
                                    break;
                                case 3:
                                    toRight();
                                    break;
                                case 4:
                                    toRightMonth();
                                    break;
                                case 5:
                                    weekScroll();
                                    break;
                                case 6:
                                    monthScroll();
                                    break;
                            }
                            isSwitch = false;
                        }
                        remindSucceed("保存成功");
                        isAll = true;
                        isEdit = true;
                        break;
                    case "getClassTable":
                        // The status arrives as the code string that setTableStatus maps to its
                        // label.
                        statusStr = (String) anyObject;
                        setTableStatus();
                        break;
                }
            } else {
                remindMessage(msg);
            }
        }
    }

    /**
     * Shows a success dialog; when the save came from the save button, confirming it returns isAll
     * and isUser with RESULT_OK and closes the screen.
     */
    private void remindSucceed(String text) {
        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", text, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
                if (isClickSaveBtn) {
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
     * Shows a message with a single button that only closes the dialog.
     */
    private void remindMessage(String text) {
        final RemindDialag dialag = new RemindDialag(EditRoasterActivity.this, R.style.loading_dialog, "提示", text, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly and then plays the exit animation.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
