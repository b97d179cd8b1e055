/*
 * Shows one store's goal-attainment detail: a list whose header holds a line chart of target
 * amounts, a bar chart of actual sales, one label per bar, arrows to step the period and a radio
 * group choosing day, week, month or clerk. onCreate binds views, builds the header, reads the
 * intent extras and checks the day button; a checked-button change calls autoRefresh, whose pull
 * listener calls getGoalAttainmentInfo. The response is handled in CallBackApiAnyObj, which fills
 * the list and both charts through setGoalAttainmentInfo. The arrows shift dateStr or currentYear
 * and fetch again. Taps on a chart come to SelectReportAction, which shows a value tooltip and is
 * throttled by a one-second timer. type, dateStr, currentYear and attainmentObj are shared by all
 * of these paths.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentListObj;
import com.nornemex.app.BussinessLayer.GoalAttainmentSyncBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoalAttainmentListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.Tools.ReportTools.ProgressListView;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//达标情况的详细页面
public class GoalAttainmentInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate
        , SelectReportDelect, RadioGroup.OnCheckedChangeListener {
    /**
     * Month in "yyyy-MM" form, first read from the intent and then moved by the arrows; being
     * static, it is shared by every instance of this activity.
     */
    private static String dateStr;//当时的月份
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    private Unbinder butterKnife;// 初始化注解框架
    private ListView listView;
    private ArrayList<GoalAttainmentListObj> arrayList;
    private GoalAttainmentListAdapter adapter;//数据适配器
    /**
     * Set false once a tooltip is shown and back to true by the timer in setTimer, so taps in the
     * following second are ignored.
     */
    private boolean canDidBool = true;//是否可以设置数据
    private ChartLineView chartLineView;//折线表
    private ProgressListView progressListView;//柱形表
    private TextView tv_year;//年份
    private TextView tv_amount;//总销售
    private ImageView iv_left;//往左箭头
    private ImageView iv_right;//往右箭头
    private GoalAttainmentInfoObj attainmentObj;//总数据包
    private int currentYear;//当前年份
    private TextView tv_explain;//解释文字
    private LinearLayout ll_name;
    Timer timer;
    /**
     * 0 means the line chart is selected and 1 the bar chart, matching the setPageCount values in
     * setView; -1 means nothing is selected.
     */
    private int pageCount = -1;//是上部标签还是下部标签被选中
    /**
     * Index of the selected point or bar, also the index into attainmentObj's arrays; -1 when
     * nothing is selected.
     */
    private int selectCount = -1;//被选中的是第几根
    /**
     * One of "day", "week", "month" or "clerk"; it is sent with each request and decides labels,
     * bar width and how the arrows step.
     */
    private String type = "day";//选中的类型
    private RadioButton rb_day;//日
    private String store_id;//店铺id
    private TextView tv_firstName;//名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_attainment_info);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);//绑定注解框架
        // setView must run first because setData writes to tv_year and rb_day, which setView
        // assigns.
        setView();
        setData();
        setListener();
    }

    private void setData() {
        Intent intent = getIntent();
        dateStr = intent.getStringExtra("month");//当时的月份
        store_id = intent.getStringExtra("store_id");//店铺id
        String storeName = intent.getStringExtra("store_name");
        titleName.setText(storeName);
        tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
        currentYear = GetTimeUtil.getCurrentYear();//当前年份
        // If this changes the checked button, onCheckedChanged runs and its autoRefresh starts the
        // first load.
        rb_day.setChecked(true);
    }

    private void setView() {
        // The header is built from a separate layout and added to the list before the adapter is
        // set.
        listView = (ListView) refreshView.getPullableView();
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_goal_attainment_info, null);//头部视图
        RadioGroup radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rb_day = (RadioButton) convertView.findViewById(R.id.rb_day);//日
        tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);//解释文字
        ll_name = (LinearLayout) convertView.findViewById(R.id.ll_name);//下部名字
        tv_firstName = (TextView) convertView.findViewById(R.id.tv_firstName);//名字

        chartLineView = (ChartLineView) convertView.findViewById(R.id.chartLineView);
        chartLineView.setColor(R.color.relportBlue);
        chartLineView.setBackColor(R.color.relportBlueBack);
        // The 0 here and the 1 on the bar chart are the pageCount values that SelectReportAction
        // branches on.
        chartLineView.setPageCount(0);

        progressListView = (ProgressListView) convertView.findViewById(R.id.progressListView);
        progressListView.setColor(R.color.btn_true_bgcolor);
        progressListView.setPageCount(1);

        tv_year = (TextView) convertView.findViewById(R.id.tv_year);//年份
        tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);//总销售
        iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
        iv_right = (ImageView) convertView.findViewById(R.id.iv_right);

        listView.addHeaderView(convertView);
        // Creates the adapter once, over an empty list; later loads reuse it.
        setAdapter(new ArrayList<GoalAttainmentListObj>());
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoalAttainmentInfoActivity.this.onBackPressed();
            }
        });
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getGoalAttainmentInfo();//刷新并获取详情
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In month mode the arrows move a whole year; in every other mode they move
                // dateStr one month back through GetTimeUtil.dateFormat with offset -1.
                if (type.equals("month")) {
                    currentYear--;
                    tv_year.setText(String.valueOf(currentYear) + "年");
                } else {
                    dateStr = GetTimeUtil.dateFormat(2, dateStr, -1, "yyyy-MM");
                    tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                }
                getGoalAttainmentInfo();//获取详情
            }
        });

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left arrow: one year forward in month mode, otherwise one month
                // forward with offset 1.
                if (type.equals("month")) {
                    currentYear++;
                    tv_year.setText(String.valueOf(currentYear) + "年");
                } else {
                    dateStr = GetTimeUtil.dateFormat(2, dateStr, 1, "yyyy-MM");
                    tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                }
                getGoalAttainmentInfo();//获取详情
            }
        });
    }


    /**
     * 按钮切换
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_day:// 日
                type = "day";//按天
                break;
            case R.id.rb_week://周
                type = "week";//按周
                break;
            case R.id.rb_month:// 月
                type = "month";//按月
                break;
            case R.id.rb_clerk:// 店员
                type = "clerk";//按店员
                break;
        }
        // Each change of button reloads through the pull-refresh listener, which uses the new
        // type; an unknown id leaves type as it was but still reloads.
        refreshView.autoRefresh();
    }

    /**
     * 获取详情
     */
    private void getGoalAttainmentInfo() {
        // The string "null" is how NetworkTypeUtils reports no connection; offline, the refresh is
        // closed at once so the spinner does not hang.
        if (!NetworkTypeUtils.getCurrentNetType(GoalAttainmentInfoActivity.this).equals("null")) {
            GoalAttainmentSyncBusiness syncBusiness = new GoalAttainmentSyncBusiness(GoalAttainmentInfoActivity.this);
            // Sends the current store, month, year and type; the reply is handled in
            // CallBackApiAnyObj under the type "getGoalAttainmentInfo".
            syncBusiness.getGoalAttainmentInfo(store_id, dateStr, currentYear, type);
        } else {
            Toast.makeText(GoalAttainmentInfoActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT)
                    .show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 设置数据
     *
     * @param arry
     */
    private void setAdapter(List<GoalAttainmentListObj> arry) {
        // arrayList is the very list the adapter was built on, so its contents are replaced in
        // place and notifyDataSetChanged is enough; assigning a new list would leave the adapter
        // on the old one.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        arrayList.clear();
        arrayList.addAll(arry);
        if (adapter == null) {
            adapter = new GoalAttainmentListAdapter(GoalAttainmentInfoActivity.this, arrayList, false);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Skips all work once the activity is destroyed; otherwise the refresh is closed on both
        // success and failure.
        if (!isDestroyed()) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);//结束刷新
            if (result) {
                switch (type) {
                    case "getGoalAttainmentInfo":
                        setGoalAttainmentInfo((GoalAttainmentInfoObj) obj);
                        break;
                }
            } else {
                remindMessage(messageResult);//彈出提示
            }
        }
    }

    //数据应该怎么样显示了
    private void setGoalAttainmentInfo(GoalAttainmentInfoObj goalAttainmentInfoObj) {
        // Kept so SelectReportAction can read target, actual and name values by bar index.
        this.attainmentObj = goalAttainmentInfoObj;
        setAdapter(goalAttainmentInfoObj.getStoresArray());
        tv_amount.setText(goalAttainmentInfoObj.getAllActual());
        // Sets the column heading, explanation, period text and bar width for the current type;
        // any other type changes none of them.
        switch (type) {
            case "day":
                tv_firstName.setText("日期");
                tv_explain.setText("柱形为当天的销售金额 曲线为当天的指标金额");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                progressListView.setWidth(6);
                break;
            case "week":
                tv_firstName.setText("周次");
                tv_explain.setText("柱形为当周的销售金额 曲线为当周的指标金额");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                progressListView.setWidth(20);
                break;
            case "month":
                tv_firstName.setText("月份");
                tv_explain.setText("柱形为当月的销售金额 曲线为当月的指标金额");
                tv_year.setText(String.valueOf(currentYear) + "年");
                progressListView.setWidth(14);
                break;
            case "clerk":
                tv_firstName.setText("店员");
                tv_explain.setText("柱形为该店员的销售金额 曲线为该店员的指标金额");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                progressListView.setWidth(20);
                break;
        }

        // Clears any tooltip and the old labels before the charts are drawn again.
        chartLineView.clearContentView();
        progressListView.clearContentView();
        ll_name.removeAllViews();
        // Both arrays must be non-empty because Collections.max throws on an empty collection.
        if (goalAttainmentInfoObj.getActualArray().size() != 0 && goalAttainmentInfoObj.getTargetArray().size() != 0) {
            Double maxNumber = Collections.max(goalAttainmentInfoObj.getTargetArray());//获取指标金额最大值
            Double maxactualNumber = Collections.max(goalAttainmentInfoObj.getActualArray());//获取销售金额最大值
            // Both charts use the larger of the two maxima as their scale: with a target maximum
            // of 500 and an actual maximum of 800, both are drawn against 800.
            if (maxNumber < maxactualNumber) {
                maxNumber = maxactualNumber;
            }
            // When every value is zero, 100 is used as the scale in place of zero.
            if (maxNumber == 0) {
                chartLineView.upData(goalAttainmentInfoObj.getTargetArray(), 100);
                progressListView.upData(goalAttainmentInfoObj.getActualArray(), 100);
            } else {
                chartLineView.upData(goalAttainmentInfoObj.getTargetArray(), maxNumber);
                progressListView.upData(goalAttainmentInfoObj.getActualArray(), maxNumber);
            }
            // One label per entry in the stores array, each with weight 1 so the labels share the
            // row evenly under the bars.
            for (int i = 0; i < goalAttainmentInfoObj.getStoresArray().size(); i++) {
                GoalAttainmentListObj listObj = goalAttainmentInfoObj.getStoresArray().get(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.color_chart_tv));
                tv.setGravity(Gravity.CENTER);
                layoutParams.weight = 1.0f;
                layoutParams.setMargins(1, 3, 1, 0);
                if (type.equals("day")) {
                    tv.setTextSize(6);
                    // The last two characters of the name are parsed as an integer, dropping a
                    // leading zero: a name ending in "05" gives "5"; a non-numeric ending throws
                    // NumberFormatException.
                    tv.setText(String.valueOf(Integer.valueOf(listObj.getName().substring(listObj.getName().length() - 2))));
                } else if (type.equals("week")) {
                    tv.setTextSize(12);
                    // Week labels come from the index, not the name: index 0 gives "第1周".
                    tv.setText("第" + String.valueOf(i + 1) + "周");
                } else if (type.equals("month")) {
                    tv.setTextSize(12);
                    tv.setText(String.valueOf(Integer.valueOf(listObj.getName().substring(listObj.getName().length() - 2))));
                } else {
                    tv.setTextSize(12);
                    tv.setText(listObj.getName());
                }
                tv.setLayoutParams(layoutParams);
                ll_name.addView(tv);
            }
        } else {
            // With either array empty the charts get scale 100 and no labels are added.
            chartLineView.upData(goalAttainmentInfoObj.getTargetArray(), 100);
            progressListView.upData(goalAttainmentInfoObj.getActualArray(), 100);
        }
    }


    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        // Tapping the same point on the same chart again hides the tooltip and clears the
        // selection to -1.
        if (selectCount == this.selectCount && this.pageCount == pageCount) {
            chartLineView.clearContentView();
            progressListView.clearContentView();
            this.selectCount = -1;
            this.pageCount = -1;
        } else {
            // A tap inside the one-second window is dropped and does not change the stored
            // selection.
            if (canDidBool) {
                canDidBool = false;
                progressListView.clearContentView();
                chartLineView.clearContentView();
                String countStr;
                String dateText;
                if (pageCount == 0) {
                    this.pageCount = pageCount;
                    this.selectCount = selectCount;
                    // The int cast truncates toward zero, so 12345.9 becomes "12345" before
                    // NumberBusiness.AddDouhao and the 元 suffix.
                    countStr = String.valueOf((int) attainmentObj.getTargetArray().get(selectCount).doubleValue());//指标金额
                    countStr = NumberBusiness.AddDouhao(countStr) + "元";
                    // The text depends on type; month uses index plus one as the month number, so
                    // index 0 gives "1月" of currentYear.
                    if (type.equals("day")) {
                        dateText = GetTimeUtil.getYearMonthDay(attainmentObj.getStoresArray().get(selectCount).getName());
                    } else if (type.equals("week")) {
                        dateText = "第" + String.valueOf(selectCount + 1) + "周";
                    } else if (type.equals("month")) {
                        dateText = currentYear + "年" + String.valueOf(selectCount + 1) + "月";
                    } else if (type.equals("clerk")) {
                        dateText = attainmentObj.getStoresArray().get(selectCount).getName();
                    } else {
                        dateText = GetTimeUtil.getYearMonth(dateStr);
                    }
                    chartLineView.setContentViewByTag(selectCount, "指标金额", countStr, dateText);
                }
                if (pageCount == 1) {
                    this.pageCount = pageCount;
                    this.selectCount = selectCount;
                    // The selection and getXY are set before getX and getY are read for the
                    // tooltip position.
                    progressListView.setSelectCount(selectCount);
                    progressListView.getXY();
                    countStr = String.valueOf((int) attainmentObj.getActualArray().get(selectCount).doubleValue());//销售金额
                    countStr = NumberBusiness.AddDouhao(countStr) + "元";
                    if (type.equals("day")) {
                        dateText = GetTimeUtil.getYearMonthDay(attainmentObj.getStoresArray().get(selectCount).getName());
                    } else if (type.equals("week")) {
                        dateText = "第" + String.valueOf(selectCount + 1) + "周";
                    } else if (type.equals("month")) {
                        dateText = currentYear + "年" + String.valueOf(selectCount + 1) + "月";
                    } else if (type.equals("clerk")) {
                        dateText = attainmentObj.getStoresArray().get(selectCount).getName();
                    } else {
                        dateText = GetTimeUtil.getYearMonth(dateStr);
                    }
                    progressListView.setContentViewByTag(selectCount, "销售金额", countStr, dateText, progressListView.getX(), progressListView.getY());
                }
                // Starts the one-second lock that ends with canDidBool set back to true.
                setTimer();
            }
        }
    }

    /**
     * 设置定时器
     */
    public void setTimer() {
        // Each call makes a new Timer; its task runs once on the timer's thread after 1000 ms,
        // sets canDidBool to true and cancels the timer, so the 1000 ms period never repeats.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                canDidBool = true;
                timer.cancel();
            }
        }, 1000, 1000);// 设定指定的时间time,此处为1000毫秒
    }


    /**
     * 提示信息
     */
    private void remindMessage(String title) {
        final RemindDialag remindDialag = new RemindDialag(GoalAttainmentInfoActivity.this, R.style.loading_dialog, "提示", title, false, true
                , null, "确定");
        // The only button wired here closes the dialog.
        remindDialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindDialag.Dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind sets the three bound view fields back to null.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the page and then plays the matching exit animation.
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }
}
