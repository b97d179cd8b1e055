/*
 * Renders one page of a sales statement: a monthly summary with target line, daily sales bars, a
 * region pie or province bar chart, a ranked store list, and a six-panel weekly detail report for
 * one chosen store. The page model is a StatementContentObj, taken from the fragment arguments or
 * from the getSalesRegionByRegion request sent in lazyLoad. Every network reply returns through
 * CallBackApiAnyObj, which dispatches on the type string. View lookup in
 * getStatementFragmentContentView has to run before any setter, because the setters write into the
 * fields it fills. SelectReportAction works out which chart a tap belongs to from page numbers
 * built from indexPath, and week paging chains six requests through the callback before the detail
 * report is redrawn.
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
import com.nornemex.app.BussinessLayer.BusinessObject.CompeteChartObjOc;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailedInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.PieChartObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ColorBusiness;
import com.nornemex.app.BussinessLayer.ImageBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.BussinessLayer.ReportSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DetailedAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.Tools.ReportTools.HorizontalProgressBarlist;
import com.nornemex.app.Tools.ReportTools.PieChartView;
import com.nornemex.app.Tools.ReportTools.ProgressListView;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself as the delegate to ReportSyncBusiness calls, so each request's outcome arrives in
 * CallBackApiAnyObj. obj is the page model, and deObj is the store detail currently shown in the
 * six panels.
 */
public class StatementOtherFragment extends LazyLoadFragment implements CallBackApiAnyObjDelegate {
    /**
     * Width in pixels, taken from the arguments. setDownPieCheck compares the summed legend width
     * with this width minus 40dp to decide whether legend entries wrap onto several rows. It stays
     * zero if getContent found no arguments.
     */
    public int width = 0;
    private TextView monthTextView;
    private TextView titleTextView;
    private TextView moneyTextView;
    private TextView storeCountTextView;
    private TextView completionTextView;
    private TextView yearMonthTextView;
    private TextView yearMonthContentTextView;
    private Button leftSegmentBtn;
    private Button rightSegmentBtn;

    //扇形图
    private PieChartView pieChartView;

    //底部是否选择扇形图
    private LinearLayout pieCheck;

    //条形图所在ListView
    private ProgressListView progressListView;

    //横向ListView所在ScrollView
    private HorizontalScrollView horizontal_scroll;

    //横向时间所在ScrollView
    private LinearLayout hLinearLayout;

    //环形图
    private ChartLineView chartLineView;

    //条形图
    private HorizontalProgressBarlist horizontalProgressBarlist;

//***********************************************

    //扇形报表
    private LinearLayout downReportLinearLayout;

    /**
     * Summary and ranking tabs. The active tab is tinted btn_true_bgcolor and the other gray,
     * following obj.SummaryORRankingAndDetailed (0 for summary, 1 for ranking).
     */
    public TextView gatherTextView;
    public TextView rankTextView;
    /**
     * Footer arrows that move to the previous or next level through the host activity. setDownView
     * hides them when the matching neighbour title is empty.
     */
    public ImageView leftImageArrow;
    public ImageView rightImageArrow;

    /**
     * Footer labels and dividers beside the arrows. Each side is shown or hidden together with its
     * arrow.
     */
    public TextView leftRegionTextView;
    public View leftVerticalLine;
    public TextView rightRegionTextView;
    public View rightVerticalLine;
    public TextView storeListTextView;

    /**
     * Created by setListView over obj.regionStoreArray. A getSalesStoreAnalyse reply refills it in
     * place, so it must exist before a pull refresh completes.
     */
    private DetailedAdapter detailedAdapter;

    private ScrollView scrollView;
    private PullToRefreshLayout refresh;
    private ListView listView;
    /**
     * Page model. A successful getSalesRegionByRegion or getSalesStoreAnalyse reply replaces it
     * whole, and the tab and segment handlers change its flags directly (selectIndex,
     * SummaryORRankingAndDetailed, isFirst, thirdScrollViewHidden).
     */
    public StatementContentObj obj;

    /**
     * Swaps the model without touching any view. The change shows only after a later
     * setStatementFragmentContentView call.
     */
    public void setObj(StatementContentObj obj) {
        this.obj = obj;
    }


    /**
     * Header of the store detail panel inside reportScroll. setReportTopView fills it from deObj.
     */
    private View reportTopContent;
    private TextView level;
    private TextView store_name;
    private TextView store_adress;
    private TextView store_phone;
    private TextView totalTextView;
    private TextView completionRate;
    private RatingBar ratingbar;
    private ScrollView reportScroll;

    //详情初始化辅助参数
    public DetailedInfoObj deObj = new DetailedInfoObj();
    /**
     * Neighbouring level titles from the arguments; an empty string hides that side's arrow, label
     * and divider in setDownView. deObj above starts as an empty DetailedInfoObj, so the
     * week-paging actions have an object to read from before any detail is loaded.
     */
    public String lastTitle = "";
    public String nextTitle = "";

    /**
     * Position of this page, from the arguments. It is passed to the activity's navigation calls,
     * and multiplied by 100000 it gives every chart on the page its own page-number base. For
     * indexPath 2 the base is 300000, so the first sales line gets 310001.
     */
    public int indexPath = 0;

    /**
     * Roots of the six weekly detail panels. Each panel holds its own arrows, time label and
     * content label, so lookups start from the panel root.
     */
    private View report_view_first;         //当日销售对应的view
    private View report_view_second;        //当日营业对应的view
    private View report_view_third;         //竞争品牌对应的view
    private View report_view_fourth;        //签到人数对应的view
    private View report_view_fifth;         //库存数量对应的view
    private View report_view_sixth;         //SKU

//**************************************************************

    //第五张图....库存数量
    private TextView fifthTimeTextView;
    private TextView fifthContentTextView;
    private ImageView fifthLeft;
    private ChartLineView fifthLineView1;
    private ImageView fifthRight;

    //第一张图....当日销售
    private TextView firstTimeTextView;
    /**
     * Sales panel views: a sales line and a target line in one chart area, each with a tinted
     * marker image.
     */
    private TextView firstContentTextView;
    private ImageView firstLeft;
    private ChartLineView firstLineView1;
    private ChartLineView firstLineView2;
    private ImageView firstbiaoji1;
    private ImageView firstbiaoji2;
    private ImageView firstRight;

    //第二张图....当日营业
    private TextView secondTimeTextView;
    /**
     * Turnover panel: a line for transaction counts and a bar list for customer counts, drawn in
     * one chart area.
     */
    private TextView secondContentTextView;
    private ImageView secondLeft;
    private ChartLineView secondLineView1;
    private ProgressListView secondProgressListView1;
    private ImageView secondbiaoji1;
    private ImageView secondRight;

    //第三张图.....竞争品牌
    private HorizontalScrollView horizontal_scroll2;
    /**
     * Competing-brand panel. It has no fixed chart: setThirdReportinfo creates one line per
     * selected brand inside its relativeLayout1 and puts legend buttons in horizontal_scroll2.
     */
    private TextView thirdTimeTextView;
    private TextView thirdContentTextView;
    private ImageView thirdLeft;
    private ImageView thirdRight;

    //第四张图....签到人数
    private TextView fourthTimeTextView;
    /**
     * Check-in panel: a single bar list.
     */
    private TextView fourthContentTextView;
    private ImageView fourthLeft;
    private ProgressListView fourthProgressListView1;
    private ImageView fourthRight;

    //第六张图..SKU
    private TextView sixthTimeTextView;
    /**
     * SKU panel. It is built like the brand panel, with per-item lines and legend buttons in
     * sixthHorizontal_scroll.
     */
    private TextView sixthContentTextView;
    private TextView sixTitleTextView;
    private HorizontalScrollView sixthHorizontal_scroll;
    private ImageView sixthLeft;
    private ImageView sixthRight;

    // 存放View数组
    private ArrayList linearLayoutArray = new ArrayList();

    /**
     * Day-number labels that setReportChartLineView adds to hLinearLayout. They are kept so the
     * next call can remove them before adding a new set.
     */
    private ArrayList monthTextViewArray = new ArrayList();

    //第一组折线图TAG值
    private int firstPageCount = -1;
    /**
     * Each group stores the page number and point index of its open popup, with -1 meaning none.
     * SelectReportAction uses them to close a popup when the same point is tapped again. The flag
     * blocks further taps for one second after one is handled.
     */
    private int firstSelectCount = -1;
    private boolean firstCanDidBool = true;

    //第二组折线图TAG值
    private int secondPageCount = -1;
    private int secondSelectCount = -1;
    private boolean secondCanDidBool = true;

    //第三组图
    private ArrayList chartViewArray = new ArrayList();
    /**
     * Legend buttons and chart overlays for the brand panel. chartViewArray holds one entry per
     * competeArray item, so a legend tag index also indexes the chart list. The lists ending in 2
     * play the same role for the SKU panel.
     */
    private ArrayList biaojiArray = new ArrayList();
    private int thirdPageCount = -1;
    private int thirdSelectCount = -1;
    private boolean thirdCanDidBool = true;

    //第四组图
    private int fourthPageCount = -1;
    private int fourthSelectCount = -1;
    private boolean fourthCanDidBool = true;

    //第五组图
    private int fifthPageCount = -1;
    private int fifthSelectCount = -1;
    private boolean fifthCanDidBool = true;

    //第六组图
    private ArrayList chartViewArray2 = new ArrayList();
    private ArrayList biaojiArray2 = new ArrayList();
    private int sixthPageCount = -1;
    private int sixthSelectCount = -1;
    private boolean sixthCanDidBool = true;

    /**
     * Tints marker drawables to a chart colour for the legend and panel markers.
     */
    private ImageBusiness imageBusiness = new ImageBusiness();

    @Override
    public int setContentView() {
        return R.layout.statement_other_fragment_layout;
    }

    /**
     * Arguments are read here, before any lazy load, so obj, the titles, indexPath and width are
     * set by the time lazyLoad renders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContent();
    }

    /**
     * Renders the page. If obj is not yet downloaded, it shows a loading dialog, fills the header
     * from the argument model and requests today's region sales; the full render then waits for
     * the getSalesRegionByRegion reply. Otherwise it renders straight from obj. View lookup comes
     * first on both paths because every setter reads the fields it assigns.
     */
    @Override
    protected void lazyLoad() {
        new StringBuilder().append("Fragment1")
                .append(isInit ? "已经初始并已经显示给用户可以加载数据" : "没有初始化不能加载数据")
                .append(">>>>>>>>>>>>>>>>>>>").toString();
        if (!obj.isDownloadInfo) {
            RoundProcessDialog.showLoading(getContext());

            getStatementFragmentContentView();

            // setTopView runs before the request, so the month, title and totals from the argument
            // model appear while the request is in flight.
            setTopView();
            setListener();

            // CalendarBusiness splits today's date into year, month and day at indexes 0 to 2.
            // These are the request's three date parameters.
            String dateStr = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(dateStr);

            // The fragment is the delegate and obj goes along as the request model. A successful
            // reply replaces obj in CallBackApiAnyObj.
            ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
            reportSyncBusiness.getSalesRegionByRegion(getContext(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), obj);

        } else {
            // A model that is already downloaded is rendered at once, without a loading dialog or
            // a request.
            getStatementFragmentContentView();
            setStatementFragmentContentView();
            setListener();
        }

    }

