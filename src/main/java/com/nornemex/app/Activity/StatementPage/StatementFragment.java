/*
 * Shows one page of sales statements: a header with month, total sales in units of ten thousand
 * and completion rate, then either a summary scroll area or a ranking list, chosen by
 * obj.SummaryORRankingAndDetailed. The summary area draws per-entry target and sales charts, a
 * region pie chart with a wrapping colour legend, and a province bar list, with a two-button
 * segment choosing pie or bars. All rendering reads the shared StatementContentObj obj, which
 * arguments fill in onCreate and which click handlers change before re-running the matching render
 * step. lazyLoad binds views, renders, then attaches listeners, in that order. Ranking lists
 * arrive through CallBackApiAnyObj after a pull-to-refresh request, and chart selections go
 * through SelectReportAction.
 */
package com.nornemex.app.Activity.StatementPage;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NewStorePages.LazyLoadFragment;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.PieChartObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ColorBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.BussinessLayer.ReportSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CompletionAdapter;
import com.nornemex.app.Tools.Adapter.ProvinceAdapter;
import com.nornemex.app.Tools.Adapter.SelectReportTypeAdapter;
import com.nornemex.app.Tools.Adapter.TheFirst20Adapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.Tools.ReportTools.HorizontalProgressBarlist;
import com.nornemex.app.Tools.ReportTools.PieChartView;
import com.nornemex.app.Tools.ReportTools.ProgressListView;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own CallBackApiAnyObjDelegate, so every ReportSyncBusiness request started here
 * reports back to CallBackApiAnyObj on this instance.
 */
public class StatementFragment extends LazyLoadFragment implements CallBackApiAnyObjDelegate {
    /**
     * Width read from the arguments; setDownPieCheck subtracts 40dp from it to get the room
     * available for one legend row.
     */
    public int width = 0;
    /**
     * Position handed to the host activity's leftAction and rightAction when an arrow or the right
     * label is tapped.
     */
    public int indexPath = 0;
    /**
     * Neighbour titles from the arguments; an empty string hides the matching arrow, label and
     * divider in setDownView.
     */
    public String lastTitle = "";
    public String nextTitle = "";

    /**
     * Shared page state read by every render step and changed by the click handlers; getContent
     * replaces it with the serialized argument when arguments exist.
     */
    public StatementContentObj obj = new StatementContentObj();

    /**
     * Swaps the state object without re-rendering; views only reflect it on the next
     * setStatementFragmentContentView.
     */
    public void setObj(StatementContentObj obj) {

        this.obj = obj;
    }

    /**
     * Index and chart id of the highlighted chart entry; -1 in both means nothing is highlighted,
     * and tapping the same entry twice returns them to -1.
     */
    private int selectCount = -1;
    private int pageCount = -1;
    /**
     * Gate that lets SelectReportAction act at most once per second; a Timer sets it back to true.
     */
    private boolean canDidBool = true;

    /**
     * Horizontal rows of the pie legend, kept so the next setDownPieCheck can detach them before
     * rebuilding.
     */
    private ArrayList linearLayoutArray = new ArrayList();

    /**
     * Numbered axis labels added to hLinearLayout, one per target entry, tracked so a re-render
     * removes the old set first.
     */
    private ArrayList monthTextViewArray = new ArrayList();
    /**
     * True while the report-type dropdown and its tap-catching overlay are shown.
     */
    private boolean didSelectBool = false;
    /**
     * Three entries backing the dropdown, rebuilt each time it opens.
     */
    private ArrayList selectTypeData = new ArrayList();

    //一、顶部的
    private TextView monthTextView;
    private TextView titleTextView;
    private TextView moneyTextView;
    private TextView storeCountTextView;
    private TextView completionTextView;
    private TextView yearMonthTextView;
    private TextView yearMonthContentTextView;
    //二、中间的scrollView
    private ScrollView scrollView;
    //二、1、切换按钮
    private Button leftSegmentBtn;
    private Button rightSegmentBtn;
    //二、2、第二个是报表图
    private HorizontalScrollView horizontal_scroll;
    private LinearLayout hLinearLayout;
    private ChartLineView chartLineView;
    private ProgressListView progressListView;
    //二、4、第四个饼状图
    private PieChartView pieChartView;
    /**
     * Legend container created in code under downReportLinearLayout; null until the first
     * setDownPieCheck, hence the null checks in showProOrPie.
     */
    private LinearLayout pieCheck;
    //二、5、第五个横向进度条列表
    private HorizontalProgressBarlist horizontalProgressBarlist;
    private LinearLayout downReportLinearLayout;


    private RelativeLayout listRelativeLayout;
    private TextView selectTypeTextView;
    private PullToRefreshLayout refresh;
    private ListView listView;
    private ListView selectTypeListView;
    private View tapView;

