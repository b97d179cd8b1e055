/*
 * Shows a store's weekly report screen of seven panels: sales, transactions with customer flow,
 * competitor series, sign-in counts, inventory, per-category SKU sales and received goods, each
 * with a date range, a day total and a chart. On creation the fragment reads the store id from its
 * arguments, finds and styles the views, fills the fixed charts with zeros and puts the swipe
 * layout into refreshing, whose onRefresh asks ReportSyncBusiness for the week from today's date.
 * Replies come back through CallBackApiAnyObj, which stores the data in deObj and redraws every
 * panel in setThirdInfo. Any left or right arrow starts a chain of seven requests, one per panel,
 * each moving that panel's start date by seven days and fired only after the previous reply
 * arrives; the last reply replaces deObj and redraws. SelectReportAction turns a chart id and
 * point offset into a popup with that day's value, using per-panel fields that remember the last
 * tap.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CompeteChartObjOc;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailedInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ColorBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.ImageBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.BussinessLayer.ReportSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.Tools.ReportTools.ProgressListView;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself as the callback to every ReportSyncBusiness request it makes and serves as the
 * swipe layout's refresh listener; both roles end in the same redraw path.
 */
public class ReportFragment extends Fragment implements CallBackApiAnyObjDelegate, OnRefreshListener {

    private Unbinder butterKnife;
    private View view;

    /**
     * Current report data. It starts as an empty DetailedInfoObj, is handed to each week-shift
     * request, and is reassigned from the reply of a full load or of the last link of a week-shift
     * chain. Every panel's start date and the arrays that SelectReportAction reads come from here.
     */
    private DetailedInfoObj deObj = new DetailedInfoObj();
    /**
     * Read when the fragment is constructed, so MainActivity.getActivity() must already return a
     * non-null activity; its me field is dereferenced later in refresh for the tenant id.
     */
    private CurrentUser currentUser = MainActivity.getActivity().me;
    private ImageBusiness imageBusiness = new ImageBusiness();//改方法 获取关于颜色转换的方法
    /**
     * Roots of the seven panels; the panels share child ids, so every child is looked up inside
     * its own root.
     */
    private View report_view_first, report_view_second, report_view_third, report_view_fourth, report_view_fifth, report_view_sixth, report_view_seventh;
    private ChartLineView firstLineView1, firstLineView2, secondLineView1, fifthLineView1, seventhLineView1;//图标
    private ProgressListView secondProgressListView1, fourthProgressListView1;//柱状图
    private ImageView firstbiaoji1, firstbiaoji2, secondbiaoji1, firstLeft, firstRight, secondLeft, secondRight, thirdLeft, thirdRight,
            fourthLeft, fourthRight, fifthLeft, fifthRight, seventhLeft, seventhRight, sixthLeft, sixthRight;//标记点、左右键
    private TextView firstTimeTextView, secondTimeTextView, thirdTimeTextView, sixthTimeTextView, fourthTimeTextView, fifthTimeTextView, seventhTimeTextView, firstContentTextView, secondContentTextView, thirdContentTextView, fourthContentTextView, fifthContentTextView, seventhContentTextView;//日期文字、内容文字
    private String store_id;// 传入的store对象的id
    /**
     * Per-panel memory of the last tapped chart id and point offset for SelectReportAction, with
     * -1 meaning none. Each redraw resets the pair for its panel. In the first, second, fourth,
     * fifth and seventh panels, a tap that repeats the stored pair resets it to -1, so the popup
     * that tap first cleared stays closed.
     */
    private int firstPageCount = -1, firstSelectCount = -1, secondPageCount = -1, secondSelectCount = -1, thirdPageCount = -1,
            thirdSelectCount = -1, fourthPageCount = -1, fourthSelectCount = -1, fifthPageCount = -1, fifthSelectCount = -1,
            sixthPageCount = -1, sixthSelectCount = -1, seventhPageCount = -1, seventhSelectCount = -1;
    /**
     * Tap gates for the panels whose popups involve two views. A tap closes its gate and a
     * one-shot Timer opens it again about a second later, so taps inside that window are ignored.
     * The Timer thread writes these flags while the UI thread reads them.
     */
    private boolean firstCanDidBool = true, secondCanDidBool = true, thirdCanDidBool = true, sixthCanDidBool = true;

    /**
     * Chart views of the competitor panel, one per entry of deObj.competeArray in the same order.
     * Unselected entries hold a detached placeholder so that slot i always matches entry i and
     * chart id 30001 + i.
     */
    private ArrayList chartViewArray = new ArrayList();
    /**
     * Legend buttons of the competitor panel, kept so the next rebuild can remove them from the
     * scroll row.
     */
    private ArrayList biaojiArray = new ArrayList();
    private HorizontalScrollView horizontal_scroll, horizontal_scroll2;

    /**
     * chartViewArray2 and biaojiArray2 mirror chartViewArray and biaojiArray for the SKU panel,
     * aligned with deObj.skuArray and chart ids 60001 + i.
     */
    private ArrayList chartViewArray2 = new ArrayList();
    private ArrayList biaojiArray2 = new ArrayList();
    private TextView sixthContentTextView, sixTitleTextView, seventhTitleTextView;
        /**
         * Pull-to-refresh container. The receiver and onCreateView only ever call
         * setRefreshing(true) to reload, relying on the layout to then call onRefresh.
         */
        @BindView(R.id.swipeToLoadLayout)
        SwipeToLoadLayout swipeToLoadLayout;