    /**
     * Only logs. Nothing here cancels a request that was already sent.
     */
    @Override
    protected void stopLoad() {
        Log.d("LazyLoadFragment", "Fragment1已经对用户不可见，可以停止加载数据");
    }


    /**
     * Copies the arguments into fields. Without a bundle, every field keeps its default, and obj
     * stays null unless setObj was called.
     */
    private void getContent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.obj = (StatementContentObj) bundle.getSerializable("StatementContentObj");
            // Forcing thirdScrollViewHidden keeps the store detail panel hidden on first render.
            // Only a successful detail reply in CallBackApiAnyObj sets it back to false.
            obj.thirdScrollViewHidden = true;
            this.lastTitle = bundle.getString("lastTitle");
            this.nextTitle = bundle.getString("nextTitle");
            this.indexPath = bundle.getInt("indexPath");
            this.width = bundle.getInt("width");
        }
    }

    /**
     * Looks up every view of the page on each render. The header and summary views are found
     * inside scrollView, the list through the refresh layout's pullable view, and the rest on the
     * whole page. getReportContentView then fills the detail panel fields.
     */
    public void getStatementFragmentContentView() {
        this.monthTextView = (TextView) view.findViewById(R.id.monthTextView);
        this.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        this.storeListTextView = (TextView) view.findViewById(R.id.storeListTextView);

        this.scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        this.moneyTextView = (TextView) scrollView.findViewById(R.id.moneyTextView);
        this.storeCountTextView = (TextView) scrollView.findViewById(R.id.storeCountTextView);
        this.completionTextView = (TextView) scrollView.findViewById(R.id.CompletionTextView);
        this.yearMonthTextView = (TextView) scrollView.findViewById(R.id.YearMonthTextView);
        this.yearMonthContentTextView = (TextView) scrollView.findViewById(R.id.YearMonthContentTextView);

        // The segment buttons and footer views are looked up with findViewById, not
        // view.findViewById or scrollView.findViewById.
        this.leftSegmentBtn = (Button) findViewById(R.id.bt_down);
        this.rightSegmentBtn = (Button) findViewById(R.id.bt_up);

        this.horizontal_scroll = (HorizontalScrollView) scrollView.findViewById(R.id.horizontal_scroll);
        this.hLinearLayout = (LinearLayout) scrollView.findViewById(R.id.hLinearLayout);

        this.chartLineView = (ChartLineView) scrollView.findViewById(R.id.chartLineView);
        this.progressListView = (ProgressListView) scrollView.findViewById(R.id.ProgressListView);

        this.downReportLinearLayout = (LinearLayout) scrollView.findViewById(R.id.downReportLinearLayout);
        this.pieChartView = (PieChartView) downReportLinearLayout.findViewById(R.id.pieChartView);

        this.refresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // The list is the refresh layout's pullable child, so the list and the pull gesture share
        // one view.
        this.listView = (ListView) refresh.getPullableView();
        this.leftImageArrow = (ImageView) findViewById(R.id.iv_left);
        this.rightImageArrow = (ImageView) findViewById(R.id.iv_right);

        this.leftRegionTextView = (TextView) findViewById(R.id.leftRegionTextView);
        this.rightRegionTextView = (TextView) findViewById(R.id.rightRegionTextView);

        this.gatherTextView = (TextView) findViewById(R.id.gatherTextView);
        this.rankTextView = (TextView) findViewById(R.id.rankTextView);

        this.leftVerticalLine = findViewById(R.id.leftVerticalLine);
        this.rightVerticalLine = findViewById(R.id.rightVerticalLine);
        this.getReportContentView();
    }

    /**
     * Finds the detail panel views. Each panel is searched from its own root because the ids
     * iv_left, iv_right, timeTextView and contentTextView repeat across panels; a search from the
     * page root would find the same view every time.
     */
    private void getReportContentView() {
        this.reportScroll = (ScrollView) view.findViewById(R.id.reportScroll);

        this.reportTopContent = view.findViewById(R.id.reportTopContent);
        this.level = (TextView) reportTopContent.findViewById(R.id.level);
        this.store_name = (TextView) reportTopContent.findViewById(R.id.store_name);
        this.store_adress = (TextView) reportTopContent.findViewById(R.id.store_adress);
        this.store_phone = (TextView) reportTopContent.findViewById(R.id.store_phone);
        this.ratingbar = (RatingBar) reportTopContent.findViewById(R.id.ratingbar);
        this.totalTextView = (TextView) reportTopContent.findViewById(R.id.totalTextView);
        this.completionRate = (TextView) reportTopContent.findViewById(R.id.completionRate);

        this.report_view_first = view.findViewById(R.id.view1);
        this.firstLineView1 = (ChartLineView) report_view_first.findViewById(R.id.chartLineView1);
        this.firstLineView2 = (ChartLineView) report_view_first.findViewById(R.id.chartLineView2);
        this.firstbiaoji1 = (ImageView) report_view_first.findViewById(R.id.biaoji1);
        this.firstbiaoji2 = (ImageView) report_view_first.findViewById(R.id.biaoji2);
        this.firstLeft = (ImageView) report_view_first.findViewById(R.id.iv_left);
        this.firstRight = (ImageView) report_view_first.findViewById(R.id.iv_right);
        this.firstTimeTextView = (TextView) report_view_first.findViewById(R.id.timeTextView);
        this.firstContentTextView = (TextView) report_view_first.findViewById(R.id.contentTextView);

        this.report_view_second = view.findViewById(R.id.view2);
        this.secondLineView1 = (ChartLineView) report_view_second.findViewById(R.id.chartLineView1);
        this.secondProgressListView1 = (ProgressListView) report_view_second.findViewById(R.id.progressListView1);
        this.secondbiaoji1 = (ImageView) report_view_second.findViewById(R.id.biaoji1);
        this.secondLeft = (ImageView) report_view_second.findViewById(R.id.iv_left);
        this.secondRight = (ImageView) report_view_second.findViewById(R.id.iv_right);
        this.secondTimeTextView = (TextView) report_view_second.findViewById(R.id.timeTextView);
        this.secondContentTextView = (TextView) report_view_second.findViewById(R.id.contentTextView);

        this.report_view_third = view.findViewById(R.id.view3);
        this.thirdLeft = (ImageView) report_view_third.findViewById(R.id.iv_left);
        this.thirdRight = (ImageView) report_view_third.findViewById(R.id.iv_right);
        this.thirdTimeTextView = (TextView) report_view_third.findViewById(R.id.timeTextView);
        this.horizontal_scroll2 = (HorizontalScrollView) report_view_third.findViewById(R.id.horizontal_scroll);
        this.thirdContentTextView = (TextView) report_view_third.findViewById(R.id.contentTextView);

        this.report_view_fourth = view.findViewById(R.id.view4);
        this.fourthProgressListView1 = (ProgressListView) report_view_fourth.findViewById(R.id.progressListView1);
        this.fourthLeft = (ImageView) report_view_fourth.findViewById(R.id.iv_left);
        this.fourthRight = (ImageView) report_view_fourth.findViewById(R.id.iv_right);
        this.fourthTimeTextView = (TextView) report_view_fourth.findViewById(R.id.timeTextView);
        this.fourthContentTextView = (TextView) report_view_fourth.findViewById(R.id.contentTextView);

        this.report_view_fifth = view.findViewById(R.id.view5);
        this.fifthLineView1 = (ChartLineView) report_view_fifth.findViewById(R.id.chartLineView1);
        this.fifthLeft = (ImageView) report_view_fifth.findViewById(R.id.iv_left);
        this.fifthRight = (ImageView) report_view_fifth.findViewById(R.id.iv_right);
        this.fifthTimeTextView = (TextView) report_view_fifth.findViewById(R.id.timeTextView);
        this.fifthContentTextView = (TextView) report_view_fifth.findViewById(R.id.contentTextView);


        this.report_view_sixth = view.findViewById(R.id.view6);
        this.sixthLeft = (ImageView) report_view_sixth.findViewById(R.id.iv_left);
        this.sixthRight = (ImageView) report_view_sixth.findViewById(R.id.iv_right);
        this.sixthTimeTextView = (TextView) report_view_sixth.findViewById(R.id.timeTextView);
        this.sixthHorizontal_scroll = (HorizontalScrollView) report_view_sixth.findViewById(R.id.horizontal_scroll);
        this.sixthContentTextView = (TextView) report_view_sixth.findViewById(R.id.contentTextView);
        this.sixTitleTextView = (TextView) report_view_sixth.findViewById(R.id.titleTextView);
        // The SKU panel's title is set in code here; the other panels keep their layout titles.
        this.sixTitleTextView.setText("今日各品类销售额");
    }

    /**
     * Full render from obj. setProgressListView must run before showProOrPie, because showProOrPie
     * toggles the convertView that setProgressListView creates. showProOrPie also runs before
     * setDownPieCheck, so on this pass it acts on the legend from the previous render, or on none.
     */
    public void setStatementFragmentContentView() {
        showView();
        setTopView();
        setReportChartLineView();
        setSegment();
        setPieChartView();
        setProgressListView();
        showProOrPie();
        setDownView();
        setDownPieCheck();

        // The adapter is rebuilt on every full render, over the current store list.
        setListView();
        setReportContentView();

        // The detail panel is shown again only if a store detail was loaded and not closed since.
        if (!obj.thirdScrollViewHidden) {
            this.reportScroll.setVisibility(View.VISIBLE);
            this.storeListTextView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Fills the detail header from deObj. store_code is shown only when checkString accepts it.
     * Sales are shown in units of ten thousand with two decimals: sale 45678 gives 4.5678 and the
     * text "4.57万元". A finish of "--" stays literal; any other value is rounded to one decimal, so
     * "88.26" gives "完成率：88.3%".
     */
    public void setReportTopView() {
        if (ViewBusiness.checkString(this.deObj.store_code, 0)) {
            level.setText(deObj.store_code);
            level.setVisibility(View.VISIBLE);
        } else {
            level.setVisibility(View.GONE);
        }

        store_name.setText(deObj.store_name);                        //门店名字数据绑定

        store_adress.setText(deObj.address);                          //门店地址数据绑定

        store_phone.setText(deObj.telephone);                         //门店电话数据绑定

        ratingbar.setStar(Float.valueOf(deObj.stars));                          //门店星级

        //门店销售额   被除数  转换成浮点型数
        //除数  转换成浮点型数
        double aaa = Double.valueOf(deObj.sale) / 10000;
        DecimalFormat df = new DecimalFormat("0.00");
        String saleStr = df.format(aaa) + "万元";
        totalTextView.setText(saleStr);


        if (deObj.finish.equals("--")) {
            completionRate.setText("完成率：--%");
        } else {
            double ddt = Double.valueOf(deObj.finish);
            DecimalFormat df2 = new DecimalFormat("0.0");
            String ddtStr = df2.format(ddt);
            completionRate.setText("完成率：" + ddtStr + "%");
        }
    }


    /**
     * Sets up the fixed detail charts before data arrive: page numbers, colours and legend
     * markers, then upData draws empty placeholders. Each page number is the base
     * (indexPath+1)*100000, plus a group offset from 10000 to 50000, plus 1 or 2 for the chart
     * within the group. SelectReportAction subtracts exactly these terms to tell the charts apart.
     */
    public void setReportContentView() {

        // With indexPath 0 these become 110001 and 110002. SelectReportAction maps them to the
        // sales line and the target line.
        this.firstLineView1.setPageCount(10001 + (indexPath + 1) * 100000);
        this.firstLineView2.setPageCount(10002 + (indexPath + 1) * 100000);

        // The colour setters take colour resource ids. The sales line is red with a shaded fill
        // and the target line blue, and the two marker images below are tinted to the same
        // colours.
        this.firstLineView1.setColor(R.color.relportRed);
        this.firstLineView1.setBackColor(R.color.relportRedBack);
        this.firstLineView1.setShowShadow(true);
        this.firstLineView2.setColor(R.color.relportBlue);

        firstbiaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.relportRed));
        firstbiaoji2.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.relportBlue));


        // Turnover panel: transaction counts as a filled red line and customer counts as
        // square-cornered blue bars of width 20. Both share one chart area and, in setThirdInfo,
        // one maximum.
        this.secondLineView1.setPageCount(20001 + (indexPath + 1) * 100000);
        this.secondProgressListView1.setPageCount(20002 + (indexPath + 1) * 100000);
        this.secondLineView1.setColor(R.color.relportRed);
        this.secondLineView1.setFull(true);
        this.secondProgressListView1.setColor(R.color.relportProgressBlue);
        this.secondProgressListView1.setCorner(0);
        this.secondProgressListView1.setWidth(20.0);
        secondbiaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.shixingbiaoji, R.color.relportRed));

        // The check-in panel uses bars only. Brand and SKU charts are created per item in
        // setThirdReportinfo and setSixthReportinfo, so they are not set up here.
        this.fourthProgressListView1.setPageCount(40001 + (indexPath + 1) * 100000);
        this.fourthProgressListView1.setColor(R.color.relportRed);
        this.fourthProgressListView1.setCorner(0);
        this.fourthProgressListView1.setWidth(15.0);


        // Inventory is a single blue line with a shaded fill, on page number base + 50001.
        this.fifthLineView1.setPageCount(50001 + (indexPath + 1) * 100000);
        this.fifthLineView1.setColor(R.color.relportBlue);
        this.fifthLineView1.setBackColor(R.color.relportBlueBack);
        this.fifthLineView1.setShowShadow(true);

        this.upData();

    }


    /**
     * Gives each fixed detail chart seven zero points against a maximum of 10, one point per day
     * of the week, so the panels draw their axes before any detail reply. The same list instance
     * goes to all six charts.
     */
    public void upData() {
        double max = 10.0;
        ArrayList arr = new ArrayList();
        for (int i = 7; i > 0; i--) {
            arr.add(0.0);
        }
        this.firstLineView1.upData(arr, max);
        this.firstLineView2.upData(arr, max);
        this.secondLineView1.upData(arr, max);
        this.secondProgressListView1.upData(arr, max);
        this.fourthProgressListView1.upData(arr, max);
        this.fifthLineView1.upData(arr, max);
    }

    /**
     * Switches between the summary scroll view (SummaryORRankingAndDetailed 0) and the ranking
     * list (any other value). GONE takes the hidden one out of the layout.
     */
    private void showView() {
        if (obj.SummaryORRankingAndDetailed == 0) {
            this.scrollView.setVisibility(View.VISIBLE);
            this.refresh.setVisibility(View.GONE);
        } else {
            this.scrollView.setVisibility(View.GONE);
            this.refresh.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the summary header. A sales amount of exactly "0" is printed as it is; any other value
     * is divided by 10000 and printed with two decimals, so "1234567" becomes "123.46万元".
     * finish_rate "--" stays literal, and other values get one decimal, so "92.38" becomes
     * "92.4%". Both fields must otherwise hold numeric strings for Double.valueOf.
     */
    private void setTopView() {
        this.monthTextView.setText(obj.monthStr + "月");
        this.titleTextView.setText(obj.title);

        if (obj.sales_amount.equals("0")) {
            this.moneyTextView.setText(obj.sales_amount + "万元");
        } else {
            //门店销售额   被除数  转换成浮点型数
            //除数  转换成浮点型数
            double aaa = Double.valueOf(obj.sales_amount) / 10000;
            DecimalFormat df = new DecimalFormat("0.00");
            String saleStr = df.format(aaa) + "万元";
            this.moneyTextView.setText(saleStr);
        }

        // store_num is shown as it is, inside the "共…家门店" text.
        this.storeCountTextView.setText("共" + obj.store_num + "家门店");

        if (obj.finish_rate.equals("--")) {
            this.completionTextView.setText("--%");
        } else {
            double ddt = Double.valueOf(obj.finish_rate);
            DecimalFormat df2 = new DecimalFormat("0.0");
            String ddtStr = df2.format(ddt) + "%";
            this.completionTextView.setText(ddtStr);
        }
    }

    /**
     * Draws the monthly summary: a row of day-number labels, the target line, the daily sales
     * bars, the year-month title and today's sales. Labels from the previous call are removed
     * first, so repeated renders do not stack rows.
     */
    private void setReportChartLineView() {

        // Removing an element shifts the rest down. i is stepped back each time, so the loop keeps
        // reading index 0 until the list is empty.
        if (monthTextViewArray.size() > 0) {
            for (int i = 0; i < monthTextViewArray.size(); i++) {
                TextView lll = (TextView) monthTextViewArray.get(i);
                hLinearLayout.removeView(lll);
                monthTextViewArray.remove(lll);
                i--;
            }
        }

        int dddp = 0;

        if (obj.target.size() > 0) {
            // Each label gets the screen width minus 100dp, divided by half the number of targets,
            // so the row is about twice the available width. For a 1080px screen at density 3 with
            // 30 targets: (1080 - 300) / 15 = 52px per label.
            int www = this.getActivity().getWindowManager().getDefaultDisplay().getWidth() - ViewBusiness.dip2px(getContext(), 100);
            dddp = www / (obj.target.size() / 2);
        }

        // One label per target entry, numbered from 1. With no targets dddp stays 0 and no labels
        // are added.
        for (int i = 0; i < obj.target.size(); i++) {
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(dddp, -1));
            TextView textView = new TextView(getContext());

            textView.setText(String.valueOf(i + 1));
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.relportBlack));
            textView.setGravity(Gravity.CENTER);
            hLinearLayout.addView(textView, vlp);
            monthTextViewArray.add(textView);
        }
        //环形图表数据设置
        this.chartLineView.setPageCount(0 + (indexPath + 1) * 100000 + 1);
        // Page number base + 1 marks the target line and base + 2 the sales bars.
        // SelectReportAction treats any value below base + 10000 as one of these summary charts.
        // Both charts get text size 0.
        this.chartLineView.setTextSize(0);
        this.chartLineView.setColor(R.color.relportBlue);
        this.chartLineView.upData(obj.target, obj.weekSaleAndTargetMax);


        //条形图表数据设置
        this.progressListView.setPageCount(0 + (indexPath + 1) * 100000 + 2);
        this.progressListView.setTextSize(0);
        // Bar width follows label width: 52px labels give 52/4 + 20 = 33px, which is converted to
        // dp for setWidth.
        this.progressListView.setWidth(ViewBusiness.px2dip(getContext(), dddp / 4 + 20));
        this.progressListView.setCorner(0);
        this.progressListView.setColor(R.color.relportOrange);
        // Both series use obj.weekSaleAndTargetMax as their maximum, so the bars and the target
        // line share one vertical scale.
        this.progressListView.upData(obj.week_sale, obj.weekSaleAndTargetMax);

        //年月的title和当前日期销售额
        this.yearMonthTextView.setText(obj.year + "年" + obj.month + "月 销售指标");
        // today_sales goes through NumberBusiness.AddDouhao before display.
        this.yearMonthContentTextView.setText(NumberBusiness.AddDouhao(obj.today_sales));
    }


    /**
     * Shows which half of the pie/bar switch is active. selectIndex 0 highlights the left button
     * and any other value the right. Each state uses its own drawable pair: the _down drawables
     * when the left is chosen, the plain ones when the right is.
     */
    private void setSegment() {
        //segment数据绑定
        this.leftSegmentBtn.setText(obj.selectTitleFirst);
        this.rightSegmentBtn.setText(obj.selectTitleSecond);

        if (obj.selectIndex == 0) {
            //左边选中
            leftSegmentBtn.setTextColor(Color.parseColor("#FFFFFF"));
            leftSegmentBtn.setBackgroundResource(R.drawable.btn_press_true_down);
            rightSegmentBtn.setTextColor(Color.parseColor("#FF8C00"));
            rightSegmentBtn.setBackgroundResource(R.drawable.btn_press_false_down);

        } else {
            //右边选中
            rightSegmentBtn.setTextColor(Color.parseColor("#FFFFFF"));
            rightSegmentBtn.setBackgroundResource(R.drawable.btn_press_true);
            leftSegmentBtn.setTextColor(Color.parseColor("#FF8C00"));
            leftSegmentBtn.setBackgroundResource(R.drawable.btn_press_false);
        }
    }


    /**
     * Builds the pie data. The first ten regions each become a slice, and the contents of all
     * later regions are summed into one "其他" slice. With 13 regions the pie gets 11 slices, the
     * last holding regions 10 to 12; with 10 or fewer, no extra slice is added.
     */
    private void setPieChartView() {
        ArrayList arrayList = new ArrayList();
        double a = 0;
        for (int i = 0; i < this.obj.region.size(); i++) {
            // The local obj shadows the field, so the page model is reached as this.obj inside
            // this loop.
            PieChartObj obj = (PieChartObj) this.obj.region.get(i);
            if (i < 10) {
                arrayList.add(obj);
            } else {
                a = a + obj.content;
            }
        }

        if (this.obj.region.size() > 10) {
            PieChartObj objj = new PieChartObj();
            objj.content = a;
            objj.titleStr = "其他";
            arrayList.add(objj);
        }
        pieChartView.setDataArray(arrayList);
    }

    /**
     * Inflated province bar block, kept so the next setProgressListView can remove it and
     * showProOrPie can toggle it. It is null until the first render.
     */
    private View convertView;

    /**
     * Rebuilds the province bar block: one name label per province, bars scaled to provinceMax,
     * and five axis labels at 20% steps of that maximum. The block is (provinces + 1) × 40dp tall,
     * so 5 provinces give 240dp, with a 20dp top margin.
     */
    private void setProgressListView() {
        if (convertView != null) {
            downReportLinearLayout.removeView(convertView);
        }
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.statement_hor_progressbar_layout, null);
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(-1, ViewBusiness.dip2px(getContext(), (obj.province.size() + 1) * 40)));
        vlp.setMargins(0, ViewBusiness.dip2px(getContext(), 20), 0, 0);
        downReportLinearLayout.addView(convertView, vlp);

        LinearLayout cityLinearLayout = (LinearLayout) convertView.findViewById(R.id.cityLinearLayout);

        // Name labels are fixed at 50 × 20dp with 5dp side margins and a 20dp top margin, one per
        // province, in province order.
        for (int i = 0; i < obj.province.size(); i++) {
            PieChartObj oooo = (PieChartObj) obj.province.get(i);
            LinearLayout.LayoutParams vlp2 = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewBusiness.dip2px(getContext(), 50), ViewBusiness.dip2px(getContext(), 20)));
            vlp2.setMargins(ViewBusiness.dip2px(getContext(), 5), ViewBusiness.dip2px(getContext(), 20), ViewBusiness.dip2px(getContext(), 5), 0);
            TextView textView = new TextView(getContext());
            textView.setText(oooo.titleStr);
            textView.setTextSize(8);
            textView.setTextColor(getResources().getColor(R.color.relportBlack));
            textView.setGravity(Gravity.CENTER);
            cityLinearLayout.addView(textView, vlp2);
        }
        horizontalProgressBarlist = (HorizontalProgressBarlist) convertView.findViewById(R.id.HorizontalProgressBarlist);
        this.horizontalProgressBarlist.setColor(R.color.relportRed);
        this.horizontalProgressBarlist.setCorner(0);
        this.horizontalProgressBarlist.setData(obj.province, obj.provinceMax);

        TextView textView20 = (TextView) convertView.findViewById(R.id.textView20);
        TextView textView40 = (TextView) convertView.findViewById(R.id.textView40);
        TextView textView60 = (TextView) convertView.findViewById(R.id.textView60);
        TextView textView80 = (TextView) convertView.findViewById(R.id.textView80);
        TextView textView100 = (TextView) convertView.findViewById(R.id.textView100);


        // Above 100000 the axis switches to 万元, and each label is truncated to an integer:
        // provinceMax 250000 gives 5, 10, 15, 20 and 25万元. Otherwise it uses plain 元, so 800 gives
        // 160, 320, 480, 640 and 800元.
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
     * Applies selectIndex to the lower chart. 0 shows the pie and its legend; any other value
     * shows the province bars, but only when at least one province exists, otherwise the area
     * stays empty. convertView must already exist, so setProgressListView has to have run.
     */
    private void showProOrPie() {
        if (obj.selectIndex == 0) {
            // 扇形图
            pieChartView.setVisibility(View.VISIBLE);
            if (pieCheck != null) {
                pieCheck.setVisibility(View.VISIBLE);
            }
            convertView.setVisibility(View.GONE);
        } else {
            // 条形图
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
     * Fills the footer from the neighbour titles. INVISIBLE instead of GONE keeps the hidden
     * side's space, so the footer does not shift.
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

        //判断是显示汇总=0还是排行=1
        if (obj.SummaryORRankingAndDetailed == 0) {
            // The tab colours follow the current mode, so a re-render shows the right tab as
            // selected.
            gatherTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
            rankTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else {
            gatherTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
            rankTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
        }
    }


    /**
     * Rebuilds the pie legend. It first measures up to eleven entries, the eleventh counted as
     * "其他", to see whether they fit in one row of width minus 40dp. If they fit, every region goes
     * into one centred row. If not, entries are packed left to right and a new row starts whenever
     * the running width reaches the limit. Rows are tracked in linearLayoutArray, and the legend
     * is re-added at the end of downReportLinearLayout.
     */
    private void setDownPieCheck() {
        if (pieCheck != null) {
            downReportLinearLayout.removeView(pieCheck);
        }

        if (linearLayoutArray.size() > 0) {
            for (int i = 0; i < linearLayoutArray.size(); i++) {
                LinearLayout layout = (LinearLayout) linearLayoutArray.get(i);
                pieCheck.removeView(layout);
            }
            linearLayoutArray.clear();
            linearLayoutArray = new ArrayList();
        }
        int allWidth = 0;
        LinearLayout layout;
        // Measurement uses a new Paint at text size 12. The measured width is then passed through
        // dip2px as if it were dp, before clamping.
        Paint textPaint = new Paint();
        textPaint.setTextSize(12);

        // Only the first eleven regions count toward the fit test, matching the ten slices plus
        // "其他" of the pie.
        int atCount = obj.region.size();
        if (atCount > 11) {
            atCount = 11;
        }
        for (int i = 0; i < atCount; i++) {
            PieChartObj objj = (PieChartObj) obj.region.get(i);
            String a = objj.titleStr;
            if (i == 10) {
                a = "其他";
            }
            // Each entry's cell is the text width capped at 75dp, plus 25dp for the colour mark,
            // capped again at 100dp. At density 3 a measured 48 gives 144px of text and a 219px
            // cell.
            float textWidth = ViewBusiness.dip2px(getContext(), textPaint.measureText(a));

            if (textWidth > ViewBusiness.dip2px(getContext(), 75)) {
                textWidth = ViewBusiness.dip2px(getContext(), 75);
            }

            float viewWidth = textWidth + ViewBusiness.dip2px(getContext(), 25);

            if (viewWidth > ViewBusiness.dip2px(getContext(), 100)) {
                viewWidth = ViewBusiness.dip2px(getContext(), 100);
            }

            ViewBusiness.px2dip(getContext(), viewWidth);

            allWidth = allWidth + (int) viewWidth;
        }

        //图例容器
        pieCheck = new LinearLayout(getContext());
        pieCheck.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams vlp1 = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pieCheck.setLayoutParams(vlp1);
        downReportLinearLayout.addView(pieCheck);
        ViewBusiness.px2dip(getContext(), width - ViewBusiness.dip2px(getContext(), 40));
        // The fit test compares pixels with pixels. With width 1080 at density 3, the limit is
        // 1080 - 120 = 960px.
        if (allWidth > width - ViewBusiness.dip2px(getContext(), 40)) {
            /**
             * 如果一行显示不完就显示多行
             */
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout = new LinearLayout(getContext());
            layout.setGravity(Gravity.LEFT);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(vlp);
            pieCheck.addView(layout, vlp);
            linearLayoutArray.add(layout);

            // Packing restarts the running width at zero, and the row created just above takes
            // entries until the sum reaches the limit. Four 219px cells sum to 876 and stay in row
            // 0. The fifth brings the sum to 1095, so it opens row 1 and the running width
            // restarts at 219.
            allWidth = 0;
            int lineCount = 0;
            for (int i = 0; i < atCount; i++) {
                PieChartObj objj = (PieChartObj) obj.region.get(i);
                String a = objj.titleStr;

                float textWidth = ViewBusiness.dip2px(getContext(), textPaint.measureText(objj.titleStr));
                if (textWidth > ViewBusiness.dip2px(getContext(), 75)) {
                    textWidth = ViewBusiness.dip2px(getContext(), 75);
                }
                float viewWidth = textWidth + ViewBusiness.dip2px(getContext(), 25);

                if (viewWidth > ViewBusiness.dip2px(getContext(), 100)) {
                    viewWidth = ViewBusiness.dip2px(getContext(), 100);
                }

                allWidth = allWidth + (int) viewWidth;

                final View v = LayoutInflater.from(getActivity()).inflate(R.layout.pie_down_check_layout, null);
                View biaoji1 = v.findViewById(R.id.checkMarkColor);
                TextView contentTextView = (TextView) v.findViewById(R.id.contentTextView);
                contentTextView.setText(objj.titleStr);
                // Each mark's colour comes from ColorBusiness.getChartLineColorBy with the entry
                // index modulo 11, so indexes stay within 0 to 10.
                biaoji1.setBackgroundColor(getContext().getResources().getColor(ColorBusiness.getChartLineColorBy(i % 11)));

                if (allWidth < width - ViewBusiness.dip2px(getContext(), 40)) {
                    layout = (LinearLayout) linearLayoutArray.get(lineCount);
                    layout.addView(v);
                } else {
                    lineCount++;
                    allWidth = (int) viewWidth;
                    LinearLayout.LayoutParams vlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layout = new LinearLayout(getContext());
                    layout.setGravity(Gravity.LEFT);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setLayoutParams(vlp2);
                    pieCheck.addView(layout, vlp);
                    layout.addView(v);
                    linearLayoutArray.add(layout);
                }
            }

            /**
             * 如果一行显示的下就只显示一行
             */
        } else {
            // Single-row case: the row is centred, and this loop walks every region, not the
            // capped count of the fit test.
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout = new LinearLayout(getContext());
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(vlp);
            pieCheck.addView(layout, vlp);

            for (int i = 0; i < obj.region.size(); i++) {
                PieChartObj objj = (PieChartObj) obj.region.get(i);
                final View v = LayoutInflater.from(getActivity()).inflate(R.layout.pie_down_check_layout, null);
                View biaoji = v.findViewById(R.id.checkMarkColor);
                biaoji.setBackgroundColor(getContext().getResources().getColor(ColorBusiness.getChartLineColorBy(i % 11)));
                TextView contentTextView = (TextView) v.findViewById(R.id.contentTextView);
                contentTextView.setText(objj.titleStr);
                layout.addView(v);
            }
        }
    }

    /**
     * Attaches every handler of the page. It runs on both lazyLoad paths after the view lookup,
     * since every view it touches must already be found.
     */
    private void setListener() {

        // Builds a yyyy-MM string from obj.year and obj.monthStr, padding months below 10 with a
        // zero (monthStr "3" gives "-03"), and hands the parsed date to the activity's date
        // picker. monthStr must be numeric for Integer.valueOf.
        this.monthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = String.valueOf(obj.year);
                if (Integer.valueOf(obj.monthStr) < 10) {
                    str = str + "-0" + obj.monthStr;
                } else {
                    str = str + "-" + obj.monthStr;
                }

                // The host activity has to be a StatementListActivity, since every navigation
                // handler here casts to it.
                Date date = GetTimeUtil.getDateBy(str, "yyyy-MM");
                ((StatementListActivity) getActivity()).showDatePicker(date);
            }
        });

        // The segment buttons ignore a tap on the side already active. Otherwise they store the
        // new selectIndex in obj and redraw only the buttons and the lower chart, without
        // rebuilding any data.
        this.leftSegmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.selectIndex != 0) {
                    obj.selectIndex = 0;
                    setSegment();
                    showProOrPie();
                }
            }
        });

        this.rightSegmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.selectIndex != 1) {
                    obj.selectIndex = 1;
                    setSegment();
                    showProOrPie();
                }
            }
        });

        // Switching to the summary also hides the store detail panel and its close label.
        // obj.thirdScrollViewHidden is left as it is, so going back to the ranking can show the
        // panel again.
        this.gatherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.SummaryORRankingAndDetailed != 0) {
                    obj.SummaryORRankingAndDetailed = 0;
                    gatherTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
                    rankTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
                    showView();

                    reportScroll.setVisibility(View.INVISIBLE);
                    storeListTextView.setVisibility(View.INVISIBLE);

                }
            }
        });

        this.rankTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (obj.SummaryORRankingAndDetailed != 1) {
                    obj.SummaryORRankingAndDetailed = 1;
                    rankTextView.setTextColor(getContext().getResources().getColor(R.color.btn_true_bgcolor));
                    gatherTextView.setTextColor(getContext().getResources().getColor(R.color.gray));
                    showView();

                    // The first opening of the ranking triggers one automatic pull refresh.
                    // obj.isFirst is cleared before that, so later switches reuse the loaded list.
                    if (obj.isFirst) {

                        obj.isFirst = false;
                        refresh.autoRefresh();
                    }

                    // A detail panel that was loaded and not closed comes back with the ranking.
                    if (!obj.thirdScrollViewHidden) {
                        reportScroll.setVisibility(View.VISIBLE);
                        storeListTextView.setVisibility(View.VISIBLE);

                    }
                }
            }
        });


        // A pull refresh requests the store analysis for obj's year, month and day, and the reply
        // comes back in CallBackApiAnyObj. With no network the spinner is finished at once, so it
        // does not stay open.
        refresh.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

                if (NetWork.isNetworkAvailable(getContext())) {
                    ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
                    reportSyncBusiness.getSalesStoreAnalyse(getContext(), StatementOtherFragment.this, obj.year, obj.month, obj.day, obj);
                } else {
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        //返回上一层级按钮
        leftImageArrow.setOnClickListener(new View.OnClickListener() {
            // The arrows pass this page's indexPath, so the activity receives the page the move
            // starts from.
            @Override
            public void onClick(View v) {
                ((StatementListActivity) getActivity()).leftAction(indexPath);
            }
        });

        //进入下一层级按钮
        rightImageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StatementListActivity) getActivity()).rightAction(indexPath);
            }
        });


        // The left arrow calls leftAction(indexPath), but the left label calls initialItem with no
        // index. The right label and the right arrow both call rightAction(indexPath).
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

        // Opens the weekly detail for the tapped store. The date combines the page's year and
        // month with today's day of month, zero-padded. changeWeekIntBy turns its weekday into a
        // number, getDayByWeekDay turns that into a day, and the day is sent with the store id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                RoundProcessDialog.showLoading(getContext());
                // The row position is used directly as an index into obj.regionStoreArray, the
                // list the adapter shows.
                StatementContentObj oooo = (StatementContentObj) obj.regionStoreArray.get(index);
                String dateStr = String.valueOf(obj.year);
                if (obj.month < 10) {
                    dateStr = dateStr + "-0" + String.valueOf(obj.month);
                } else {
                    dateStr = dateStr + "-" + String.valueOf(obj.month);
                }


                String dateStr2 = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd");
                ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(dateStr2);
                // Single-digit days get a leading zero, so the date string keeps the yyyy-MM-dd
                // shape that getDayOfWeekByDate is given.
                if (dateInfo.get(2) < 10) {
                    dateStr = dateStr + "-0" + String.valueOf(dateInfo.get(2));
                } else {
                    dateStr = dateStr + "-" + String.valueOf(dateInfo.get(2));
                }

                String week = CalendarBusiness.getDayOfWeekByDate(dateStr);
                int weekint = CalendarBusiness.changeWeekIntBy(getActivity(), week);
                int day = CalendarBusiness.getDayByWeekDay(weekint);

                ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
                reportSyncBusiness.getSalesRegionInfoByWeekByFragment(getContext(), StatementOtherFragment.this, obj.year, obj.month, dateInfo.get(2), day, "", oooo.id);
            }
        });


        // Closing the detail panel records thirdScrollViewHidden, so a later render or tab switch
        // keeps it closed.
        this.storeListTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportScroll.setVisibility(View.INVISIBLE);
                storeListTextView.setVisibility(View.INVISIBLE);
                obj.thirdScrollViewHidden = true;
            }
        });
        //报表各种左右切换事件
        leftBtnListener(firstLeft);
        // All six panels share the same two handlers. Any left arrow moves every panel back one
        // week and any right arrow moves them forward, through the request chain that
        // firstLeftAction or firstRightAction starts.
        leftBtnListener(secondLeft);
        leftBtnListener(thirdLeft);
        leftBtnListener(fourthLeft);
        leftBtnListener(fifthLeft);
        leftBtnListener(sixthLeft);
        rightBtnListener(firstRight);
        rightBtnListener(secondRight);
        rightBtnListener(thirdRight);
        rightBtnListener(fourthRight);
        rightBtnListener(fifthRight);
        rightBtnListener(sixthRight);

    }

    /**
     * Shows the loading dialog before the chain starts. On success only the final SKU reply in
     * CallBackApiAnyObj dismisses it, and a failure at any step dismisses it too.
     */
    public void leftBtnListener(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoundProcessDialog.showLoading(getActivity());
                infoLeftAction();
            }
        });
    }

    /**
     * Right-arrow counterpart of leftBtnListener, starting the forward chain.
     */
    public void rightBtnListener(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoundProcessDialog.showLoading(getActivity());
                infoRightAction();
            }
        });
    }


    /**
     * Always starts with the sales panel; CallBackApiAnyObj moves on to each following panel.
     */
    public void infoLeftAction() {
        firstLeftAction();
    }

    public void infoRightAction() {
        firstRightAction();
    }


    /**
     * Moves the sales panel's week back seven days from its current start date in deObj and
     * requests it, tagged "leftSALE". For example, a sale start on day 15 requests day 8.
     * CallBackApiAnyObj hands the reply on to secondLeftAction. Each step reads its own panel's
     * start date, and deObj is replaced only when the last, SKU, reply arrives.
     */
    public void firstLeftAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.saleYear, deObj.saleMonth, deObj.saleDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(-7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SALE", deObj.store_id, deObj, "leftSALE");
    }

    /**
     * Same as firstLeftAction, but seven days forward and tagged "rightSALE": a start on day 8
     * requests day 15.
     */
    public void firstRightAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.saleYear, deObj.saleMonth, deObj.saleDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SALE", deObj.store_id, deObj, "rightSALE");

    }


    /**
     * Turnover step, reached from the "leftSALE" reply. Its own reply, tagged "leftTURNOVER",
     * continues with the brand step.
     */
    public void secondLeftAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.turnoverYear, deObj.turnoverMonth, deObj.turnoverDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(-7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "TURNOVER", deObj.store_id, deObj, "leftTURNOVER");
    }


    /**
     * Forward turnover step, reached from "rightSALE". Its reply "rightTURNOVER" continues with
     * thirdRightAction.
     */
    public void secondRightAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.turnoverYear, deObj.turnoverMonth, deObj.turnoverDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "TURNOVER", deObj.store_id, deObj, "rightTURNOVER");
    }


    /**
     * Brand step, reached from "leftTURNOVER", moving the compete week back seven days. Its reply
     * "leftCOMPETE" continues with the check-in step.
     */
    public void thirdLeftAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.competeYear, deObj.competeMonth, deObj.competeDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(-7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "COMPETE", deObj.store_id, deObj, "leftCOMPETE");

    }


    /**
     * Forward brand step. Its reply "rightCOMPETE" continues with fourthRightAction.
     */
    public void thirdRightAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.competeYear, deObj.competeMonth, deObj.competeDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "COMPETE", deObj.store_id, deObj, "rightCOMPETE");

    }


    /**
     * Check-in step. Its reply "leftCHECK" continues with the inventory step.
     */
    public void fourthLeftAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.checkYear, deObj.checkMonth, deObj.checkDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(-7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "CHECK", deObj.store_id, deObj, "leftCHECK");


    }


    /**
     * Forward check-in step. Its reply "rightCHECK" continues with fifthRightAction.
     */
    public void fourthRightAction() {
        String dateStr = CalendarBusiness.GetDateStrBy(deObj.checkYear, deObj.checkMonth, deObj.checkDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "CHECK", deObj.store_id, deObj, "rightCHECK");

    }


    /**
     * Inventory step. Its reply "leftINVENTORY" continues with the SKU step.
     */
    public void fifthLeftAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.inventoryYear, deObj.inventoryMonth, deObj.inventoryDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(-7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "INVENTORY", deObj.store_id, deObj, "leftINVENTORY");
    }


    /**
     * Forward inventory step. Its reply "rightINVENTORY" continues with sixthRightAction.
     */
    public void fifthRightAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.inventoryYear, deObj.inventoryMonth, deObj.inventoryDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "INVENTORY", deObj.store_id, deObj, "rightINVENTORY");
    }


    /**
     * Last step of the backward chain. Its "leftSKU" reply ends the chain: the loading dialog
     * closes, deObj is replaced and every panel is redrawn.
     */
    public void sixthLeftAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.skuYear, deObj.skuMonth, deObj.skuDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(-7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SKU", deObj.store_id, deObj, "leftSKU");

    }


    /**
     * Last step of the forward chain, ended by the "rightSKU" reply in the same way.
     */
    public void sixthRightAction() {

        String dateStr = CalendarBusiness.GetDateStrBy(deObj.skuYear, deObj.skuMonth, deObj.skuDay);
        Date date = GetTimeUtil.getDateBy(dateStr, "yyyy-MM-dd");
        date = CalendarBusiness.duration(7, date);
        String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
        ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timeStr);

        ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
        reportSyncBusiness.getSalesRegionInfoByWeekByTypeAndObj2(getActivity(), this,
                dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SKU", deObj.store_id, deObj, "rightSKU");
    }


    /**
     * Builds a new adapter over the current obj.regionStoreArray on each full render. Pull-refresh
     * replies update this adapter in place instead.
     */
    private void setListView() {
        detailedAdapter = new DetailedAdapter(getContext(), obj.regionStoreArray);
        this.listView.setAdapter(detailedAdapter);
    }

    /**
     * Single entry point for every ReportSyncBusiness reply this fragment requests. A failure
     * finishes the pull spinner and dismisses the loading dialog, and also shows messageResult in
     * a dialog when checkString accepts it. A success dispatches on type. Inside this method, obj
     * is the reply object and this.obj is the page model.
     */
    @Override
    public void CallBackApiAnyObj(boolean didDone, String messageResult, Object obj, String type) {
        // A failed call with a message shows that message in a dialog.
        if (!didDone && ViewBusiness.checkString(messageResult, 0)) {
            // refreshFinish is called on every failure, whichever request failed.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (ViewBusiness.checkString(messageResult, 0)) {
                // The dialog has a single button, and it only dismisses the dialog.
                final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialag.Dismiss();
                    }
                });
            }
            RoundProcessDialog.dismissLoading();
        } else if (!didDone) {
            // A failure without a usable message closes the spinner and the loading dialog without
            // showing anything.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
        } else {
            // Region reply: the returned model replaces obj, and the page is rendered in full.
            if (type.equals("getSalesRegionByRegion")) {
                RoundProcessDialog.dismissLoading();
                this.obj = (StatementContentObj) obj;
                setStatementFragmentContentView();
            } else if (type.equals("getSalesStoreAnalyse")) {
                // Store-analysis reply: obj is replaced and the existing adapter gets the new
                // store list. The rest of the page is not redrawn.
                refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                this.obj = (StatementContentObj) obj;
                detailedAdapter.setDataArray(this.obj.regionStoreArray);
                detailedAdapter.notifyDataSetChanged();

            } else if (type.equals("getSalesRegionInfoByWeek")) {
                // Store-detail reply: deObj is replaced, the header and all six panels are bound,
                // and the panel is shown and flagged visible so later renders keep it.
                RoundProcessDialog.dismissLoading();
                deObj = (DetailedInfoObj) obj;
                setReportTopView();
                setThirdInfo(deObj);
                reportScroll.setVisibility(View.VISIBLE);
                storeListTextView.setVisibility(View.VISIBLE);
                this.obj.thirdScrollViewHidden = false;

            } else if (type.equals("getSalesRegionInfoByWeekByTypeAndObj")) {
                // For week paging, messageResult carries the tag that the left or right action
                // passed as its last argument. Each tag other than SKU starts the next panel's
                // request, and the loading dialog stays up through the chain.
                if (messageResult.equals("leftSALE")) {
                    this.secondLeftAction();
                } else if (messageResult.equals("leftTURNOVER")) {
                    this.thirdLeftAction();
                } else if (messageResult.equals("leftCOMPETE")) {
                    this.fourthLeftAction();
                } else if (messageResult.equals("leftCHECK")) {
                    this.fifthLeftAction();
                } else if (messageResult.equals("leftINVENTORY")) {
                    this.sixthLeftAction();
                } else if (messageResult.equals("leftSKU")) {
                    // Only the SKU reply, the last in the chain, replaces deObj and redraws the
                    // panels.
                    RoundProcessDialog.dismissLoading();
                    deObj = (DetailedInfoObj) obj;
                    setThirdInfo(deObj);
                } else if (messageResult.equals("rightSALE")) {
                    this.secondRightAction();
                } else if (messageResult.equals("rightTURNOVER")) {
                    this.thirdRightAction();
                } else if (messageResult.equals("rightCOMPETE")) {
                    this.fourthRightAction();
                } else if (messageResult.equals("rightCHECK")) {
                    this.fifthRightAction();
                } else if (messageResult.equals("rightINVENTORY")) {
                    this.sixthRightAction();
                } else if (messageResult.equals("rightSKU")) {
                    RoundProcessDialog.dismissLoading();
                    deObj = (DetailedInfoObj) obj;
                    setThirdInfo(deObj);
                }
            }
        }
    }

    /**
     * Binds all six detail panels from the given detail object. Each panel shows a week starting
     * at its own year, month and day, labelled with that start and the date six days later: a
     * start on the 1st gives a range ending on the 7th. Chart data come from the parameter while
     * the content labels read deObj; both callers pass deObj itself, so these are the same object.
     */
    private void setThirdInfo(DetailedInfoObj obj) {


        //数据绑定   List类型
        this.firstLineView1.upData(obj.saleArray, obj.saleMax);
        // Both sales series use saleMax, so the sales line and the target line share one scale.
        this.firstLineView2.upData(obj.saleArray2, obj.saleMax);
        //时间绑定    String类型
        String firstTimeStr = CalendarBusiness.GetDateStrBy(obj.saleYear, obj.saleMonth, obj.saleDay);
        Date firstDate = GetTimeUtil.getDateBy(firstTimeStr, "yyyy-MM-dd");
        // duration(6, …) gives the last day of the seven-day week shown in the label.
        Date newFirstDate = CalendarBusiness.duration(6, firstDate);
        String newFirstTimerStr = GetTimeUtil.getTimeStrBy(newFirstDate, "yyyy-MM-dd");
        ArrayList<Integer> first = CalendarBusiness.getDateInfoBy(newFirstTimerStr);
        String firstStr = obj.saleYear + "年" + obj.saleMonth + "月" + obj.saleDay + "日-" + String.valueOf(first.get(0)) + '年' + String.valueOf(first.get(1)) + '月' + String.valueOf(first.get(2)) + "日";
        firstTimeTextView.setText(firstStr);
        firstContentTextView.setText(deObj.saleDayContent + "元");


        //数据绑定    Double类型
        this.secondLineView1.upData(obj.turnoverArray, obj.turnoverMax);
        this.secondProgressListView1.upData(obj.turnoverArray2, obj.turnoverMax);
        //时间绑定     String类型
        String SecondTimeStr = CalendarBusiness.GetDateStrBy(obj.turnoverYear, obj.turnoverMonth, obj.turnoverDay);
        Date SecondDate = GetTimeUtil.getDateBy(SecondTimeStr, "yyyy-MM-dd");
        Date newSecondDate = CalendarBusiness.duration(6, SecondDate);
        String newSecondTimerStr = GetTimeUtil.getTimeStrBy(newSecondDate, "yyyy-MM-dd");
        ArrayList<Integer> Second = CalendarBusiness.getDateInfoBy(newSecondTimerStr);
        String SecondStr = obj.turnoverYear + "年" + obj.turnoverMonth + "月" + obj.turnoverDay + "日-" + String.valueOf(Second.get(0)) + '年' + String.valueOf(Second.get(1)) + '月' + String.valueOf(Second.get(2)) + "日";
        secondTimeTextView.setText(SecondStr);

        // A turnover day content of "0" is shown as "--%" instead of "0%".
        if (deObj.turnoverDayContent.equals("0")) {
            secondContentTextView.setText("--%");
        } else {
            secondContentTextView.setText(deObj.turnoverDayContent + "%");
        }

        //第三张图的数据绑定  List<CompeteChartObjOc>
        setThirdReportinfo(obj);
        //第三张图的时间数据绑定     String类型
        String ThirdTimeStr = CalendarBusiness.GetDateStrBy(obj.competeYear, obj.competeMonth, obj.competeDay);
        Date ThirdDate = GetTimeUtil.getDateBy(ThirdTimeStr, "yyyy-MM-dd");
        Date newThirdDate = CalendarBusiness.duration(6, ThirdDate);
        String newThirdTimerStr = GetTimeUtil.getTimeStrBy(newThirdDate, "yyyy-MM-dd");
        ArrayList<Integer> Third = CalendarBusiness.getDateInfoBy(newThirdTimerStr);
        String ThirdStr = obj.competeYear + "年" + obj.competeMonth + "月" + obj.competeDay + "日-" + String.valueOf(Third.get(0)) + '年' + String.valueOf(Third.get(1)) + '月' + String.valueOf(Third.get(2)) + "日";
        thirdTimeTextView.setText(ThirdStr);
        thirdContentTextView.setText(deObj.competeDayContent + "元");

        //第四张图数据绑定（签到人数）  List<Double>类型
        this.fourthProgressListView1.upData(obj.checkArray, obj.checkMax);
        //第四张图时间数据绑定  String类型
        String FourthTimeStr = CalendarBusiness.GetDateStrBy(obj.checkYear, obj.checkMonth, obj.checkDay);
        Date FourthDate = GetTimeUtil.getDateBy(FourthTimeStr, "yyyy-MM-dd");
        Date newFourthDate = CalendarBusiness.duration(6, FourthDate);
        String newFourthTimerStr = GetTimeUtil.getTimeStrBy(newFourthDate, "yyyy-MM-dd");
        ArrayList<Integer> Fourth = CalendarBusiness.getDateInfoBy(newFourthTimerStr);
        String FourthStr = obj.checkYear + "年" + obj.checkMonth + "月" + obj.checkDay + "日-" + String.valueOf(Fourth.get(0)) + '年' + String.valueOf(Fourth.get(1)) + '月' + String.valueOf(Fourth.get(2)) + "日";
        fourthTimeTextView.setText(FourthStr);

        // When checkString rejects checkDayContent, the label falls back to "0人".
        String checkDayContent = "0";
        if (ViewBusiness.checkString(deObj.checkDayContent, 0)) {
            checkDayContent = deObj.checkDayContent;
        }
        fourthContentTextView.setText(checkDayContent + "人");


        //第五张图数据绑定（库存数量）  List<Double>类型
        this.fifthLineView1.upData(obj.inventoryArray, obj.inventoryMax);
        //第五张图时间数据绑定  String类型
        String FifthTimeStr = CalendarBusiness.GetDateStrBy(obj.inventoryYear, obj.inventoryMonth, obj.inventoryDay);
        Date FifthDate = GetTimeUtil.getDateBy(FifthTimeStr, "yyyy-MM-dd");
        Date newFifthDate = CalendarBusiness.duration(6, FifthDate);
        String newFifthTimerStr = GetTimeUtil.getTimeStrBy(newFifthDate, "yyyy-MM-dd");
        ArrayList<Integer> Fifth = CalendarBusiness.getDateInfoBy(newFifthTimerStr);
        String FifthStr = obj.inventoryYear + "年" + obj.inventoryMonth + "月" + obj.inventoryDay + "日-" + String.valueOf(Fifth.get(0)) + '年' + String.valueOf(Fifth.get(1)) + '月' + String.valueOf(Fifth.get(2)) + "日";
        fifthTimeTextView.setText(FifthStr);

        fifthContentTextView.setText(deObj.inventoryDayContent + "件");

        //第六张图
        this.setSixthReportinfo(obj);

        //时间数据绑定   类型String类型
        String SixthTimeStr = CalendarBusiness.GetDateStrBy(obj.skuYear, obj.skuMonth, obj.skuDay);
        Date SixthDate = GetTimeUtil.getDateBy(SixthTimeStr, "yyyy-MM-dd");
        Date newSixthDate = CalendarBusiness.duration(6, SixthDate);
        String newSixthTimerStr = GetTimeUtil.getTimeStrBy(newSixthDate, "yyyy-MM-dd");
        ArrayList<Integer> Sixth = CalendarBusiness.getDateInfoBy(newSixthTimerStr);
        String SixthStr = obj.skuYear + "年" + obj.skuMonth + "月" + obj.skuDay + "日-" + String.valueOf(Sixth.get(0)) + '年' + String.valueOf(Sixth.get(1)) + '月' + String.valueOf(Sixth.get(2)) + "日";
        sixthTimeTextView.setText(SixthStr);
        sixthContentTextView.setText(deObj.skuDayContent + "元");


        // showSku decides whether the SKU panel is visible at all. Its data are bound either way.
        if (!deObj.showSku) {
            report_view_sixth.setVisibility(View.GONE);
        } else {
            report_view_sixth.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the brand panel. It removes the previous overlay charts and legend buttons, then
     * adds a legend button for each brand and, for a selected brand, an overlaid line chart. All
     * selected lines use competeMax, so they share one scale and can be compared.
     */
    public void setThirdReportinfo(DetailedInfoObj obj) {
        RelativeLayout layout = (RelativeLayout) report_view_third.findViewById(R.id.relativeLayout1);
        LinearLayout layout1 = (LinearLayout) horizontal_scroll2.findViewById(R.id.linearLayout1);

        // Both lists are emptied after their views are detached, so this method can run again
        // after every legend toggle.
        for (int i = 0; i < chartViewArray.size(); i++) {
            ChartLineView c = (ChartLineView) chartViewArray.get(i);
            layout.removeView(c);
        }
        chartViewArray.clear();

        for (int i = 0; i < biaojiArray.size(); i++) {
            View v = (View) biaojiArray.get(i);
            layout1.removeView(v);
        }
        biaojiArray.clear();


        for (int i = 0; i < obj.competeArray.size(); i++) {
            CompeteChartObjOc obj1 = (CompeteChartObjOc) obj.competeArray.get(i);
            if (obj1.isSelect) {
                ChartLineView chartLineView = new ChartLineView(getActivity());
                RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                vlp.setMargins(ViewBusiness.dip2px(getActivity(), 40), 0, ViewBusiness.dip2px(getActivity(), 40), 0);
                layout.addView(chartLineView, vlp);
                chartViewArray.add(chartLineView);
                // Brand i gets page number base + 30000 + i + 1, so brand 0 on page 0 is 130001;
                // SelectReportAction subtracts the same terms to find the brand again. Its colour
                // is chosen by i modulo 11, the same index used for its legend marker.
                chartLineView.setPageCount(30000 + (i + 1) + (indexPath + 1) * 100000);
                chartLineView.setColor(ColorBusiness.getChartLineColorBy(i % 11));
                chartLineView.setShowShadow(false);
                chartLineView.upData(obj1.dataArray, obj.competeMax);

            } else {
                // A placeholder keeps chartViewArray indexed like competeArray when a brand is not
                // selected.
                chartViewArray.add(new ChartLineView(getActivity()));
            }

            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.report_btn_layout, null);
            // The tag holds the brand index, so the shared click handler toggles the right entry.
            view1.setTag(i);
            ImageView biaoji1 = (ImageView) view1.findViewById(R.id.biaoji1);
            if (obj1.isSelect) {
                biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, ColorBusiness.getChartLineColorBy(i % 11)));
            } else {
                // An unselected brand keeps its legend button, with a gray marker and no line.
                biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.gray));
            }

            TextView biaoti1 = (TextView) view1.findViewById(R.id.biaoti1);
            biaoti1.setText(obj1.titleStr);
            layout1.addView(view1);
            biaojiArray.add(view1);

            // Tapping a legend button toggles that brand's isSelect and rebuilds the whole panel.
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (Integer) view.getTag();
                    touchBiaoji(tag);
                }
            });
        }


    }

    /**
     * SKU counterpart of setThirdReportinfo, using skuArray, skuMax, the lists ending in 2 and
     * page numbers base + 60000 + i + 1.
     */
    public void setSixthReportinfo(DetailedInfoObj obj) {


        // The SKU popup state is reset to -1 on every rebuild.
        sixthPageCount = -1;
        sixthSelectCount = -1;

        RelativeLayout layout = (RelativeLayout) report_view_sixth.findViewById(R.id.relativeLayout1);
        LinearLayout layout1 = (LinearLayout) sixthHorizontal_scroll.findViewById(R.id.linearLayout1);

        for (int i = 0; i < chartViewArray2.size(); i++) {
            ChartLineView c = (ChartLineView) chartViewArray2.get(i);
            layout.removeView(c);
        }
        chartViewArray2.clear();

        for (int i = 0; i < biaojiArray2.size(); i++) {
            View v = (View) biaojiArray2.get(i);
            layout1.removeView(v);
        }

        biaojiArray2.clear();

        for (int i = 0; i <obj.skuArray.size(); i++) {
            CompeteChartObjOc obj1 = (CompeteChartObjOc) obj.skuArray.get(i);
            if(obj1.isSelect){
                ChartLineView chartLineView = new ChartLineView(getActivity());
                RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                vlp.setMargins(ViewBusiness.dip2px(getActivity(), 40), 0, ViewBusiness.dip2px(getActivity(), 40), 0);
                layout.addView(chartLineView,vlp);
                // SKU i on page 0 gets 160000 + i + 1, so SKU 2 is 160003.
                chartLineView.setPageCount(60000 + (i+1)+(indexPath+1)*100000);
                chartViewArray2.add(chartLineView);
                chartLineView.setColor(ColorBusiness.getChartLineColorBy(i%11));
                chartLineView.setShowShadow(false);
                chartLineView.upData(obj1.dataArray, obj.skuMax);
            }else{
                chartViewArray2.add(new ChartLineView(getActivity()));
            }


            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.report_btn_layout, null);
            view1.setTag(i);
            ImageView biaoji1 = (ImageView) view1.findViewById(R.id.biaoji1);
            if (obj1.isSelect) {
                biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, ColorBusiness.getChartLineColorBy(i % 11)));
            } else {
                biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.gray));
            }

            TextView biaoti1 = (TextView) view1.findViewById(R.id.biaoti1);
            biaoti1.setText(obj1.titleStr);
            layout1.addView(view1);
            biaojiArray2.add(view1);

            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (Integer) view.getTag();
                    touchBiaoji2(tag);
                }
            });
        }


    }

    /**
     * Flips isSelect of deObj.competeArray[tag] in place and rebuilds the brand panel from deObj.
     * The choice lasts until the next reply replaces deObj.
     */
    public void touchBiaoji(int tag) {

        CompeteChartObjOc obj1 = (CompeteChartObjOc) deObj.competeArray.get(tag);
        obj1.isSelect = !obj1.isSelect;
        setThirdReportinfo(deObj);
    }


    /**
     * SKU counterpart: flips deObj.skuArray[tag].isSelect and rebuilds the SKU panel.
     */
    public void touchBiaoji2(int tag) {

        CompeteChartObjOc obj1 = (CompeteChartObjOc) deObj.skuArray.get(tag);
        obj1.isSelect = !obj1.isSelect;
        setSixthReportinfo(deObj);
    }


    //*********************以下为报表刷新
    private int selectCount = -1;
    /**
     * Popup state for the two summary charts, with the same meaning as the per-group fields above.
     */
    private int pageCount = -1;
    private boolean canDidBool = true;

    /**
     * Opens or closes the value popup for a tapped point. pageCount is matched against the numbers
     * given to setPageCount, and selectCount is the point index. The offset pageCount -
     * (indexPath+1)*100000 picks the group: below 10000 the summary charts, then 10000-wide bands
     * for the six detail panels, checked from 60000 down. Tapping the point whose popup is open
     * closes it; any other tap clears the group's popups and opens a new one.
     */
    public void SelectReportAction(int selectCount, int pageCount) {

        //汇总页的折线图和条形图
        if (pageCount < (indexPath + 1) * 100000 + 10000) {
            // A one-second lock drops taps that arrive while the previous one is still being
            // handled. The Timer thread releases the lock.
            if (canDidBool) {
                canDidBool = false;
                chartLineView.clearContentView();
                progressListView.clearContentView();
                // Same chart and same point as last time: the popups were just cleared and the
                // stored state goes back to -1, so the tap acts as a close.
                if (pageCount == this.pageCount && selectCount == this.selectCount) {
                    this.selectCount = -1;
                    this.pageCount = -1;
                } else {
                    this.pageCount = pageCount;
                    this.selectCount = selectCount;

                    String double1Str;
                    String double2Str;
                    // A summary point index is a day of the month: selectCount 4 gives day 5 of
                    // obj.year and obj.month.
                    String time = CalendarBusiness.GetDateStrBy(obj.year, obj.month, selectCount + 1);
                    Date date = GetTimeUtil.getDateBy(time, "yyyy-MM-dd");
                    String timeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd");
                    // On the target line the popup is drawn on the line itself. For the bars (base
                    // + 2), the tapped bar's position is read from progressListView, and
                    // chartLineView still draws the popup at that position.
                    if (pageCount == (indexPath + 1) * 100000 + 1) {//点中的是环形图
                        double1Str = "销售指标";
                        // Values are truncated to int before AddDouhao, so 12345.9 is shown from
                        // 12345, followed by 元.
                        double2Str = (NumberBusiness.AddDouhao(String.valueOf((int) (((Double) obj.target.get(selectCount)).doubleValue()))) + "元");
                        chartLineView.setSelectCount(selectCount);
                        chartLineView.setContentViewByTag(selectCount, double1Str, double2Str, timeStr);

                    } else if (pageCount == (indexPath + 1) * 100000 + 2) {
                        double1Str = "销售金额";
                        double2Str = (NumberBusiness.AddDouhao(String.valueOf((int) (((Double) obj.week_sale.get(selectCount)).doubleValue()))) + "元");
                        progressListView.setSelectCount(selectCount);
                        progressListView.getXY();
                        chartLineView.setContentViewByTag(selectCount, double1Str, double2Str, timeStr, progressListView.getX(), progressListView.getY());
                    }
                }

                // The timer runs once after one second and cancels itself, so the repeat period
                // passed to schedule never comes into play.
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
        //报表第六组图
        else if (pageCount - (indexPath + 1) * 100000 >= 60000) {//>=60000
            // Every selected SKU chart is cleared first. c1 ends up as the last selected chart,
            // and it is the one that draws the popup.
            if (sixthCanDidBool) {
                sixthCanDidBool = false;

                int ccc = 60001;
                ChartLineView c1 = new ChartLineView(getActivity());
                for (int i = 0; i < deObj.skuArray.size(); i++) {
                    CompeteChartObjOc obj1 = (CompeteChartObjOc) deObj.skuArray.get(i);
                    if (obj1.isSelect) {
                        c1 = (ChartLineView) chartViewArray2.get(i);
                        c1.clearContentView();
                        ccc += i;
                    }
                }

                if (sixthPageCount == pageCount && sixthSelectCount == selectCount) {
                    sixthSelectCount = -1;
                    sixthPageCount = -1;
                } else {
                    String secondTimeStr = CalendarBusiness.GetDateStrBy(deObj.skuYear, deObj.skuMonth, deObj.skuDay);
                    Date date = GetTimeUtil.getDateBy(secondTimeStr, "yyyy-MM-dd");
                    // The popup date is the SKU week start plus selectCount days, so indexes 0 to
                    // 6 cover the week.
                    Date newDate = CalendarBusiness.duration(selectCount, date);
                    String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");
                    // The SKU index comes back out of the page number: on page 0, 160003 - 100000
                    // - 60000 - 1 = 2, so skuArray[2] supplies the title and the day's value.
                    CompeteChartObjOc obj1 = (CompeteChartObjOc) deObj.skuArray.get(pageCount - (indexPath + 1) * 100000 - 60000 - 1);

                    //C组标题
                    String a = obj1.titleStr;
                    //C组当天数据
                    String b = NumberBusiness.AddDouhao(String.valueOf((int) (((Double) obj1.dataArray.get(selectCount)).doubleValue()))) + "元";

                    if (pageCount == ccc) {
                        c1.setContentViewByTag(selectCount, a, b, timeStr);
                    } else {

                        // For this chart the point position is read from the tapped SKU's own
                        // chart, and c1 draws the popup at those coordinates, so a single chart
                        // hosts the popup.
                        ChartLineView c2 = (ChartLineView) chartViewArray2.get(pageCount - (indexPath + 1) * 100000 - 60000 - 1);
                        c2.setSelectCount(selectCount);
                        c2.getXY();
                        c1.setContentViewByTag(selectCount, a, b, timeStr, c2.getX(), c2.getY());
                    }
                }

                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        sixthCanDidBool = true;
                        timer.cancel();
                    }
                }, 1000, 1000);
            }
        }

        //报表第五组图
        else if (pageCount - (indexPath + 1) * 100000 >= 50000) {//>=50000
            // The inventory and check-in groups have no one-second lock; each tap is handled at
            // once.
            fifthLineView1.clearContentView();

            if (fifthPageCount == pageCount && fifthSelectCount == selectCount) {
                fifthSelectCount = -1;
                fifthPageCount = -1;
            } else {
                fifthPageCount = pageCount;
                fifthSelectCount = selectCount;

                String FifthTimeStr = CalendarBusiness.GetDateStrBy(deObj.inventoryYear, deObj.inventoryMonth, deObj.inventoryDay);
                Date FifthDate = GetTimeUtil.getDateBy(FifthTimeStr, "yyyy-MM-dd");
                // The popup date is the inventory week start plus selectCount days. The count is
                // truncated to int, formatted with AddDouhao and followed by 件.
                Date newFifthDate = CalendarBusiness.duration(selectCount, FifthDate);
                String timeStr = GetTimeUtil.getTimeStrBy(newFifthDate, "yyyy-MM-dd");
                String count = String.valueOf((int) (((Double) deObj.inventoryArray.get(selectCount)).doubleValue()));
                String countStr = NumberBusiness.AddDouhao(count) + "件";

                fifthLineView1.setContentViewByTag(selectCount, "当日库存数量", countStr, timeStr);
            }

        }
        //报表第四组图
        else if (pageCount - (indexPath + 1) * 100000 >= 40000) {//>=40000
            // Check-in bars use the same toggle. The date is the check-in week start plus
            // selectCount days, and the count is followed by 人.
            fourthProgressListView1.clearContentView();
            if (fourthPageCount == pageCount && fourthSelectCount == selectCount) {
                fourthSelectCount = -1;
                fourthPageCount = -1;
            } else {
                fourthPageCount = pageCount;
                fourthSelectCount = selectCount;
                String fourthTimeStr = CalendarBusiness.GetDateStrBy(deObj.checkYear, deObj.checkMonth, deObj.checkDay);
                Date fourthDate = GetTimeUtil.getDateBy(fourthTimeStr, "yyyy-MM-dd");
                Date newFourthDate = CalendarBusiness.duration(selectCount, fourthDate);
                String timeStr = GetTimeUtil.getTimeStrBy(newFourthDate, "yyyy-MM-dd");
                String count = String.valueOf((int) (((Double) deObj.checkArray.get(selectCount)).doubleValue()));
                String countStr = NumberBusiness.AddDouhao(count) + "人";

                fourthProgressListView1.setContentViewByTag(selectCount, "签到人数", countStr, timeStr);
            }
        }


        //报表第三组图
        else if (pageCount - (indexPath + 1) * 100000 >= 30000) {         //点中的是竞争品牌图表
            // The brand group works like the SKU group above, with competeArray, chartViewArray
            // and offset 30000. On page 1 a tap on brand 0 arrives as 230001, giving index 230001
            // - 200000 - 30000 - 1 = 0.
            if (thirdCanDidBool) {
                thirdCanDidBool = false;
                int ccc = 30001;
                ChartLineView c1 = new ChartLineView(getActivity());
                for (int i = 0; i < deObj.competeArray.size(); i++) {
                    CompeteChartObjOc obj1 = (CompeteChartObjOc) deObj.competeArray.get(i);
                    if (obj1.isSelect) {
                        c1 = (ChartLineView) chartViewArray.get(i);
                        c1.clearContentView();
                        ccc += i;
                    }
                }

                if (thirdPageCount == pageCount && thirdSelectCount == selectCount) {
                    thirdSelectCount = -1;
                    thirdPageCount = -1;
                } else {
                    String secondTimeStr = CalendarBusiness.GetDateStrBy(deObj.competeYear, deObj.competeMonth, deObj.competeDay);
                    Date date = GetTimeUtil.getDateBy(secondTimeStr, "yyyy-MM-dd");
                    Date newDate = CalendarBusiness.duration(selectCount, date);
                    String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");
                    CompeteChartObjOc obj1 = (CompeteChartObjOc) deObj.competeArray.get(pageCount - (indexPath + 1) * 100000 - 30000 - 1);

                    //C组标题
                    String a = obj1.titleStr;
                    //C组当天数据
                    String b = NumberBusiness.AddDouhao(String.valueOf((int) (((Double) obj1.dataArray.get(selectCount)).doubleValue()))) + "元";

                    if (pageCount == ccc) {
                        c1.setContentViewByTag(selectCount, a, b, timeStr);
                    } else {

                        ChartLineView c2 = (ChartLineView) chartViewArray.get(pageCount - (indexPath + 1) * 100000 - 30000 - 1);
                        c2.setSelectCount(selectCount);
                        c2.getXY();
                        c1.setContentViewByTag(selectCount, a, b, timeStr, c2.getX(), c2.getY());
                    }
                }

                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        thirdCanDidBool = true;
                        timer.cancel();
                    }
                }, 1000, 1000);
            }
        }

        //报表第二组图
        else if (pageCount - (indexPath + 1) * 100000 >= 20000) {//>=20000
            // Turnover group: both charts are cleared before a popup opens, so at most one popup
            // shows in the panel.
            if (secondCanDidBool) {
                secondCanDidBool = false;
                secondProgressListView1.clearContentView();
                secondLineView1.clearContentView();

                if (secondPageCount == pageCount && secondSelectCount == selectCount) {
                    secondSelectCount = -1;
                    secondPageCount = -1;
                } else {
                    secondPageCount = pageCount;
                    secondSelectCount = selectCount;


                    String double1Str;
                    String double2Str;

                    String secondTimeStr = CalendarBusiness.GetDateStrBy(deObj.turnoverYear, deObj.turnoverMonth, deObj.turnoverDay);
                    Date date = GetTimeUtil.getDateBy(secondTimeStr, "yyyy-MM-dd");
                    Date newDate = CalendarBusiness.duration(selectCount, date);
                    String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");

                    // 20001 is the transaction line, whose popup is drawn on the line itself and
                    // ends in 笔. 20002 is the customer bars: the point position is read from the
                    // bar list, secondLineView1 draws the popup, and the value ends in 人.
                    if (pageCount - (indexPath + 1) * 100000 == 20001) {//点中的是每日成交笔数
                        double1Str = "每日成交笔数";
                        double2Str = NumberBusiness.AddDouhao(String.valueOf((int) (((Double) deObj.turnoverArray.get(selectCount)).doubleValue()))) + "笔";
                        secondLineView1.setContentViewByTag(selectCount, double1Str, double2Str, timeStr);
                    } else if (pageCount - (indexPath + 1) * 100000 == 20002) {//点中的是客流人数
                        double1Str = "客流人数";
                        double2Str = NumberBusiness.AddDouhao(String.valueOf((int) (((Double) deObj.turnoverArray2.get(selectCount)).doubleValue()))) + "人";
                        secondProgressListView1.setSelectCount(selectCount);
                        secondProgressListView1.getXY();
                        secondLineView1.setContentViewByTag(selectCount, double1Str, double2Str, timeStr, secondProgressListView1.getX(), secondProgressListView1.getY());
                    }

                }

                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        secondCanDidBool = true;
                        timer.cancel();
                    }
                }, 1000, 1000);
            }
        }
        //报表第一组图
        else if (pageCount - (indexPath + 1) * 100000 >= 10000) {
            // Sales group: 10001 is the sales line, whose point position is read from
            // firstLineView1 while firstLineView2 draws the popup. 10002 is the target line, which
            // draws its own popup. Both values are shown in 元, with the date taken as the sale
            // week start plus selectCount days.
            if (firstCanDidBool) {
                firstCanDidBool = false;
                firstLineView1.clearContentView();
                firstLineView2.clearContentView();

                if (firstPageCount == pageCount && firstSelectCount == selectCount) {
                    firstSelectCount = -1;
                    firstPageCount = -1;
                } else {
                    firstPageCount = pageCount;
                    firstSelectCount = selectCount;


                    String double1Str;
                    String double2Str;

                    String firstTimeStr = CalendarBusiness.GetDateStrBy(deObj.saleYear, deObj.saleMonth, deObj.saleDay);
                    Date date = GetTimeUtil.getDateBy(firstTimeStr, "yyyy-MM-dd");
                    Date newDate = CalendarBusiness.duration(selectCount, date);
                    String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");

                    if (pageCount - (indexPath + 1) * 100000 == 10001) {//点中的是销售额
                        double1Str = "当天销售额";
                        double2Str = NumberBusiness.AddDouhao(String.valueOf((int) (((Double) deObj.saleArray.get(selectCount)).doubleValue()))) + "元";
                        firstLineView1.setSelectCount(selectCount);
                        firstLineView1.getXY();
                        firstLineView2.setContentViewByTag(selectCount, double1Str, double2Str, timeStr, firstLineView1.getX(), firstLineView1.getY());
                    } else if (pageCount - (indexPath + 1) * 100000 == 10002) {//点中的是销售指标
                        double1Str = "销售指标";
                        double2Str = NumberBusiness.AddDouhao(String.valueOf((int) (((Double) deObj.saleArray2.get(selectCount)).doubleValue()))) + "元";
                        firstLineView2.setContentViewByTag(selectCount, double1Str, double2Str, timeStr);
                    }
                }

                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        firstCanDidBool = true;
                        timer.cancel();
                    }
                }, 1000, 1000);
            }
        }
    }


}