    public ImageView leftImageArrow;
    public ImageView rightImageArrow;
    public TextView leftRegionTextView;
    public TextView rightRegionTextView;
    public TextView gatherTextView;
    public TextView rankTextView;
    public View leftVerticalLine;
    public View rightVerticalLine;

    /**
     * Inflated province bar block; removed and re-inflated on each setProgressListView, and it
     * must exist before showProOrPie toggles it.
     */
    private View convertView;


    private CompletionAdapter completionAdapter;
    private TheFirst20Adapter theFirst20Adapter;
    private ProvinceAdapter provinceAdapter;
    private SelectReportTypeAdapter selectReportTypeAdapter;

    @Override
    public int setContentView() {
        return R.layout.statement_fragment_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContent();
    }

    /**
     * The first call marks obj.isDownloadInfo; both branches then bind views, render and attach
     * listeners, and that order matters because each render and listener step dereferences fields
     * the bind step sets.
     */
    @Override
    protected void lazyLoad() {

        if (!obj.isDownloadInfo) {
            obj.isDownloadInfo = true;
            getStatementFragmentContentView();
            setStatementFragmentContentView();
            setListener();

        } else {
            getStatementFragmentContentView();
            setStatementFragmentContentView();
            //设置监听事件
            setListener();
        }
    }

    @Override
    protected void stopLoad() {
        Log.d("LazyLoadFragment", "Fragment1已经对用户不可见，可以停止加载数据");
    }

