/*
 * Shows a drill-down sales report for one item: a bar chart, the labels under it and a list of
 * rows, for a period chosen as day, week, month or clerk. onCreate builds the list header, reads
 * the extras and wires the listeners. The period radio buttons, the pull-to-refresh gesture and
 * the left/right arrows all lead to getGoodsAccountedInfo. That call asks
 * GoalAttainmentSyncBusiness for data, and the reply comes back through CallBackApiAnyObj into
 * setGoodsAccountedInfo, which redraws the header, chart and list. Tapping a bar reaches
 * SelectReportAction, which reads the stored response to show a popup for that bar.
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
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedListObj;
import com.nornemex.app.BussinessLayer.GoalAttainmentSyncBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoodsAccountedListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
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

public class GoodsAccountedInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, SelectReportDelect, RadioGroup.OnCheckedChangeListener {
    /**
     * The last successful response; SelectReportAction reads bar values and names from it by
     * index.
     */
    private GoodsAccountedInfoObj attainmentObj;
    private Unbinder butterKnife;
    private String id;
    /**
     * Static, so the value is shared by every instance of this activity and outlives this one.
     */
    private static String dateStr;
    /**
     * Starts as the current year and is only stepped by the arrows while the period is "month".
     */
    private int currentYear;
    private ProgressListView progressListView;
    private GoodsAccountedListAdapter adapter;
    private ArrayList<GoodsAccountedListObj> arrayList;
    private ArrayList<CityObj> cityArray;
    /**
     * Throttle flag: false for one second after a bar tap, so taps in that window are ignored.
     */
    private boolean canDidBool = true;
    /**
     * -1 in both pageCount and selectCount means no bar is selected.
     */
    private int pageCount = -1;
    private int selectCount = -1;
    /**
     * One of "day", "week", "month" or "clerk", set by onCheckedChanged and sent with each
     * request.
     */
    private String type = "day";
    private String goods_type = "";
    /**
     * Sent as-is with every request; nothing in this class changes it.
     */
    private String city_id = "[]";
    Timer timer;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    /**
     * These header views are looked up by setView from the inflated header layout, not bound by
     * ButterKnife.
     */
    private ListView listView;
    private TextView tv_explain;
    private RadioButton rb_day;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_year;
    private TextView tv_amount;
    private TextView tv_firstName;
    private LinearLayout ll_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goods_accounted_info);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        // setView must run before setData, because setData writes to tv_year and rb_day, which
        // setView looks up.
        setView();
        setData();
        setListener();
    }

    private void setData() {
        Intent intent = getIntent();
        dateStr = intent.getStringExtra("month");
        id = intent.getStringExtra("id");
        goods_type = intent.getStringExtra("goods_type");
        String title = intent.getStringExtra("title");
        titleName.setText(title);
        tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
        currentYear = GetTimeUtil.getCurrentYear();
        // The radio group listener is already registered, so checking this button passes through
        // onCheckedChanged and sets type to "day".
        rb_day.setChecked(true);
    }

    private void setView() {
        listView = (ListView) refreshView.getPullableView();
        View inflate = LayoutInflater.from(this).inflate((R.layout.item_goods_accounted_info), null);
        RadioGroup radioGroup = inflate.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        rb_day = inflate.findViewById(R.id.rb_day);
        tv_explain = inflate.findViewById(R.id.tv_explain);

        ll_name = inflate.findViewById(R.id.ll_name);
        tv_firstName = inflate.findViewById(R.id.tv_firstName);

        progressListView = inflate.findViewById(R.id.progressListView);
        progressListView.setColor(R.color.btn_true_bgcolor);
        // SelectReportAction only shows a popup when the tapped page is 1, and this chart reports
        // a single page.
        progressListView.setPageCount(1);
        tv_year = inflate.findViewById(R.id.tv_year);
        tv_amount = inflate.findViewById(R.id.tv_amount);
        iv_left = inflate.findViewById(R.id.iv_left);
        iv_right = inflate.findViewById(R.id.iv_right);

        // The header is added before any adapter is set; older Android versions reject
        // addHeaderView once a ListView has an adapter.
        listView.addHeaderView(inflate);

        setAdapter(new ArrayList<>());
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull (or autoRefresh) reloads with the current type, dateStr and currentYear;
                // loading more is not supported.
                getGoodsAccountedInfo();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In month mode the arrow moves the year. In the other modes it recomputes dateStr
                // with an offset of -1 in yyyy-MM form, then reloads.
                if (type.equals("month")) {
                    currentYear--;
                    tv_year.setText((String.valueOf(currentYear) + "年"));
                } else {
                    dateStr = GetTimeUtil.dateFormat(2, dateStr, -1, "yyyy-MM");
                    tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                }
                getGoodsAccountedInfo();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("month")) {
                    currentYear++;
                    tv_year.setText((String.valueOf(currentYear) + "年"));
                } else {
                    dateStr = GetTimeUtil.dateFormat(2, dateStr, 1, "yyyy-MM");
                    tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                }
                getGoodsAccountedInfo();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the field changes here; the data reload goes through the pull-to-refresh layout, so
        // the spinner shows while loading.
        switch (checkedId) {
            case R.id.rb_day:
                type = "day";
                break;
            case R.id.rb_week:
                type = "week";
                break;
            case R.id.rb_month:
                type = "month";
                break;
            case R.id.rb_clerk:
                type = "clerk";
                break;
        }
        refreshView.autoRefresh();
    }

    private void getGoodsAccountedInfo() {
        // A net type of "null" means no connection. The refresh is still finished so the spinner
        // does not stay up.
        if (NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        } else {
            // The reply is handled in CallBackApiAnyObj under the tag "getGoodsAccountedInfo".
            new GoalAttainmentSyncBusiness(this).getGoodsAccountedInfo(id, dateStr, currentYear, type, goods_type, city_id);
        }
    }

    /**
     * 设置adapter
     */
    private void setAdapter(List<GoodsAccountedListObj> arry) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        // The same list instance the adapter was built with is refilled, so notifyDataSetChanged
        // sees the new rows.
        arrayList.clear();
        arrayList.addAll(arry);
        if (adapter == null) {
            adapter = new GoodsAccountedListAdapter(this, arrayList, false);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setCityArray(List<CityObj> array) {
        // The city list is filled only once; a later call is ignored while it already holds
        // entries.
        if (cityArray == null) {
            cityArray = new ArrayList<>();
        } else if (cityArray.size() > 0) {
            return;
        } else {
            cityArray.clear();
        }
        cityArray.addAll(array);
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Responses that arrive after onDestroy are dropped; by then unbind has set refreshView to
        // null.
        if (!isDestroyed()) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                // Here type is the callback tag parameter, which hides the report-mode field of
                // the same name.
                switch (type) {
                    case "getGoodsAccountedInfo":
                        setGoodsAccountedInfo((GoodsAccountedInfoObj) obj);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    private void setGoodsAccountedInfo(GoodsAccountedInfoObj attainmentObj) {
        this.attainmentObj = attainmentObj;
        // storesArray and actualArray are read as parallel lists: index i gives the name and the
        // amount of the same bar.
        setAdapter(attainmentObj.getStoresArray());
        tv_amount.setText(attainmentObj.getAllActual());

        switch (type) {
            case "day":
                tv_firstName.setText("日期");
                tv_explain.setText("柱形为当天的销售金额");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                // Bar widths are 6.0 for day, 20.0 for week and clerk, and 14.0 for month.
                progressListView.setWidth(6.0);
                break;
            case "week":
                tv_firstName.setText("周次");
                tv_explain.setText("柱形为当周的销售金额");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                progressListView.setWidth(20.0);
                break;
            case "month":
                tv_firstName.setText("月份");
                tv_explain.setText("柱形为当月的销售金额");
                tv_year.setText((String.valueOf(currentYear) + "年"));
                progressListView.setWidth(14.0);
                break;
            case "clerk":
                tv_firstName.setText("店员");
                tv_explain.setText("柱形为该店员的销售金额");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                progressListView.setWidth(20.0);
                break;
        }

        setCityArray(attainmentObj.getCityArray());
        // Any popup from a previous bar tap is removed before the chart is redrawn.
        progressListView.clearContentView();

        ll_name.removeAllViews();
        // The chart is scaled to the largest amount; an empty list or a maximum of 0 falls back to
        // 100.0. For example, [50.0, 200.0] gives 200.0 and [0.0, 0.0] gives 100.0.
        if (attainmentObj.getActualArray().size() == 0) {
            progressListView.upData(attainmentObj.getActualArray(), 100.0);
        } else {
            Double max2 = Collections.max(attainmentObj.getActualArray());
            if (max2 == 0) {
                progressListView.upData(attainmentObj.getActualArray(), 100.0);
            } else {
                progressListView.upData(attainmentObj.getActualArray(), max2);
            }
            // One label per row under the bars. Labels are only rebuilt when actualArray is
            // non-empty; otherwise ll_name stays cleared.
            for (int i = 0; i < attainmentObj.getStoresArray().size(); i++) {
                GoodsAccountedListObj obj = attainmentObj.getStoresArray().get(i);
                LinearLayout.LayoutParams relParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.color_chart_tv));
                tv.setGravity(Gravity.CENTER);
                // Weight 1 on every label gives equal-width columns, one under each bar.
                relParam.weight = 1;
                relParam.setMargins(1, 3, 1, 0);

                if (type.equals("day")) {
                    tv.setTextSize(6f);

                    // Day and month labels are the last two characters of the name read as a
                    // number, so a name ending in "07" shows "7".
                    tv.setText(String.valueOf(Integer.valueOf(obj.getName().substring(obj.getName().length() - 2))));
                } else if (type.equals("week")) {
                    tv.setTextSize(12f);
                    // Week labels come from the position in the list, so the third row shows 第3周.
                    tv.setText("第" + String.valueOf(i + 1) + "周");
                } else if (type.equals("month")) {
                    tv.setTextSize(12f);
                    tv.setText(String.valueOf(Integer.valueOf(obj.getName().substring(obj.getName().length() - 2))));
                } else {
                    tv.setTextSize(12f);
                    tv.setText(obj.getName());
                }
                tv.setLayoutParams(relParam);
                ll_name.addView(tv);
            }
        }
    }

    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        // Tapping the selected bar again closes its popup and resets the selection to none.
        if (selectCount == this.selectCount && this.pageCount == pageCount) {
            progressListView.clearContentView();
            this.selectCount = -1;
            this.pageCount = -1;
        } else {
            // When a tap is accepted, canDidBool stays false until setTimer's task runs one second
            // later.
            if (canDidBool) {
                canDidBool = false;
                progressListView.clearContentView();
                if (pageCount == 1) {
                    this.pageCount = pageCount;
                    this.selectCount = selectCount;
                    progressListView.setSelectCount(selectCount);
                    progressListView.getXY();
                    // The amount is truncated to a whole number before NumberBusiness.AddDouhao
                    // and the 元 suffix; 12345.67 becomes "12345".
                    String holeSales = String.valueOf((int) attainmentObj.getActualArray().get(selectCount).doubleValue());
                    String strSales = NumberBusiness.AddDouhao(holeSales) + "元";

                    String date;
                    if (type.equals("day")) {
                        // The date line depends on the mode. Day uses the row name, week and month
                        // use the position plus one, and clerk uses the clerk name.
                        date = GetTimeUtil.getYearMonthDay(attainmentObj.getStoresArray().get(selectCount).getName());
                    } else if (type.equals("week")) {
                        date = "第" + String.valueOf(selectCount + 1) + "周";
                    } else if (type.equals("month")) {
                        date = currentYear + "年" + String.valueOf(selectCount + 1) + "月";
                    } else if (type.equals("clerk")) {
                        date = attainmentObj.getStoresArray().get(selectCount).getName();
                    } else {
                        date = GetTimeUtil.getYearMonth(dateStr);
                    }
                    progressListView.setContentViewByTag(selectCount, "销售金额", strSales, date, progressListView.getX(), progressListView.getY());
                }
                // The one-second lockout starts even when the tap was on a page other than 1.
                setTimer();
            }
        }
    }

    public void setTimer() {
        timer = new Timer();
        // The task cancels its own timer on the first run, one second later, so canDidBool is
        // reset once per tap.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                canDidBool = true;
                timer.cancel();
            }
        }, 1000, 1000);
    }

    private void remindMessage(String messageResult) {
        // A one-button dialog shows the failure message; its OK button only dismisses it.
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears titleName, rl_return and refreshView.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity is finished and the reverse transition
        // animation is played.
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }
}