        @Override
        public void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
        }
        /**
         * Order matters here: the store id must be read before any request, views must be found
         * before setContentView styles them and upData draws placeholders, and the refresh
         * listener must be set before refreshing starts so the load reaches onRefresh.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
            // view is kept in a field, so this block runs once per fragment instance; later calls
            // return the same view without binding, registering the receiver or reloading again.
            if(view==null) {
                view = inflater.inflate(R.layout.fragment_report, container, false);
                butterKnife = ButterKnife.bind(this, view);
                getContent();
                setReceiver();
                getContentView();
                setContentView();
                setListener();
                upData();
                swipeToLoadLayout.setOnRefreshListener(this);
                // Refreshing is requested twice: from this posted Runnable, which View.post runs
                // later on the UI thread once the view is attached, and directly just below.
                swipeToLoadLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadLayout.setRefreshing(true);
                    }
                });
                swipeToLoadLayout.setRefreshing(true);
            }
            return view;
        }
        /**
         * Called by the swipe layout when it enters refreshing; every reload, including those from
         * the broadcast receiver, passes through here.
         */
        @Override
        public void onRefresh(){
            refresh();
        }
        /**
         * Requires the arguments bundle to hold a serialized StoreObj under the key "StoreObj"; a
         * missing bundle or entry throws here, before any view is set up. Only the store id is
         * kept, and every request sends it.
         */
        public void getContent(){
            Bundle bundle = getArguments();
            StoreObj storeObj = (StoreObj) bundle.getSerializable("StoreObj");
            store_id = storeObj.getStore().store_id;
        }

        /**
         * Only the sixth and seventh panels get their titles set here; the competitor and SKU
         * panels get only their containers, because their charts are created per series later.
         */
        public void getContentView(){
            //七种报表组件
            report_view_first = view.findViewById(R.id.view1);
            firstLineView1 = (ChartLineView) report_view_first.findViewById(R.id.chartLineView1);
            firstLineView2 = (ChartLineView) report_view_first.findViewById(R.id.chartLineView2);
            firstbiaoji1 = (ImageView) report_view_first.findViewById(R.id.biaoji1);
            firstbiaoji2 = (ImageView) report_view_first.findViewById(R.id.biaoji2);
            firstLeft = (ImageView) report_view_first.findViewById(R.id.iv_left);//左
            firstRight = (ImageView) report_view_first.findViewById(R.id.iv_right);//右
            firstTimeTextView = (TextView) report_view_first.findViewById(R.id.timeTextView);//时间
            firstContentTextView = (TextView) report_view_first.findViewById(R.id.contentTextView);//内容

            report_view_second = view.findViewById(R.id.view2);
            secondLineView1 = (ChartLineView) report_view_second.findViewById(R.id.chartLineView1);//上面的曲线图
            secondProgressListView1 = (ProgressListView) report_view_second.findViewById(R.id.progressListView1);
            secondbiaoji1 = (ImageView) report_view_second.findViewById(R.id.biaoji1);
            secondLeft = (ImageView) report_view_second.findViewById(R.id.iv_left);
            secondRight = (ImageView) report_view_second.findViewById(R.id.iv_right);
            secondTimeTextView = (TextView) report_view_second.findViewById(R.id.timeTextView);
            secondContentTextView = (TextView) report_view_second.findViewById(R.id.contentTextView);

            report_view_third = view.findViewById(R.id.view3);
            thirdLeft = (ImageView) report_view_third.findViewById(R.id.iv_left);//左
            thirdRight = (ImageView) report_view_third.findViewById(R.id.iv_right);//右
            thirdTimeTextView = (TextView) report_view_third.findViewById(R.id.timeTextView);//时间
            horizontal_scroll = (HorizontalScrollView) report_view_third.findViewById(R.id.horizontal_scroll);//下面的多个按钮
            thirdContentTextView = (TextView) report_view_third.findViewById(R.id.contentTextView);//内容

            report_view_fourth = view.findViewById(R.id.view4);
            fourthProgressListView1 = (ProgressListView) report_view_fourth.findViewById(R.id.progressListView1);
            fourthLeft = (ImageView) report_view_fourth.findViewById(R.id.iv_left);
            fourthRight = (ImageView) report_view_fourth.findViewById(R.id.iv_right);
            fourthTimeTextView = (TextView) report_view_fourth.findViewById(R.id.timeTextView);
            fourthContentTextView = (TextView) report_view_fourth.findViewById(R.id.contentTextView);

            report_view_fifth = view.findViewById(R.id.view5);
            fifthLineView1 = (ChartLineView) report_view_fifth.findViewById(R.id.chartLineView1);
            fifthLeft = (ImageView) report_view_fifth.findViewById(R.id.iv_left);
            fifthRight = (ImageView) report_view_fifth.findViewById(R.id.iv_right);
            fifthTimeTextView = (TextView) report_view_fifth.findViewById(R.id.timeTextView);
            fifthContentTextView = (TextView) report_view_fifth.findViewById(R.id.contentTextView);

            report_view_sixth = view.findViewById(R.id.view6);
            sixthLeft = (ImageView) report_view_sixth.findViewById(R.id.iv_left);//左
            sixthRight = (ImageView) report_view_sixth.findViewById(R.id.iv_right);//右
            sixthTimeTextView = (TextView) report_view_sixth.findViewById(R.id.timeTextView);//时间
            horizontal_scroll2 = (HorizontalScrollView) report_view_sixth.findViewById(R.id.horizontal_scroll);//下面的多个按钮
            sixthContentTextView = (TextView) report_view_sixth.findViewById(R.id.contentTextView);//内容
            sixTitleTextView = (TextView) report_view_sixth.findViewById(R.id.titleTextView);
            sixTitleTextView.setText("今日各品类销售额");

            report_view_seventh = view.findViewById(R.id.view7);
            seventhLineView1 = (ChartLineView) report_view_seventh.findViewById(R.id.chartLineView1);
            seventhLeft = (ImageView) report_view_seventh.findViewById(R.id.iv_left);
            seventhRight = (ImageView) report_view_seventh.findViewById(R.id.iv_right);
            seventhTimeTextView = (TextView) report_view_seventh.findViewById(R.id.timeTextView);
            seventhContentTextView = (TextView) report_view_seventh.findViewById(R.id.contentTextView);
            seventhTitleTextView = (TextView) report_view_seventh.findViewById(R.id.fifthTitleTextView);
            seventhTitleTextView.setText("当日收货数量");

            // deObj is still the empty object from the field initializer here, so its default
            // showSku decides the first visibility; setThirdInfo applies the same rule again once
            // real data arrives.
            if (!deObj.showSku){
                //判断显示隐藏
                report_view_sixth.setVisibility(View.GONE);
            }else {
                report_view_sixth.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Styles only the charts that exist for the whole life of the view; competitor and SKU
         * series are coloured one by one each time their panel is rebuilt.
         */
        public void setContentView(){
            firstLineView1.setColor(R.color.relportRed);
            firstLineView1.setBackColor(R.color.relportRedBack);
            firstLineView1.setShowShadow(true);
            firstLineView2.setColor(R.color.relportBlue);
            // The two legend markers are tinted with the same colour resources as the two sales
            // lines, so each marker matches its line.
            firstbiaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.relportRed));
            firstbiaoji2.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.relportBlue));

            secondLineView1.setColor(R.color.relportRed);
            secondLineView1.setFull(true);
            secondProgressListView1.setColor(R.color.relportProgressBlue);
            secondProgressListView1.setCorner(0);
            secondProgressListView1.setWidth(20);
            secondbiaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.shixingbiaoji, R.color.relportRed));

            fourthProgressListView1.setColor(R.color.relportRed);
            fourthProgressListView1.setCorner(0);
            fourthProgressListView1.setWidth(15);

            fifthLineView1.setColor(R.color.relportBlue);
            fifthLineView1.setBackColor(R.color.relportBlueBack);
            fifthLineView1.setShowShadow(true);

            seventhLineView1.setColor(R.color.relportGreen);
            seventhLineView1.setBackColor(R.color.relportGreenBack);
            seventhLineView1.setShowShadow(true);
        }
        /**
         * All seven panels get identical handlers, so any arrow moves every panel by one week, not
         * only the panel it belongs to.
         */
        public void setListener(){
            leftBtnListener(firstLeft);
            leftBtnListener(secondLeft);
            leftBtnListener(thirdLeft);
            leftBtnListener(fourthLeft);
            leftBtnListener(fifthLeft);
            leftBtnListener(sixthLeft);
            leftBtnListener(seventhLeft);
            rightBtnListener(firstRight);
            rightBtnListener(secondRight);
            rightBtnListener(thirdRight);
            rightBtnListener(fourthRight);
            rightBtnListener(fifthRight);
            rightBtnListener(sixthRight);
            rightBtnListener(seventhRight);

        }
        public void leftBtnListener(ImageView imageView){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog stays up for the whole request chain and is dismissed
                    // only by CallBackApiAnyObj, either on a failure or on the seventh reply.
                    RoundProcessDialog.showLoading(getActivity());
                    infoLeftAction();
                }
            });
        }
        public void rightBtnListener(ImageView imageView){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoundProcessDialog.showLoading(getActivity());
                    infoRightAction();
                }
            });
        }
        /**
         * Starts the backward chain at the sales panel; the other panels follow one by one from
         * CallBackApiAnyObj as each reply arrives.
         */
        public void infoLeftAction(){
            firstLeftAction();
        }
        public void infoRightAction(){
            firstRightAction();
        }
        /**
         * First link of the backward chain. It builds the sales panel's current start date from
         * deObj, moves it seven days back, splits the result into year, month and day, and
         * requests SALE data for that week. The last argument, "leftSALE", is the key the reply
         * carries back in messageResult, which makes CallBackApiAnyObj continue with
         * secondLeftAction.
         */
        public void firstLeftAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.saleYear, deObj.saleMonth, deObj.saleDay), "yyyy-MM-dd");
            // Shifting by exactly seven days makes the new window adjoin the old one: going back,
            // the new window's last day, start plus six, is the day before the old start.
            Date newData = CalendarBusiness.duration(-7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            // The same deObj is passed to every link, and each next link reads its own panel's
            // date fields from deObj rather than from the reply.
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SALE", store_id, deObj, "leftSALE");
        }
        /**
         * Forward twin of firstLeftAction: the same steps with +7 days and the key "rightSALE",
         * which continues the chain with secondRightAction.
         */
        public void firstRightAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.saleYear, deObj.saleMonth, deObj.saleDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SALE", store_id, deObj, "rightSALE");
        }
        /**
         * Each remaining action repeats the sales pattern for one panel, reading that panel's own
         * date fields from deObj, so panels whose start dates differ keep their offset after a
         * shift. Their keys set the order of the chain: TURNOVER, COMPETE, CHECK, INVENTORY, SKU,
         * then RECEVING.
         */
        public void secondLeftAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.turnoverYear, deObj.turnoverMonth, deObj.turnoverDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(-7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "TURNOVER", store_id, deObj, "leftTURNOVER");
        }
        public void secondRightAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.turnoverYear, deObj.turnoverMonth, deObj.turnoverDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "TURNOVER", store_id, deObj, "rightTURNOVER");
        }
        public void thirdLeftAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.competeYear, deObj.competeMonth, deObj.competeDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(-7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "COMPETE", store_id, deObj, "leftCOMPETE");
        }
        public void thirdRightAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.competeYear, deObj.competeMonth, deObj.competeDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "COMPETE", store_id, deObj, "rightCOMPETE");
        }
        public void fourthLeftAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.checkYear, deObj.checkMonth, deObj.checkDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(-7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "CHECK", store_id, deObj, "leftCHECK");
        }
        public void fourthRightAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.checkYear, deObj.checkMonth, deObj.checkDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "CHECK", store_id, deObj, "rightCHECK");
        }
        public void fifthLeftAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.inventoryYear, deObj.inventoryMonth, deObj.inventoryDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(-7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "INVENTORY", store_id, deObj, "leftINVENTORY");
        }
        public void fifthRightAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.inventoryYear, deObj.inventoryMonth, deObj.inventoryDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "INVENTORY", store_id, deObj, "rightINVENTORY");
        }
        public void sixthLeftAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.skuYear, deObj.skuMonth, deObj.skuDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(-7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SKU", store_id, deObj, "leftSKU");
        }
        public void sixthRightAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.skuYear, deObj.skuMonth, deObj.skuDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "SKU", store_id, deObj, "rightSKU");
        }
        /**
         * Last link of the chain: the "leftRECEVING" and "rightRECEVING" replies end it by
         * dismissing the loading dialog and redrawing every panel from the returned object.
         */
        public void seventhLeftAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.recevingYear, deObj.recevingMonth, deObj.recevingDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(-7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "RECEVING", store_id, deObj, "leftRECEVING");
        }
        public void seventhRightAction(){
            Date tempData = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(deObj.recevingYear, deObj.recevingMonth, deObj.recevingDay), "yyyy-MM-dd");
            Date newData = CalendarBusiness.duration(7, tempData);
            String timerStr = GetTimeUtil.getTimeStrBy(newData, "yyyy-MM-dd");
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(timerStr);
            new ReportSyncBusiness().getSalesRegionInfoByWeekByTypeAndObj(getActivity(), this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), "RECEVING", store_id, deObj, "rightRECEVING");
        }
        /**
         * Entry point of a full reload. The date string built here is parsed by getData as
         * "yyyy-MM-dd", and unlike the arrow actions it does not start from the dates currently
         * held in deObj.
         */
        public void refresh(){
            getData(GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd"), store_id, currentUser.tenant_id);
        }
        /**
         * Splits the date into year, month and day, derives a week-day value through
         * getDayOfWeekByDate, changeWeekIntBy and getDayByWeekDay in turn, and requests the whole
         * report in one call. Its reply comes back typed "getSalesRegionInfoByWeek", and deObj is
         * reassigned from it.
         */
        public void getData(String dateStr, String store_id, String tenant_id){
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(dateStr);
            int weekDay = CalendarBusiness.getDayByWeekDay(CalendarBusiness.changeWeekIntBy(getActivity(), CalendarBusiness.getDayOfWeekByDate(dateStr)));
            new ReportSyncBusiness().getSalesRegionInfoByWeek(getActivity(),this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2), weekDay, "", store_id);
        }
        /**
         * Draws every fixed chart with seven zero points and 10 as the second argument, the slot
         * where the real draws pass the panel's max, so the panels show an empty week before the
         * first reply. Both loops add exactly seven zeros. The competitor and SKU panels are
         * skipped because their charts are only created once data lists exist.
         */
        public void upData(){
            ArrayList pointArray = new ArrayList();
            ArrayList secondPointArray = new ArrayList();
            for (int i = 0; i < 7; i++) {
                pointArray.add((double)0);
            }
            for (int i = 7; i > 0; i--) {
                secondPointArray.add((double)0);
            }
            firstLineView1.upData(pointArray, 10);
            firstLineView2.upData(secondPointArray, 10);

            secondLineView1.upData(pointArray, 10);
            secondProgressListView1.upData(secondPointArray, 10);

            fourthProgressListView1.upData(secondPointArray, 10);

            fifthLineView1.upData(secondPointArray, 10);

            seventhLineView1.upData(secondPointArray, 10);
        }
        /**
         * Registers the receiver on the hosting activity for the two refresh actions; onDestroy
         * unregisters it, and the cached view in onCreateView keeps this from running more than
         * once per fragment.
         */
        private void setReceiver(){
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.refreshReport");
            intentFilter.addAction("action.SignInListActivity");
            //注册广播
            getActivity().registerReceiver(Receiver, intentFilter);
        }
        /**
         * Single reply handler for every request. A failure stops any arrow chain in progress. A
         * success is routed first by type and then, for week shifts, by the key returned in
         * messageResult, which names the link that just finished.
         */
        @Override
        public void CallBackApiAnyObj(boolean reslut, String messageResult, Object obj, String type){
            // Replies can arrive after the user has left; when the activity is gone, nothing is
            // touched, including the spinner and the loading dialog.
            if (getActivity()!=null && !getActivity().isDestroyed()) {
                //关闭刷新动画
                swipeToLoadLayout.setRefreshing(false);
                // A failure whose message ViewBusiness.checkString accepts shows that message in a
                // one-button dialog; a failure without one only closes the loading dialog. In both
                // cases the chain ends and deObj is not reassigned.
                if (!reslut && ViewBusiness.checkString(messageResult, 0)) {
                    //网络访问状态反馈
                    if(ViewBusiness.checkString(messageResult, 0)){
                        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                    }
                    RoundProcessDialog.dismissLoading();
                } else if (!reslut) {
                    //网络访问状态反馈
                    RoundProcessDialog.dismissLoading();
                } else if (type.equals("getSalesRegionInfoByWeek")) {
                    //获取所有的报表信息-----1
                    deObj = (DetailedInfoObj) obj;
                    // A full load reassigns deObj and redraws all seven panels; despite its name,
                    // setThirdInfo covers every panel, not only the third.
                    setThirdInfo(deObj);
                }else if (type.equals("getSalesRegionInfoByWeekByTypeAndObj")) {
                    //根据关键字到后台获取报表信息-----1
                    if (messageResult.equals("leftSALE")) {
                        // Keys other than the RECEVING ones only start the next panel's request;
                        // the panels are redrawn only by the RECEVING replies at the end of the
                        // chain.
                        secondLeftAction();
                    } else if (messageResult.equals("leftTURNOVER")) {
                        thirdLeftAction();
                    } else if (messageResult.equals("leftCOMPETE")) {
                        fourthLeftAction();
                    } else if (messageResult.equals("leftCHECK")) {
                        fifthLeftAction();
                    } else if (messageResult.equals("leftINVENTORY")) {
                        sixthLeftAction();
                    } else if (messageResult.equals("leftSKU")) {
                        seventhLeftAction();
                    } else if (messageResult.equals("leftRECEVING")) {
                        RoundProcessDialog.dismissLoading();
                        deObj = (DetailedInfoObj) obj;
                        setThirdInfo(deObj);
                    } else if (messageResult.equals("rightSALE")) {
                        secondRightAction();
                    } else if (messageResult.equals("rightTURNOVER")) {
                        thirdRightAction();
                    } else if (messageResult.equals("rightCOMPETE")) {
                        fourthRightAction();
                    } else if (messageResult.equals("rightCHECK")) {
                        fifthRightAction();
                    } else if (messageResult.equals("rightINVENTORY")) {
                        sixthRightAction();
                    } else if (messageResult.equals("rightSKU")) {
                        seventhRightAction();
                    } else if (messageResult.equals("rightRECEVING")) {
                        RoundProcessDialog.dismissLoading();
                        deObj = (DetailedInfoObj) obj;
                        setThirdInfo(deObj);
                    }
                }


            }
        }
        /**
         * Redraws all seven panels from obj. For each fixed chart it assigns the chart id that
         * SelectReportAction decodes, clears any selected point and resets the fragment's tap
         * memory for that panel. It then loads the arrays with the panel's max and writes a date
         * range and a day total. The competitor and SKU panels are rebuilt by their own methods.
         */
        private void setThirdInfo(DetailedInfoObj obj){
            //销售情况信息1
            firstLineView1.setPageCount(10001);
            firstLineView1.setSelectCount(-1);
            //销售情况信息-----2
            firstLineView2.setPageCount(10002);
            firstLineView2.setSelectCount(-1);
            //页面当前点击情况
            firstPageCount = -1;
            firstSelectCount = -1;
            //销售情况
            firstLineView1.upData(obj.saleArray, obj.saleMax);
            firstLineView2.upData(obj.saleArray2, obj.saleMax);
            //销售情况日期
            String firstTimeStr = CalendarBusiness.GetDateStrBy(obj.saleYear, obj.saleMonth, obj.saleDay);
            Date firstDate = GetTimeUtil.getDateBy(firstTimeStr,"yyyy-MM-dd");
            // Adding six days, not seven, gives the inclusive end of a seven-day window. Point
            // offsets run from 0 on the start day to 6 on the last, the same offsets
            // SelectReportAction adds for a tapped point.
            Date newFirstDate = CalendarBusiness.duration(6, firstDate);//获取到加上6天后的时间
            String newFirstTimerStr = GetTimeUtil.getTimeStrBy(newFirstDate, "yyyy-MM-dd");//获取加上6天后的年月日，用于页面数据的显示date
            ArrayList<Integer> first = CalendarBusiness.getDateInfoBy(newFirstTimerStr);//获取加上6天后的年月日，用于页面数据显示的ArrayList
            // The label joins the start date, taken straight from obj, to the shifted end date
            // with "-", each part followed by 年, 月 or 日.
            String firstStr = obj.saleYear + "年" + obj.saleMonth + "月" + obj.saleDay + "日" +"-" + String.valueOf(first.get(0)) + "年" + String.valueOf(first.get(1)) + "月" + String.valueOf(first.get(2)) + "日";
            //执行显示第一个报表的年月日
            firstTimeTextView.setText(firstStr);
            //执行显示第一个报表的钱
            firstContentTextView.setText(obj.saleDayContent+"元");
            //离店情况信息-----1
            secondLineView1.setPageCount(20001);
            secondLineView1.setSelectCount(-1);
            //离店情况信息-----2
            secondProgressListView1.setPageCount(20002);
            secondProgressListView1.setSelectCount(-1);
            //页面当前的点击情况
            secondPageCount = -1;
            secondSelectCount = -1;
            //离店情况
            secondLineView1.upData(obj.turnoverArray, obj.turnoverMax);
            // The customer-flow bars also use turnoverMax, so the bars and the transaction line
            // share one maximum.
            secondProgressListView1.upData(obj.turnoverArray2, obj.turnoverMax);
            //离店情况日期
            String SecondTimeStr;
            Date SecondDate, newSecondDate;
            String newSecondTimerStr, SecondStr;
            ArrayList<Integer> Second;
            SecondTimeStr = CalendarBusiness.GetDateStrBy(obj.turnoverYear, obj.turnoverMonth, obj.turnoverDay);
            SecondDate = GetTimeUtil.getDateBy(SecondTimeStr,"yyyy-MM-dd");
            newSecondDate = CalendarBusiness.duration(6, SecondDate);//获取到加上6天后的时间
            newSecondTimerStr = GetTimeUtil.getTimeStrBy(newSecondDate, "yyyy-MM-dd");//获取加上6天后的年月日，用于页面数据的显示
            Second = CalendarBusiness.getDateInfoBy(newSecondTimerStr);//获取加上6天后的年月日，用于页面数据显示
            SecondStr = obj.turnoverYear + "年" + obj.turnoverMonth + "月" + obj.turnoverDay + "日" +"-" + String.valueOf(Second.get(0)) + "年" + String.valueOf(Second.get(1)) + "月" + String.valueOf(Second.get(2)) + "日";
            //执行显示第二个报表的年月日
            secondTimeTextView.setText(SecondStr);
            //判断第二个报表的钱的显示是否合乎逻辑
            if(obj.turnoverDayContent.equals("0")){
                // A value of "0", "--" or empty text shows as 0元; any other value is shown as
                // received with 元 appended.
                secondContentTextView.setText("0元");
            }else if(obj.turnoverDayContent.equals("--")||obj.turnoverDayContent.equals("")){
                secondContentTextView.setText("0元");
            }else{
                secondContentTextView.setText(obj.turnoverDayContent+"元");
            }

            //同行竞品情况
            setThirdReportinfo(obj);
            // The competitor panel has no fixed chart: setThirdReportinfo, called just above,
            // rebuilds its series before the date label below is written.
            String ThirdTimeStr;
            Date ThirdDate, newThirdDate;
            String newThirdTimerStr, ThirdStr;
            ArrayList<Integer> Third;
            ThirdTimeStr = CalendarBusiness.GetDateStrBy(obj.competeYear, obj.competeMonth, obj.competeDay);
            ThirdDate = GetTimeUtil.getDateBy(ThirdTimeStr,"yyyy-MM-dd");
            newThirdDate = CalendarBusiness.duration(6, ThirdDate);//获取到加上6天后的时间
            newThirdTimerStr = GetTimeUtil.getTimeStrBy(newThirdDate, "yyyy-MM-dd");//获取加上6天后的年月日，用于页面数据的显示
            Third = CalendarBusiness.getDateInfoBy(newThirdTimerStr);//获取加上6天后的年月日，用于页面数据显示
            ThirdStr = obj.competeYear + "年" + obj.competeMonth + "月" + obj.competeDay + "日"+"-" + String.valueOf(Third.get(0)) + "年" + String.valueOf(Third.get(1)) + "月" + String.valueOf(Third.get(2)) + "日";
            //执行显示第三个报表的年月日
            thirdTimeTextView.setText(ThirdStr);
            thirdContentTextView.setText(obj.competeDayContent+"元");
            //签到人数
            fourthProgressListView1.setPageCount(40001);
            fourthProgressListView1.setSelectCount(-1);
            fourthPageCount = -1;
            fourthSelectCount = -1;
            fourthProgressListView1.upData(obj.checkArray, obj.checkMax);
            String FourthTimeStr;
            Date FourthDate, newFourthDate;
            String newFourthTimerStr, FourthStr;
            ArrayList<Integer> Fourth;

            FourthTimeStr = CalendarBusiness.GetDateStrBy(obj.checkYear, obj.checkMonth, obj.checkDay);
            FourthDate = GetTimeUtil.getDateBy(FourthTimeStr,"yyyy-MM-dd");
            newFourthDate = CalendarBusiness.duration(6, FourthDate);//获取到加上6天后的时间
            newFourthTimerStr = GetTimeUtil.getTimeStrBy(newFourthDate, "yyyy-MM-dd");//获取加上6天后的年月日，用于页面数据的显示
            Fourth = CalendarBusiness.getDateInfoBy(newFourthTimerStr);//获取加上6天后的年月日，用于页面数据显示
            FourthStr = obj.checkYear + "年" + obj.checkMonth + "月" + obj.checkDay + "日"+"-" + String.valueOf(Fourth.get(0)) + "年" + String.valueOf(Fourth.get(1)) + "月" + String.valueOf(Fourth.get(2)) + "日";
            //执行显示第四个报表的年月日
            fourthTimeTextView.setText(FourthStr);
            // Defaults to "0" when ViewBusiness.checkString rejects the sign-in total. This reads
            // deObj, which every caller has just set to obj.
            String checkDayContent = "0";
            if (ViewBusiness.checkString(deObj.checkDayContent, 0)){
                checkDayContent = deObj.checkDayContent;
            }
            fourthContentTextView.setText(checkDayContent+"人");
            //当日的库存数目
            fifthLineView1.setPageCount(50001);
            fifthLineView1.setSelectCount(-1);
            fifthPageCount = -1;
            fifthSelectCount = -1;
            fifthLineView1.upData(obj.inventoryArray, obj.inventoryMax);
            String FifthTimeStr;
            Date FifthDate, newFifthDate;
            String newFifthTimerStr, FifthStr;
            ArrayList<Integer> Fifth;
            FifthTimeStr = CalendarBusiness.GetDateStrBy(obj.inventoryYear, obj.inventoryMonth, obj.inventoryDay);
            FifthDate = GetTimeUtil.getDateBy(FifthTimeStr,"yyyy-MM-dd");
            newFifthDate = CalendarBusiness.duration(6, FifthDate);//获取到加上6天后的时间
            newFifthTimerStr = GetTimeUtil.getTimeStrBy(newFifthDate, "yyyy-MM-dd");//获取加上6天后的年月日，用于页面数据的显示
            Fifth = CalendarBusiness.getDateInfoBy(newFifthTimerStr);//获取加上6天后的年月日，用于页面数据显示
            FifthStr = obj.inventoryYear + "年" + obj.inventoryMonth + "月" + obj.inventoryDay + "日"+"-" + String.valueOf(Fifth.get(0)) + "年" + String.valueOf(Fifth.get(1)) + "月" + String.valueOf(Fifth.get(2)) + "日";
            //执行显示第五个报表的年月日
            fifthTimeTextView.setText(FifthStr);
            fifthContentTextView.setText(obj.inventoryDayContent+"件");
            //当日的商品sku
            setSixthReportinfo(obj);

            // The SKU series are rebuilt by setSixthReportinfo just above; the label below follows
            // the same start-plus-six rule as the other panels.
            String SixthTimeStr;
            Date SixthDate, newSixthDate;
            String newSixthTimerStr, SixthStr;
            ArrayList<Integer> Sixth;
            SixthTimeStr = CalendarBusiness.GetDateStrBy(obj.skuYear, obj.skuMonth, obj.skuDay);
            SixthDate = GetTimeUtil.getDateBy(SixthTimeStr,"yyyy-MM-dd");
            newSixthDate = CalendarBusiness.duration(6, SixthDate);//获取到加上6天后的时间
            newSixthTimerStr = GetTimeUtil.getTimeStrBy(newSixthDate, "yyyy-MM-dd");//获取加上6天后的年月日，用于页面数据的显示
            Sixth = CalendarBusiness.getDateInfoBy(newSixthTimerStr);//获取加上6天后的年月日，用于页面数据显示
            SixthStr = obj.skuYear + "年" + obj.skuMonth + "月" + obj.skuDay + "日"+"-" + String.valueOf(Sixth.get(0)) + "年" + String.valueOf(Sixth.get(1)) + "月" + String.valueOf(Sixth.get(2)) + "日";
            //执行显示第六个报表的年月日
            sixthTimeTextView.setText(SixthStr);
            sixthContentTextView.setText(obj.skuDayContent+"元");

            //当日的收货数量
            seventhLineView1.setPageCount(70001);
            seventhLineView1.setSelectCount(-1);
            seventhPageCount = -1;
            seventhSelectCount = -1;
            seventhLineView1.upData(obj.recevingArray, obj.recevingMax);
            String SeventhTimeStr;
            Date SeventhDate, newSeventhDate;
            String newSeventhTimerStr, SeventhStr;
            ArrayList<Integer> Seventh;
            SeventhTimeStr = CalendarBusiness.GetDateStrBy(obj.recevingYear, obj.recevingMonth, obj.recevingDay);
            SeventhDate = GetTimeUtil.getDateBy(SeventhTimeStr,"yyyy-MM-dd");
            newSeventhDate = CalendarBusiness.duration(6, SeventhDate);//获取到加上6天后的时间
            newSeventhTimerStr = GetTimeUtil.getTimeStrBy(newSeventhDate, "yyyy-MM-dd");//获取加上6天后的年月日，用于页面数据的显示
            Seventh = CalendarBusiness.getDateInfoBy(newSeventhTimerStr);//获取加上6天后的年月日，用于页面数据显示
            SeventhStr = obj.recevingYear + "年" + obj.recevingMonth + "月" + obj.recevingDay + "日"+"-" + String.valueOf(Seventh.get(0)) + "年" + String.valueOf(Seventh.get(1)) + "月" + String.valueOf(Seventh.get(2)) + "日";
            //执行显示第七个报表的年月日
            seventhTimeTextView.setText(SeventhStr);
            seventhContentTextView.setText(obj.recevingDayContent+"件");

            // SKU panel visibility follows showSku from the reply. It is applied after the panel
            // has been filled, so a hidden panel still holds current series when it is shown
            // again.
            if (!deObj.showSku){
                //判断显示隐藏
                report_view_sixth.setVisibility(View.GONE);
            }else {
                report_view_sixth.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Rebuilds the competitor panel from obj.competeArray. It removes the chart views and
         * legend buttons added last time, then adds one chart per selected entry and one legend
         * button per entry. Because it rebuilds from scratch, it also serves as the redraw after a
         * legend tap.
         */
        public void setThirdReportinfo(DetailedInfoObj obj){
            thirdPageCount = -1;
            thirdSelectCount = -1;
            // The chart area is looked up inside the third panel and the button row inside
            // horizontal_scroll, so the shared ids resolve to this panel's copies.
            RelativeLayout layout = (RelativeLayout) report_view_third.findViewById(R.id.relativeLayout1);
            LinearLayout layout1 = (LinearLayout) horizontal_scroll.findViewById(R.id.linearLayout1);
            // ViewGroup.removeView does nothing for a view that is not a child, so this loop can
            // run over every slot, placeholders included, without checking which views were
            // attached.
            for(int i=0;i<chartViewArray.size();i++){
                ChartLineView c = (ChartLineView)chartViewArray.get(i);
                layout.removeView(c);
            }
            chartViewArray.clear();
            for(int i=0;i<biaojiArray.size();i++){
                View v = (View) biaojiArray.get(i);
                layout1.removeView(v);
            }
            biaojiArray.clear();

            // Index i ties together the entry, its chart id, its colour slot, its place in
            // chartViewArray and its button's tag.
            for(int i = 0; i < obj.competeArray.size(); i ++){
                CompeteChartObjOc chartObj = (CompeteChartObjOc) obj.competeArray.get(i);
                if(chartObj.isSelect) {
                    ChartLineView chartLineView = new ChartLineView(getActivity());
                    RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Each series view fills the chart area minus 40dp on the left and right,
                    // converted with dip2px; at density 2.0 that is 80 pixels a side.
                    vlp.setMargins(dip2px(getActivity(), 40), 0, dip2px(getActivity(), 40), 0);
                    layout.addView(chartLineView, vlp);
                    // Chart id 30001 + i lets SelectReportAction recover the entry: id 30003, for
                    // example, gives index 30003 - 30000 - 1 = 2.
                    chartLineView.setPageCount(30001 + i);
                    chartViewArray.add(chartLineView);
                    // Colours cycle through 11 slots by i % 11, so entries 0 and 11 share a
                    // colour; the legend marker below uses the same slot, so each button matches
                    // its line. Every series uses competeMax, so all of them share one maximum.
                    chartLineView.setColor(ColorBusiness.getChartLineColorBy(i%11));
                    chartLineView.setShowShadow(false);
                    chartLineView.upData(chartObj.dataArray, obj.competeMax);
                }else{
                    // An unselected entry still takes a slot, with a view that is never added to
                    // the layout, so that later indexes keep lining up.
                    chartViewArray.add(new ChartLineView(getActivity()));
                }

                View v = LayoutInflater.from(getActivity()).inflate(R.layout.report_btn_layout, null);
                // The tag holds the entry index; the click handler reads it back to know which
                // entry to toggle.
                v.setTag(i);

                ImageView biaoji1 = (ImageView) v.findViewById(R.id.biaoji1);
                if(chartObj.isSelect) {
                    biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, ColorBusiness.getChartLineColorBy(i % 11)));
                }else{
                    biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.gray));
                }
                TextView biaoti1 = (TextView) v.findViewById(R.id.biaoti1);
                biaoti1.setText(chartObj.titleStr);

                layout1.addView(v);
                biaojiArray.add(v);

                // Tapping a button flips that entry's selection and rebuilds the whole panel
                // through touchBiaoji, so this button and the charts are replaced rather than
                // updated.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int)v.getTag();
                        //切换曲线图的显示
                        touchBiaoji(tag);
                    }
                });
            }
        }
        /**
         * Mirror of setThirdReportinfo for the SKU panel. It reads obj.skuArray and skuMax, looks
         * up the containers in the sixth panel and horizontal_scroll2, keeps its views in
         * chartViewArray2 and biaojiArray2, and routes legend taps to touchBiaoji2.
         */
        public void setSixthReportinfo(DetailedInfoObj obj) {
            sixthPageCount = -1;
            sixthSelectCount = -1;
            RelativeLayout layout = (RelativeLayout) report_view_sixth.findViewById(R.id.relativeLayout1);
            LinearLayout layout1 = (LinearLayout) horizontal_scroll2.findViewById(R.id.linearLayout1);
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

            for (int i = 0; i < obj.skuArray.size(); i++) {
                CompeteChartObjOc chartObj = (CompeteChartObjOc) obj.skuArray.get(i);
                if (chartObj.isSelect) {
                    ChartLineView chartLineView = new ChartLineView(getActivity());
                    RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    vlp.setMargins(dip2px(getActivity(), 40), 0, dip2px(getActivity(), 40), 0);
                    layout.addView(chartLineView, vlp);
                    // 60000 + (i + 1) equals 60001 + i, the same scheme as the competitor ids;
                    // SelectReportAction subtracts 60001 to get the index back.
                    chartLineView.setPageCount(60000 + (i + 1));
                    chartViewArray2.add(chartLineView);
                    chartLineView.setColor(ColorBusiness.getChartLineColorBy(i % 11));
                    chartLineView.setShowShadow(false);
                    chartLineView.upData(chartObj.dataArray, obj.skuMax);
                } else {
                    chartViewArray2.add(new ChartLineView(getActivity()));
                }

                View v = LayoutInflater.from(getActivity()).inflate(R.layout.report_btn_layout, null);
                v.setTag(i);

                ImageView biaoji1 = (ImageView) v.findViewById(R.id.biaoji1);
                if (chartObj.isSelect) {
                    biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, ColorBusiness.getChartLineColorBy(i % 11)));
                } else {
                    biaoji1.setImageDrawable(imageBusiness.changeImageColor(getActivity(), R.drawable.kongxinbiaoji, R.color.gray));
                }
                TextView biaoti1 = (TextView) v.findViewById(R.id.biaoti1);
                biaoti1.setText(chartObj.titleStr);

                layout1.addView(v);
                biaojiArray2.add(v);

                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        //切换曲线图的显示
                        touchBiaoji2(tag);
                    }
                });
            }
        }

        /**
         * Flips the selection on the entry inside deObj itself, so the choice lasts until a reply
         * reassigns deObj, then rebuilds the panel. tag is an index handed out by the last
         * rebuild.
         */
        public void touchBiaoji(int tag){
            CompeteChartObjOc chartObj = (CompeteChartObjOc) deObj.competeArray.get(tag);
            chartObj.isSelect = !chartObj.isSelect;
            setThirdReportinfo(deObj);
        }
        /**
         * Same toggle for deObj.skuArray, followed by a rebuild of the SKU panel.
         */
        public void touchBiaoji2(int tag) {
            CompeteChartObjOc chartObj = (CompeteChartObjOc) deObj.skuArray.get(tag);
            chartObj.isSelect = !chartObj.isSelect;
            setSixthReportinfo(deObj);
        }

    /**
     * Converts density-independent pixels to pixels by multiplying by the screen density and
     * rounding: 15dp at density 1.5 is 22.5, plus 0.5 is 23.0, giving 23. Adding 0.5 before the
     * cast rounds to nearest only for non-negative values, since the cast truncates toward zero.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

        /**
         * Inverse of dip2px with the same rounding: 23px at density 1.5 is about 15.33, and adding
         * 0.5 then truncating gives 15.
         */
        public static int px2dip(Context context, float pxValue) {
             final float scale = context.getResources().getDisplayMetrics().density;
             return (int) (pxValue / scale + 0.5f);
        }



        /**
         * Shows or hides the value popup for a tapped point. pageCount is a chart id given by
         * setPageCount, and selectCount is the point's offset from the panel's start date. The
         * branches test the id ranges from the highest down, so 30003, for example, fails the
         * 70000, 60000, 50000 and 40000 tests and lands in the competitor branch.
         */
        public void SelectReportAction(int selectCount, int pageCount){
//                        销售情况----1     10001
//                        销售指标----2     10002
//                        离店情况------1   20001
//                        每日客流量-----2  20002
//                        同行竞品 (每个一个) 30001 -  30999
//                        签到人数 (每个一个) 40001 -  40999
//                        当日库存 (每个一个) 50001 -  50999
//                        sku (每个一个) 60001 -  60999
//                        收货(每个一个) 70001 -  70999
            if(pageCount >= 70000){
                //收货
                seventhLineView1.clearContentView();
                // The popup was just cleared. A repeat of the stored id and offset only forgets
                // the pair, leaving the popup closed; any other tap stores the pair and draws a
                // new popup.
                if(seventhPageCount == pageCount && seventhSelectCount == selectCount){
                    seventhSelectCount = -1;
                    seventhPageCount = -1;
                }else {
                    seventhPageCount = pageCount;
                    seventhSelectCount = selectCount;
                    //当日收货日期
                    String SeventhTimeStr;
                    Date FifthDate, newFifthDate;
                    String newFifthTimerStr, count, countStr;
                    SeventhTimeStr = CalendarBusiness.GetDateStrBy(deObj.recevingYear, deObj.recevingMonth, deObj.recevingDay);
                    FifthDate = GetTimeUtil.getDateBy(SeventhTimeStr,"yyyy-MM-dd");
                    // The tapped day is the panel's start date plus the point offset, so offset 0
                    // is the start day and 6 the last day of the range.
                    newFifthDate = CalendarBusiness.duration(selectCount, FifthDate);
                    newFifthTimerStr = GetTimeUtil.getTimeStrBy(newFifthDate, "yyyy-MM-dd");
                    // The value is truncated to an integer before NumberBusiness.AddDouhao formats
                    // it, so 12.9 shows as 12; selectCount must be a valid index into
                    // recevingArray.
                    count = String.valueOf((int)(double)deObj.recevingArray.get(selectCount));
                    countStr = NumberBusiness.AddDouhao(count)+"件";
                    seventhLineView1.setContentViewByTag(selectCount, "当日收货数量", countStr, newFifthTimerStr);
                }
            }else if(pageCount >= 60000){
                //SKU
                if (sixthCanDidBool){
                    // While the gate is closed, SKU taps are ignored; the Timer at the end of this
                    // branch opens it again.
                    sixthCanDidBool = false;
                    // ccc starts at the first SKU id, and the loop below adds the index of every
                    // selected series, so with exactly one selected series at index k it ends as
                    // 60001 + k, that series' own id. c1 ends as the last selected series' view,
                    // and every selected view has its popup cleared.
                    int ccc = 60000 + 1;
                    // If no series is selected, c1 stays this detached view, which is never added
                    // to the layout.
                    ChartLineView c1 = new ChartLineView(getActivity());
                    for (int i = 0; i < deObj.skuArray.size(); i++) {
                        CompeteChartObjOc chartObj = (CompeteChartObjOc) deObj.skuArray.get(i);
                        if (chartObj.isSelect) {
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
                        Date newDate = CalendarBusiness.duration(selectCount, date);//选中那一天的日期
                        String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");
                        // The tapped series is recovered from the id: pageCount - 60001 is its
                        // index in skuArray and in chartViewArray2.
                        CompeteChartObjOc chartObj = (CompeteChartObjOc) deObj.skuArray.get(pageCount - 60000 - 1);
                        String titleStr = chartObj.titleStr;
                        String countStr = String.valueOf((int) (double) chartObj.dataArray.get(selectCount));
                        countStr = NumberBusiness.AddDouhao(countStr) + "元";
                        // When the tapped id equals ccc, the popup is drawn on c1 at its own
                        // selected point. Otherwise the tapped chart c2 first computes the
                        // position of the chosen point, and the popup is drawn on c1 at those
                        // coordinates.
                        if (pageCount == ccc) {
                            c1.setContentViewByTag(selectCount, titleStr, countStr, timeStr);
                        } else {
                            ChartLineView c2 = (ChartLineView) chartViewArray2.get(pageCount - 60000 - 1);
                            c2.setSelectCount(selectCount);
                            c2.getXY();
                            c1.setContentViewByTag(selectCount, titleStr, countStr, timeStr, c2.getX(), c2.getY());
                        }
                    }
                    // One-shot gate reset: the task runs after 1000 ms on the Timer's own thread,
                    // opens the gate and cancels the Timer, so the 1000 ms period never produces a
                    // second run.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            sixthCanDidBool = true;
                            timer.cancel();
                        }
                    }, 1000, 1000);
                }
            }else if(pageCount >= 50000){
                //当日库存
                fifthLineView1.clearContentView();
                // Inventory has a single chart and follows the same clear-then-toggle pattern as
                // the received-goods branch, using the fifth panel's fields and inventoryArray,
                // with the count in 件.
                if(fifthPageCount == pageCount && fifthSelectCount == selectCount){
                    fifthSelectCount = -1;
                    fifthPageCount = -1;
                }else {
                    fifthPageCount = pageCount;
                    fifthSelectCount = selectCount;
                    //当日库存日期
                    String FifthTimeStr;
                    Date FifthDate, newFifthDate;
                    String newFifthTimerStr, count, countStr;
                    FifthTimeStr = CalendarBusiness.GetDateStrBy(deObj.inventoryYear, deObj.inventoryMonth, deObj.inventoryDay);
                    FifthDate = GetTimeUtil.getDateBy(FifthTimeStr,"yyyy-MM-dd");
                    newFifthDate = CalendarBusiness.duration(selectCount, FifthDate);
                    newFifthTimerStr = GetTimeUtil.getTimeStrBy(newFifthDate, "yyyy-MM-dd");
                    count = String.valueOf((int)(double)deObj.inventoryArray.get(selectCount));
                    countStr = NumberBusiness.AddDouhao(count)+"件";
                    fifthLineView1.setContentViewByTag(selectCount, "当日库存数量", countStr, newFifthTimerStr);
                }
            }else if(pageCount >= 40000){
                //签到人数
                fourthProgressListView1.clearContentView();
                // Sign-in counts use the fourth panel's bar chart; its popup is drawn on the bar
                // chart itself, with the count in 人.
                if(fourthPageCount == pageCount && fourthSelectCount == selectCount){
                    fourthSelectCount = -1;
                    fourthPageCount = -1;
                }else {
                    fourthPageCount = pageCount;
                    fourthSelectCount = selectCount;
                    //签到日期
                    String fourthTimeStr = CalendarBusiness.GetDateStrBy(deObj.checkYear, deObj.checkMonth, deObj.checkDay);
                    Date fourthDate = GetTimeUtil.getDateBy(fourthTimeStr,"yyyy-MM-dd");
                    Date newFourthDate = CalendarBusiness.duration(selectCount, fourthDate);
                    String timeStr = GetTimeUtil.getTimeStrBy(newFourthDate, "yyyy-MM-dd");
                    String count = String.valueOf((int)(double)deObj.checkArray.get(selectCount));
                    String countStr = NumberBusiness.AddDouhao(count)+"人";
                    fourthProgressListView1.setContentViewByTag(selectCount, "签到人数", countStr, timeStr);
                }
            }else if(pageCount >= 30000){
                //竞品
                if (thirdCanDidBool){
                    // Competitor branch: the same gate, selection scan and id decoding as the SKU
                    // branch, with ids based on 30001 and with chartViewArray and competeArray.
                    thirdCanDidBool = false;
                    int ccc = 30000 + 1;
                    ChartLineView c1 = new ChartLineView(getActivity());
                    for (int i = 0; i < deObj.competeArray.size(); i++) {
                        CompeteChartObjOc chartObj = (CompeteChartObjOc) deObj.competeArray.get(i);
                        if (chartObj.isSelect) {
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
                        Date newDate = CalendarBusiness.duration(selectCount, date);//选中那一天的日期
                        String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");
                        // pageCount - 30001 gives the entry index; id 30001, for example, gives
                        // entry 0.
                        CompeteChartObjOc chartObj = (CompeteChartObjOc) deObj.competeArray.get(pageCount - 30000 - 1);
                        String titleStr = chartObj.titleStr;
                        String countStr = String.valueOf((int) (double) chartObj.dataArray.get(selectCount));
                        countStr = NumberBusiness.AddDouhao(countStr) + "元";
                        if (pageCount == ccc) {
                            c1.setContentViewByTag(selectCount, titleStr, countStr, timeStr);
                        } else {
                            ChartLineView c2 = (ChartLineView) chartViewArray.get(pageCount - 30000 - 1);
                            c2.setSelectCount(selectCount);
                            c2.getXY();
                            c1.setContentViewByTag(selectCount, titleStr, countStr, timeStr, c2.getX(), c2.getY());
                        }
                    }
                    // Reopens the competitor gate after one second with the same one-shot Timer as
                    // the SKU branch.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            thirdCanDidBool = true;
                            timer.cancel();
                        }
                    }, 1000, 1000);
                }
            }else if(pageCount >= 20000){
                //下面离店
                if (secondCanDidBool){
                    // Second panel: it is gated like the competitor panel, and both of its charts
                    // are cleared before the toggle check.
                    secondCanDidBool = false;
                    secondProgressListView1.clearContentView();
                    secondLineView1.clearContentView();
                    if(secondPageCount == pageCount && secondSelectCount == selectCount){
                        secondSelectCount = -1;
                        secondPageCount = -1;
                    }else {
                        secondPageCount = pageCount;
                        secondSelectCount = selectCount;
                        //离店情况日期1
                        String secondTimeStr = CalendarBusiness.GetDateStrBy(deObj.turnoverYear, deObj.turnoverMonth, deObj.turnoverDay);
                        Date date = GetTimeUtil.getDateBy(secondTimeStr, "yyyy-MM-dd");
                        Date newDate = CalendarBusiness.duration(selectCount, date);//选中那一天的日期
                        String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");
                        String titleStr, countStr;
                        if (pageCount == 20001) {

                            // A tap on the transaction line draws the popup on that line at its
                            // own point, with the count in 笔.
                            titleStr = "每日成交笔数";
                            countStr = String.valueOf((int) (double) deObj.turnoverArray.get(selectCount));
                            countStr = NumberBusiness.AddDouhao(countStr) + "笔";
                            secondLineView1.setContentViewByTag(selectCount, titleStr, countStr, timeStr);
                        } else if (pageCount == 20002) {
                            titleStr = "客流人数";
                            countStr = String.valueOf((int) (double) deObj.turnoverArray2.get(selectCount));
                            countStr = NumberBusiness.AddDouhao(countStr) + "人";
                            // A tap on a bar selects it and computes its position, and the popup
                            // is then drawn on the line chart at the bar's coordinates, so popups
                            // for both series of this panel appear on secondLineView1.
                            secondProgressListView1.setSelectCount(selectCount);
                            secondProgressListView1.getXY();
                            secondLineView1.setContentViewByTag(selectCount, titleStr, countStr, timeStr, secondProgressListView1.getX(), secondProgressListView1.getY());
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
            }else if(pageCount >= 10000){
                //上面销售
                if (firstCanDidBool){
                    // Sales panel: it is gated like the second panel, and both lines are cleared
                    // before the toggle check.
                    firstCanDidBool = false;
                    firstLineView1.clearContentView();
                    firstLineView2.clearContentView();
                    if(firstPageCount == pageCount && firstSelectCount == selectCount){
                        firstSelectCount = -1;
                        firstPageCount = -1;
                    }else {
                        firstPageCount = pageCount;
                        firstSelectCount = selectCount;
                        //销售情况日期
                        String firstTimeStr = CalendarBusiness.GetDateStrBy(deObj.saleYear, deObj.saleMonth, deObj.saleDay);
                        Date date = GetTimeUtil.getDateBy(firstTimeStr,"yyyy-MM-dd");
                        Date newDate = CalendarBusiness.duration(selectCount, date);//选中那一天的日期
                        String timeStr = GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd");
                        String titleStr, countStr;
                        if (pageCount == 10001) {
                            titleStr = "当天销售额";
                            countStr = String.valueOf((int) (double) deObj.saleArray.get(selectCount));
                            countStr = NumberBusiness.AddDouhao(countStr) + "元";
                            // A tap on the sales line selects the point on firstLineView1 to get
                            // its position and then draws the popup on firstLineView2 there, so
                            // popups for both sales series end up on firstLineView2.
                            firstLineView1.setSelectCount(selectCount);
                            firstLineView1.getXY();
                            firstLineView2.setContentViewByTag(selectCount, titleStr, countStr, timeStr, firstLineView1.getX(), firstLineView1.getY());
                        } else if (pageCount == 10002) {
                            titleStr = "销售指标";
                            countStr = String.valueOf((int) (double) deObj.saleArray2.get(selectCount));
                            countStr = NumberBusiness.AddDouhao(countStr) + "元";
                            firstLineView2.setContentViewByTag(selectCount, titleStr, countStr, timeStr);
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


        /**
         * Only forwards to the base class; no request codes are handled here.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Undoes onCreateView's setup: the receiver added in setReceiver is unregistered from the
         * activity returned by getActivity(), and then the ButterKnife bindings are released.
         */
        @Override
        public void onDestroy(){
            super.onDestroy();
            if (Receiver!=null) {
                getActivity().unregisterReceiver(Receiver);
            }
            // ButterKnife clears the bound swipeToLoadLayout field on unbind; the receiver checks
            // that field for null before using it.
            butterKnife.unbind();
        }

        /**广播*/
        private BroadcastReceiver Receiver = new BroadcastReceiver(){
            // Both registered actions do the same thing: they put the swipe layout into
            // refreshing, which leads to onRefresh and a full reload from today's date.
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A switch on a null String would throw, but the filter only admits intents
                // carrying one of the two named actions.
                switch (action) {
                    case "action.refreshReport":
                        //刷新
                        if (swipeToLoadLayout!=null) {
                            swipeToLoadLayout.setRefreshing(true);
                        }
                        break;
                    case "action.SignInListActivity":
                        if (swipeToLoadLayout!=null) {
                            swipeToLoadLayout.setRefreshing(true);
                        }
                        break;
                }
            }
        };
}