    /**
     * Runs from onCreate, before any view exists; without arguments the field defaults (empty
     * titles, zero width and index, a new StatementContentObj) stay in place.
     */
    private void getContent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            obj = (StatementContentObj) bundle.getSerializable("StatementContentObj");
            lastTitle = bundle.getString("lastTitle");
            nextTitle = bundle.getString("nextTitle");
            indexPath = bundle.getInt("indexPath");
            width = bundle.getInt("width");
        }
    }

    /**
     * Looks up every view on each lazyLoad; some ids are searched under scrollView or
     * downReportLinearLayout, the rest from the fragment root through findViewById.
     */
    public void getStatementFragmentContentView() {

        monthTextView = (TextView) view.findViewById(R.id.monthTextView);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        moneyTextView = (TextView) scrollView.findViewById(R.id.moneyTextView);
        storeCountTextView = (TextView) scrollView.findViewById(R.id.storeCountTextView);
        completionTextView = (TextView) scrollView.findViewById(R.id.CompletionTextView);

        yearMonthTextView = (TextView) scrollView.findViewById(R.id.YearMonthTextView);
        yearMonthContentTextView = (TextView) scrollView.findViewById(R.id.YearMonthContentTextView);


        //切换分段按钮
        leftSegmentBtn = (Button) findViewById(R.id.bt_down);
        rightSegmentBtn = (Button) findViewById(R.id.bt_up);

        //这是报表图
        horizontal_scroll = (HorizontalScrollView) scrollView.findViewById(R.id.horizontal_scroll);
        hLinearLayout = (LinearLayout) scrollView.findViewById(R.id.hLinearLayout);

        chartLineView = (ChartLineView) scrollView.findViewById(R.id.chartLineView);
        progressListView = (ProgressListView) scrollView.findViewById(R.id.ProgressListView);

        downReportLinearLayout = (LinearLayout) scrollView.findViewById(R.id.downReportLinearLayout);

        pieChartView = (PieChartView) downReportLinearLayout.findViewById(R.id.pieChartView);

        listRelativeLayout = (RelativeLayout) findViewById(R.id.listRelativeLayout);
        selectTypeTextView = (TextView) findViewById(R.id.selectTypeTextView);
        refresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        // The list is the pullable child of the refresh layout, so pull gestures on it reach the
        // OnPullListener set in setListener.
        listView = (ListView) refresh.getPullableView();
        selectTypeListView = (ListView) findViewById(R.id.selectTypeListView);
        tapView = findViewById(R.id.tapView);

        leftImageArrow = (ImageView) findViewById(R.id.iv_left);
        rightImageArrow = (ImageView) findViewById(R.id.iv_right);
        leftRegionTextView = (TextView) findViewById(R.id.leftRegionTextView);
        rightRegionTextView = (TextView) findViewById(R.id.rightRegionTextView);
        gatherTextView = (TextView) findViewById(R.id.gatherTextView);
        rankTextView = (TextView) findViewById(R.id.rankTextView);
        leftVerticalLine = findViewById(R.id.leftVerticalLine);
        rightVerticalLine = findViewById(R.id.rightVerticalLine);

    }

    /**
     * setProgressListView must run before showProOrPie because it creates convertView, which
     * showProOrPie toggles without a null check; setDownPieCheck then rebuilds pieCheck, so the
     * legend always sits after the bar block inside downReportLinearLayout.
     */
    public void setStatementFragmentContentView() {
        showView();
        setTopView();
        setReportChartLineView();
        setSegment();
        setPieChartView();
        setProgressListView();
        setDownView();
        setDownPieCheck();
        showProOrPie();
        setListView();
    }




    /**
     * 0 shows the summary scroll area and hides the ranking list; any other value does the
     * reverse.
     */
    private void showView() {//三大块view的显示与隐藏
        if (obj.SummaryORRankingAndDetailed == 0) {
            scrollView.setVisibility(View.VISIBLE);
            listRelativeLayout.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            listRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setTopView() {
        monthTextView.setText(obj.monthStr + "月");
        titleTextView.setText(obj.title);
        // The literal "0" is shown unscaled; any other value must parse as a number, or
        // Double.valueOf throws NumberFormatException.
        if (obj.sales_amount.equals("0")) {
            moneyTextView.setText(obj.sales_amount + "万元");
        } else {
            double j = 0;
            // Sales arrive in yuan and are shown in units of ten thousand with two decimals:
            // 123456 becomes 12.3456, formatted as 12.35.
            j = Double.valueOf(obj.sales_amount) / 10000;
            DecimalFormat df = new DecimalFormat("0.00");
            String s = df.format(j) + "万元";
            moneyTextView.setText(s);
        }

        storeCountTextView.setText("共" + obj.store_num + "家门店");

        // A "--" rate is kept as a placeholder; otherwise it is formatted with one decimal, so
        // 87.64 shows as 87.6%.
        if (obj.finish_rate.equals("--")) {
            completionTextView.setText("--%");
        } else {
            double dd = 0;
            dd = Double.valueOf(obj.finish_rate);
            DecimalFormat df = new DecimalFormat("0.0");
            String ss = df.format(dd) + "%";
            completionTextView.setText(ss);
        }

    }


    /**
     * Rebuilds the numbered axis row, then feeds target values to the line chart and weekly sales
     * to the bar list, both scaled to weekSaleAndTargetMax.
     */
    private void setReportChartLineView() {
        //这是报表折线图
        int lineViewWidth = 0;
        if (obj.target.size() > 0) {
            // Each label gets the screen width minus a 100dp margin, split over half the entry
            // count with a floor of one: a 1080px screen with 300px of margin and 12 entries gives
            // 780 / 6 = 130px per label. With no entries the width stays 0 and the loop below adds
            // nothing.
            lineViewWidth = (getActivity().getWindowManager().getDefaultDisplay().getWidth() - ViewBusiness.dip2px(getContext(), 100)) / Math.max(obj.target.size() / 2, 1);
        }

        if (monthTextViewArray.size() > 0) {
            //i 始终为 0，每次移除剩余的第一个
            for (int i = 0; monthTextViewArray.size() > 0; ) {
                TextView textView = (TextView) monthTextViewArray.get(i);
                hLinearLayout.removeView(textView);
                monthTextViewArray.remove(textView);
            }
        }
        for (int j = 0; j < obj.target.size(); j++) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(lineViewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView monthTV = new TextView(getContext());
            monthTV.setText(String.valueOf(j + 1));
            monthTV.setTextSize(10);
            monthTV.setTextColor(getResources().getColor(R.color.relportBlack));
            monthTV.setGravity(Gravity.CENTER);
            // Labels run from 1 to target.size() and are recorded so the next call can remove
            // them.
            hLinearLayout.addView(monthTV, linearParams);
            monthTextViewArray.add(monthTV);
        }
        chartLineView.setPageCount(100001);//销售指标的是100001
        chartLineView.setTextSize(0);
        chartLineView.setColor(R.color.relportBlue);
        chartLineView.upData(obj.target, obj.weekSaleAndTargetMax);//销售指标数据以及最大值

        progressListView.setPageCount(100002);//销售金额的是100002
        progressListView.setTextSize(0);
        // Bar width is a quarter of the label width plus 20px, passed through px2dip: 130px gives
        // 52 before conversion.
        progressListView.setWidth(ViewBusiness.px2dip(getContext(), lineViewWidth / 4 + 20));
        progressListView.setCorner(0);
        progressListView.setColor(R.color.relportOrange);
        progressListView.upData(obj.week_sale, obj.weekSaleAndTargetMax);//销售金额数据以及最大值

        yearMonthTextView.setText(obj.year + "年" + obj.month + "月 销售指标");
        yearMonthContentTextView.setText(NumberBusiness.AddDouhao(obj.today_sales));
    }


    /**
     * Paints the two segment buttons from obj.selectIndex: 0 highlights the left button with white
     * text and its pressed drawable, any other value highlights the right one; labels come from
     * selectTitleFirst and selectTitleSecond.
     */
    private void setSegment() {
        leftSegmentBtn.setText(obj.selectTitleFirst);
        rightSegmentBtn.setText(obj.selectTitleSecond);


        if (obj.selectIndex == 0) {
            leftSegmentBtn.setTextColor(Color.parseColor("#FFFFFF"));
            leftSegmentBtn.setBackgroundResource(R.drawable.btn_press_true_down);

            rightSegmentBtn.setTextColor(Color.parseColor("#FF8C00"));
            rightSegmentBtn.setBackgroundResource(R.drawable.btn_press_false_down);
        } else {
            rightSegmentBtn.setTextColor(Color.parseColor("#FFFFFF"));
            rightSegmentBtn.setBackgroundResource(R.drawable.btn_press_true);

            leftSegmentBtn.setTextColor(Color.parseColor("#FF8C00"));
            leftSegmentBtn.setBackgroundResource(R.drawable.btn_press_false);
        }
    }

    /**
     * Keeps the first ten regions as slices and merges the rest into one "其他" slice holding their
     * summed content; 13 regions give ten slices plus one for entries 10 to 12, eleven in all. Ten
     * or fewer pass through unchanged.
     */
    private void setPieChartView() {
        ArrayList<PieChartObj> tempData = new ArrayList<>();
        double moreValue = 0;
        for (int i = 0; i < this.obj.region.size(); i++) {
            // The local obj shadows the field; this.obj is the page state.
            PieChartObj obj = (PieChartObj) this.obj.region.get(i);
            if (i < 10) {
                tempData.add(obj);
            } else {
                moreValue += obj.content;
            }
        }
        if (this.obj.region.size() > 10) {
            PieChartObj obj = new PieChartObj();
            obj.content = moreValue;
            obj.titleStr = "其他";

            tempData.add(obj);
        }

        pieChartView.setDataArray(tempData);
    }

    /**
     * Rebuilds the province bar block: one label per province, the bar list, and five scale ticks
     * at 20% steps of provinceMax.
     */
    private void setProgressListView() {
        if (convertView != null) {
            downReportLinearLayout.removeView(convertView);
        }
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.statement_hor_progressbar_layout, null);
        // Height grows with the province count plus one row at 40dp each: five provinces give
        // 240dp.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewBusiness.dip2px(getContext(), (obj.province.size() + 1) * 40)));
        linearLayoutParams.setMargins(0, ViewBusiness.dip2px(getContext(), 20), 0, 0);
        downReportLinearLayout.addView(convertView, linearLayoutParams);


        LinearLayout cityLinearLayout = (LinearLayout) convertView.findViewById(R.id.cityLinearLayout);
        for (int j = 0; j < obj.province.size(); j++) {
            PieChartObj pieChartObj = (PieChartObj) obj.province.get(j);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewBusiness.dip2px(getContext(), 50), ViewBusiness.dip2px(getContext(), 20)));

            linearParams.setMargins(ViewBusiness.dip2px(getContext(), 5), ViewBusiness.dip2px(getContext(), 20), ViewBusiness.dip2px(getContext(), 5), 0);
            TextView monthTV = new TextView(getContext());
            monthTV.setText(pieChartObj.titleStr);
            monthTV.setTextSize(8);
            monthTV.setTextColor(getResources().getColor(R.color.relportBlack));
            monthTV.setGravity(Gravity.CENTER);
            cityLinearLayout.addView(monthTV, linearParams);

        }
        horizontalProgressBarlist = (HorizontalProgressBarlist) convertView.findViewById(R.id.HorizontalProgressBarlist);
        horizontalProgressBarlist.setColor(R.color.relportRed);
        horizontalProgressBarlist.setCorner(0);
        horizontalProgressBarlist.setData(obj.province, obj.provinceMax);


        TextView textView20 = (TextView) convertView.findViewById(R.id.textView20);
        TextView textView40 = (TextView) convertView.findViewById(R.id.textView40);
        TextView textView60 = (TextView) convertView.findViewById(R.id.textView60);
        TextView textView80 = (TextView) convertView.findViewById(R.id.textView80);
        TextView textView100 = (TextView) convertView.findViewById(R.id.textView100);

        // Above 100000 the ticks switch to units of ten thousand and are truncated to int:
        // provinceMax 250000 gives 5, 10, 15, 20 and 25 in those units. At or below it they stay
        // in yuan, so 80000 gives 16000 up to 80000.
        if (obj.provinceMax > 100000) {
            textView20.setText(String.valueOf((int) (obj.provinceMax * 0.2 / 10000)) + "万元");
            textView40.setText(String.valueOf((int) (obj.provinceMax * 0.4 / 10000)) + "万元");
            textView60.setText(String.valueOf((int) (obj.provinceMax * 0.6 / 10000)) + "万元");
            textView80.setText(String.valueOf((int) (obj.provinceMax * 0.8 / 10000)) + "万元");

            textView100.setText(String.valueOf((int) (obj.provinceMax / 10000)) + "万元");
        } else {
            textView20.setText(String.valueOf((int) (obj.provinceMax * 0.2)) + "元");
            textView40.setText(String.valueOf((int) (obj.provinceMax * 0.4)) + "元");
            textView60.setText(String.valueOf((int) (obj.provinceMax * 0.6)) + "元");
            textView80.setText(String.valueOf((int) (obj.provinceMax * 0.8)) + "元");
            textView100.setText(String.valueOf((int) (obj.provinceMax)) + "元");
        }
    }

    /**
     * selectIndex 0 shows the pie and its legend and hides the bars; otherwise the bars show only
     * when obj.province has entries, and the pie and legend hide. Both segment buttons call this
     * after setSegment.
     */
    private void showProOrPie() {
        if (obj.selectIndex == 0) {

            pieChartView.setVisibility(View.VISIBLE);
            if (pieCheck != null) {
                pieCheck.setVisibility(View.VISIBLE);
            }
            convertView.setVisibility(View.GONE);
        } else {
            if (obj.province.size() > 0) {
                convertView.setVisibility(View.VISIBLE);
            } else {
                convertView.setVisibility(View.GONE);
            }
            if (pieCheck != null) {
                pieCheck.setVisibility(View.GONE);
            }

            pieChartView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the pie legend under downReportLinearLayout. It first estimates the total legend
     * width; if that fits in width minus 40dp all entries go into one centred row, otherwise they
     * wrap into left-aligned rows.
     */
    private void setDownPieCheck() {
        if (pieCheck != null) {
            downReportLinearLayout.removeView(pieCheck);
        }
        // Old rows are detached from the previous pieCheck and the list reset before new rows are
        // made.
        if (this.linearLayoutArray.size() > 0) {
            for (int i = 0; i < linearLayoutArray.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) linearLayoutArray.get(i);
                pieCheck.removeView(linearLayout);
            }
            linearLayoutArray.clear();
            linearLayoutArray = new ArrayList();
        }

        int _width = 0;
        Paint paint = new Paint();
        paint.setTextSize(12);
        // At most eleven entries are measured, matching the pie's ten slices plus the merged one;
        // entry 10 is labelled "其他".
        int count = this.obj.region.size();
        if (count > 11) {
            count = 11;
        }
        for (int i = 0; i < count; i++) {
            PieChartObj obj = (PieChartObj) this.obj.region.get(i);
            String str = obj.titleStr;
            if (i == 10) {
                str = "其他";
            }

            // Each entry's width is its text width at size 12 passed through dip2px, capped at
            // 75dp, plus 25dp for the colour mark, capped again at 100dp.
            float w = ViewBusiness.dip2px(getContext(), paint.measureText(str));
            if (w > ViewBusiness.dip2px(getContext(), 75)) {
                w = ViewBusiness.dip2px(getContext(), 75);
            }
            w = w + ViewBusiness.dip2px(getContext(), 25);
            if (w > ViewBusiness.dip2px(getContext(), 100)) {
                w = ViewBusiness.dip2px(getContext(), 100);
            }
            ViewBusiness.px2dip(getContext(), w);
            _width += w;
        }

        pieCheck = new LinearLayout(getContext());
        pieCheck.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pieCheck.setLayoutParams(params);
        downReportLinearLayout.addView(pieCheck);

        ViewBusiness.px2dip(getContext(), (width - ViewBusiness.dip2px(getContext(), 40)));


        // Room for one legend row: the stored width less 40dp.
        int w = width - ViewBusiness.dip2px(getContext(), 40);
        if (_width > w) {
            int nextJ = 0;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setGravity(Gravity.LEFT);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(params2);
            pieCheck.addView(linearLayout, params2);
            linearLayoutArray.add(linearLayout);

            _width = 0;
            for (int i = 0; i < count; i++) {
                PieChartObj obj = (PieChartObj) this.obj.region.get(i);
                String str = obj.titleStr;
                if (i == 10) {
                    str = "其他";
                }

                float w3 = ViewBusiness.dip2px(getContext(), paint.measureText(obj.titleStr));
                if (w3 > ViewBusiness.dip2px(getContext(), 75)) {
                    w3 = ViewBusiness.dip2px(getContext(), 75);
                }
                w3 = w3 + ViewBusiness.dip2px(getContext(), 25);
                if (w3 > ViewBusiness.dip2px(getContext(), 100)) {
                    w3 = ViewBusiness.dip2px(getContext(), 100);
                }

                _width += w3;

                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pie_down_check_layout, null);
                View biaoji1 = convertView.findViewById(R.id.checkMarkColor);

                TextView textView1 = (TextView) convertView.findViewById(R.id.contentTextView);
                textView1.setText(str);
                // Mark colours come from ColorBusiness.getChartLineColorBy with the entry index
                // modulo 11.
                biaoji1.setBackgroundColor(getContext().getResources().getColor(ColorBusiness.getChartLineColorBy(i % 11)));

                // An entry joins the current row while the running width stays below the room;
                // otherwise a new row starts and the running width restarts at this entry's width.
                // With 900px of room and 250px entries each row holds three: 250, 500 and 750 fit,
                // 1000 does not.
                if (_width < (width - ViewBusiness.dip2px(getContext(), 40))) {

                    LinearLayout tempLayout = (LinearLayout) linearLayoutArray.get(nextJ);
                    tempLayout.addView(convertView);
                } else {
                    nextJ += 1;
                    _width = (int) w3;
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout linearLayout1 = new LinearLayout(getContext());
                    linearLayout1.setGravity(Gravity.LEFT);
                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout1.setLayoutParams(params3);
                    pieCheck.addView(linearLayout1, params2);
                    linearLayout1.addView(convertView);
                    linearLayoutArray.add(linearLayout1);
                }
            }
        } else {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(params2);
            pieCheck.addView(linearLayout, params2);

            // In the single-row case every region is listed under its own name.
            for (int i1 = 0; i1 < obj.region.size(); i1++) {
                PieChartObj object1 = (PieChartObj) this.obj.region.get(i1);
                View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.pie_down_check_layout, null);
                View biaoji1 = convertView.findViewById(R.id.checkMarkColor);
                biaoji1.setBackgroundColor(getContext().getResources().getColor(ColorBusiness.getChartLineColorBy(i1 % 11)));
                TextView textView1 = (TextView) convertView.findViewById(R.id.contentTextView);
                textView1.setText(object1.titleStr);
                linearLayout.addView(convertView);
            }
        }
    }

    /**
     * Shows or hides the neighbour navigation and colours the summary and ranking tabs; INVISIBLE
     * keeps the hidden views' space so the row does not shift.
     */
    private void setDownView() {
        if (lastTitle.length() == 0) {
            leftImageArrow.setVisibility(View.INVISIBLE);
            leftRegionTextView.setVisibility(View.INVISIBLE);
            leftVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            leftImageArrow.setVisibility(View.VISIBLE);
            leftRegionTextView.setVisibility(View.VISIBLE);
            leftVerticalLine.setVisibility(View.VISIBLE);
            leftRegionTextView.setText(lastTitle);
        }

        if (nextTitle.length() == 0) {
            rightImageArrow.setVisibility(View.INVISIBLE);
            rightRegionTextView.setVisibility(View.INVISIBLE);
            rightVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            rightImageArrow.setVisibility(View.VISIBLE);
            rightRegionTextView.setVisibility(View.VISIBLE);
            rightVerticalLine.setVisibility(View.VISIBLE);
            rightRegionTextView.setText(nextTitle);
        }

        if (obj.SummaryORRankingAndDetailed == 0) {
            gatherTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
            rankTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else {
            gatherTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
            rankTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
        }
    }

    /**
     * Each call creates a fresh adapter over the cached array that matches obj.cellType, so
     * rebinding after new data or a type switch needs only this call.
     */
    private void setListView() {
        if (obj.cellType == StatementContentObj.ChangeType.Completion) {
            completionAdapter = new CompletionAdapter(getContext(), obj.CompletionArray);
            listView.setAdapter(completionAdapter);

        } else if (obj.cellType == StatementContentObj.ChangeType.TheFirst20) {
            theFirst20Adapter = new TheFirst20Adapter(getContext(), obj.TheFirst20Array);
            listView.setAdapter(theFirst20Adapter);
        } else if (obj.cellType == StatementContentObj.ChangeType.Province) {
            provinceAdapter = new ProvinceAdapter(getContext(), obj.ProvinceArray);
            listView.setAdapter(provinceAdapter);
        }
    }


    /**
     * Attaches every click, pull and item listener; it must run after
     * getStatementFragmentContentView because it dereferences the bound views.
     */
    private void setListener() {
        monthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a yyyy-MM string for the date picker, padding single-digit months:
                // monthStr 3 becomes -03, 11 stays -11. monthStr must parse as an integer, and the
                // host must be a StatementListActivity or the cast throws ClassCastException.
                String dateStr = String.valueOf(obj.year);
                if (Integer.valueOf(obj.monthStr) < 10) {
                    dateStr = dateStr + "-0" + obj.monthStr;
                } else {
                    dateStr = dateStr + "-" + obj.monthStr;
                }
                Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM");
                ((StatementListActivity) getActivity()).showDatePicker(date);
            }
        });

        leftSegmentBtn.setOnClickListener(new View.OnClickListener() {//左边的切换
            @Override
            public void onClick(View view) {
                // Reacts only when the choice changes, then repaints the buttons and swaps pie and
                // bars.
                if (obj.selectIndex != 0) {
                    obj.selectIndex = 0;
                    setSegment();
                    showProOrPie();
                }
            }
        });

        rightSegmentBtn.setOnClickListener(new View.OnClickListener() {//右边切换
            @Override
            public void onClick(View view) {
                if (obj.selectIndex != 1) {
                    obj.selectIndex = 1;
                    setSegment();
                    showProOrPie();
                }
            }
        });

        gatherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the summary view; the tab colours are set here directly rather than
                // through setDownView.
                if (obj.SummaryORRankingAndDetailed != 0) {
                    obj.SummaryORRankingAndDetailed = 0;
                    gatherTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
                    rankTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
                    showView();
                }
            }
        });

        rankTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.SummaryORRankingAndDetailed != 1) {
                    obj.SummaryORRankingAndDetailed = 1;
                    rankTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
                    gatherTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
                    showView();
                    // obj.isFirst makes only the first switch to the ranking view start an
                    // automatic refresh; later switches show the list already bound.
                    if (obj.isFirst) {
                        obj.isFirst = false;
                        refresh.autoRefresh();
                    }
                }
            }
        });


        // Arrow and label taps delegate to the host activity with indexPath; the left label calls
        // initialItem instead of leftAction.
        leftImageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StatementListActivity) getActivity()).leftAction(indexPath);
            }
        });

        rightImageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StatementListActivity) getActivity()).rightAction(indexPath);
            }
        });

        leftRegionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StatementListActivity) getActivity()).initialItem();
            }
        });

        rightRegionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StatementListActivity) getActivity()).rightAction(indexPath);

            }
        });

        refresh.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The request chosen by cellType reports back to CallBackApiAnyObj with a type
                // string naming the method. Offline, the pull indicator is finished straight away
                // with SUCCEED.
                if (NetWork.isNetworkAvailable(getContext())) {
                    if (obj.cellType == StatementContentObj.ChangeType.Completion) {
                        new ReportSyncBusiness().getSalesRankingByCountry(getContext(), StatementFragment.this, obj.year, obj.month, obj.day);
                    } else if (obj.cellType == StatementContentObj.ChangeType.TheFirst20) {
                        new ReportSyncBusiness().getSalesStoreTop20(getContext(), StatementFragment.this, obj.year, obj.month, obj.day);
                    } else if (obj.cellType == StatementContentObj.ChangeType.Province) {
                        new ReportSyncBusiness().getSalesStoreProvince(getContext(), StatementFragment.this, obj.year, obj.month, obj.day);
                    }
                } else {
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        selectTypeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label toggles the dropdown. Opening it rebuilds three entries and sets
                // isFirst on the one matching the current cellType before handing them to
                // SelectReportTypeAdapter.
                if (!didSelectBool) {
                    didSelectBool = true;
                    selectTypeData = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        StatementContentObj obj = new StatementContentObj();
                        obj.isFirst = false;
                        if (i == 0) {
                            if (StatementFragment.this.obj.cellType == StatementContentObj.ChangeType.Completion) {
                                obj.isFirst = true;
                            }
                            obj.title = "完成率排名";
                        } else if (i == 1) {
                            if (StatementFragment.this.obj.cellType == StatementContentObj.ChangeType.TheFirst20) {
                                obj.isFirst = true;
                            }
                            obj.title = "门店排名（前20）";
                        } else if (i == 2) {
                            if (StatementFragment.this.obj.cellType == StatementContentObj.ChangeType.Province) {
                                obj.isFirst = true;
                            }
                            obj.title = "省份排名";
                        }
                        selectTypeData.add(obj);
                    }

                    selectTypeListView.setVisibility(View.VISIBLE);
                    tapView.setVisibility(View.VISIBLE);
                    selectReportTypeAdapter = new SelectReportTypeAdapter(getContext(), selectTypeData);
                    selectTypeListView.setAdapter(selectReportTypeAdapter);

                } else {
                    didSelectBool = false;
                    selectTypeListView.setVisibility(View.INVISIBLE);
                    tapView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Tapping the overlay closes the dropdown, the same as a second tap on the label.
        tapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                didSelectBool = false;
                selectTypeListView.setVisibility(View.INVISIBLE);
                tapView.setVisibility(View.INVISIBLE);
            }
        });

        selectTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Entries are matched by title text, so these strings must equal the ones set when
                // the dropdown opened. A type whose cached array is empty calls autoRefresh;
                // otherwise the cached list is rebound at once.
                StatementContentObj obj = (StatementContentObj) selectTypeData.get(position);
                didSelectBool = false;
                selectTypeListView.setVisibility(View.INVISIBLE);
                tapView.setVisibility(View.INVISIBLE);
                if (obj.title.equals("门店排名（前20）")) {
                    selectTypeTextView.setText("门店排名（前20）");
                    StatementFragment.this.obj.cellType = StatementContentObj.ChangeType.TheFirst20;
                    if (StatementFragment.this.obj.TheFirst20Array.size() == 0) {
                        refresh.autoRefresh();
                    } else {
                        setListView();
                    }
                } else if (obj.title.equals("完成率排名")) {
                    selectTypeTextView.setText("完成率排名");
                    StatementFragment.this.obj.cellType = StatementContentObj.ChangeType.Completion;
                    if (StatementFragment.this.obj.CompletionArray.size() == 0) {
                        refresh.autoRefresh();
                    } else {
                        setListView();
                    }
                } else if (obj.title.equals("省份排名")) {
                    selectTypeTextView.setText("省份排名");
                    StatementFragment.this.obj.cellType = StatementContentObj.ChangeType.Province;
                    if (StatementFragment.this.obj.ProvinceArray.size() == 0) {
                        refresh.autoRefresh();
                    } else {
                        setListView();
                    }
                }
            }
        });

    }

    /**
     * Handles replies for the three ranking requests. A failure with a message accepted by
     * ViewBusiness.checkString ends the refresh and shows a dialog with that message; a failure
     * without one just ends the refresh; both dismiss the loading dialog. On success the type
     * string picks which cached array to replace before rebinding.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, final String type) {
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (ViewBusiness.checkString(messageResult, 0)) {

                final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });

            }

            RoundProcessDialog.dismissLoading();
        } else if (!result) {

            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
        } else {


            if (type.equals("getSalesRankingByCountry")) {

                refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                // The result is cast to ArrayList and stored, so switching back to this type later
                // reuses it without a request.
                this.obj.CompletionArray = (ArrayList) obj;
                setListView();
            } else if (type.equals("getSalesStoreTop20")) {
                refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                this.obj.TheFirst20Array = (ArrayList) obj;
                setListView();
            } else if (type.equals("getSalesStoreProvince")) {
                refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                this.obj.ProvinceArray = (ArrayList) obj;
                setListView();
            }
        }
    }

    /**
     * Highlights or clears a chart entry; count is the zero-based entry index and tempPageCount
     * the chart id set in setReportChartLineView. Both charts' popups are cleared first, and
     * tapping the same entry of the same chart again only clears.
     */
    public void SelectReportAction(int count, int tempPageCount) {

        if (canDidBool == true) {
            canDidBool = false;

            chartLineView.clearContentView();
            progressListView.clearContentView();
            if (tempPageCount == pageCount && count == selectCount) {
                selectCount = -1;
                pageCount = -1;
            } else {
                pageCount = tempPageCount;
                selectCount = count;
                // The entry index maps to a day of obj's month, so count 0 is day 1; the date is
                // parsed and re-formatted as yyyy-MM-dd for the popup.
                String dateStr = CalendarBusiness.GetDateStrBy(obj.year, obj.month, count + 1);
                Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
                String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");

                String titleStr = "";
                String countStr = "";
                if (tempPageCount == 100001) {
                    titleStr = "销售指标";
                    // Target values are read as Double, truncated to whole yuan and grouped by
                    // AddDouhao before the yuan suffix.
                    countStr = NumberBusiness.AddDouhao(String.valueOf((int) ((Double) this.obj.target.get(count)).doubleValue())) + "元";
                    chartLineView.setSelectCount(count);
                    chartLineView.setContentViewByTag(count, titleStr, countStr, timeStr);
                } else if (tempPageCount == 100002) {
                    titleStr = "销售金额";
                    countStr = NumberBusiness.AddDouhao(String.valueOf((int) ((Double) this.obj.week_sale.get(count)).doubleValue())) + "元";

                    progressListView.setSelectCount(count);
                    // Sales popups are drawn on chartLineView at the position progressListView
                    // computes in getXY.
                    progressListView.getXY();

                    chartLineView.setContentViewByTag(count, titleStr, countStr, timeStr, progressListView.getX(), progressListView.getY());
                }
            }

            // The gate reopens after one second; the Timer thread sets the flag and then cancels
            // itself, so the repeat period never fires again.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    canDidBool = true;
                    timer.cancel();
                }
            }, 1000, 1000);
        }
    }
}
