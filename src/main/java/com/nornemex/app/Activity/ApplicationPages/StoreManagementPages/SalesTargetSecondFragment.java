/*
 * Shows one store's sales targets: a header with a yearly chart (target as a line, actual as bars,
 * both on a shared scale) and a month's target, actual and rate figures above a per-item list.
 * Pull-to-refresh, the "action.RefreshSalesTarget" broadcast and the year and month arrows all
 * call ManageStoreBusiness, which answers asynchronously through the handler. The handler passes
 * each reply to callBackApi, which dispatches on "api_type" and updates the chart or the list.
 * SelectReportAction shows a tooltip for a tapped month, throttled for about a second by setTimer.
 * The year and month being viewed are static, so every instance shares them and dateStr() exposes
 * the month to other code.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetSecondObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreManagerSalesObj;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SalesTargetSecondAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.Tools.ReportTools.ProgressListView;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class SalesTargetSecondFragment extends Fragment {
    /**
     * Inflated once and cached; onCreateView reuses it, so setup, listeners and the receiver run
     * only on the first call per instance.
     */
    private View view;
    private TextView tv_year;
    private TextView tv_sum;
    private TextView tv_date;
    private ImageView iv_left;
    private ImageView iv_right;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private ChartLineView chartLineView;
    private ProgressListView progressListView;
    /**
     * Static and shared by all instances; setAdapter refills it in place so the adapter, which
     * holds this same reference, sees the new rows.
     */
    public static List<SalesTargetSecondObj> arryList;
    private SalesTargetSecondAdapter adapter;
    private AutoSizeTextView targetNum;
    private AutoSizeTextView actualNum;
    private AutoSizeTextView rateNum;
    private ManageStoreObj storeObj;
    /**
     * Month being viewed, in "yyyy-MM" form, as set by initData and the month arrows; static, so
     * it is readable through dateStr().
     */
    private static String dateStr;
    private StoreManagerSalesObj salesObj;
    /**
     * Year being charted, shown in tv_year; the year arrows move it by one, and SelectReportAction
     * uses it in tooltip labels.
     */
    private static int currentYear;
    private PullToRefreshLayout PullRefresh;
    private ListView targetList;
    /**
     * Last tooltip shown: chart page (0 for the target line, 1 for the actual bars) and zero-based
     * month index; -1 means none is shown.
     */
    private int pageCount = -1;
    private int selectCount = -1;
    /**
     * arrayList1 holds actual and arrayList2 target amounts per month, both taken from the year
     * reply and indexed by month in SelectReportAction.
     */
    private ArrayList arrayList1 = new ArrayList();
    private ArrayList arrayList2 = new ArrayList();
    Timer timer;
    /**
     * False for about one second after a tooltip is drawn; setTimer sets it back to true, and new
     * tooltips are ignored until then.
     */
    private boolean canDidBool = true;

    public static SalesTargetSecondFragment getInstance(ManageStoreObj Obj) {
        SalesTargetSecondFragment sf = new SalesTargetSecondFragment();
        // The store goes into the arguments Bundle, which survives a rebuild by the system; onCreate
        // reads it back, so each instance keeps its own store.
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeObj", Obj);
        sf.setArguments(bundle);
        return sf;
    }

    public static String dateStr() {
        return dateStr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeObj = (ManageStoreObj) getArguments().getSerializable("storeObj");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Steps run in order: views are looked up before listeners attach, salesObj and the
            // year exist before initData, and initData's autoRefresh fires both queries.
            view = inflater.inflate(R.layout.fragment_sales_target_second, null);
            setView();
            setListener();
            setData();
            initData();
            setReceiver();
        }
        // A view can only have one parent, so the cached view is detached from its old container
        // before being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 初始化数据
     */
    private void setData() {
        // Queries read the store id from here, so storeObj must already have been set in onCreate.
        salesObj = new StoreManagerSalesObj();
        salesObj.setStoreObj(storeObj);
        currentYear = GetTimeUtil.getCurrentYear();
        tv_year.setText(String.valueOf(currentYear) + "年");
        tv_sum.setText("0元");
    }

    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.RefreshSalesTarget");
        getActivity().registerReceiver(Receiver, intentFilter);
    }

    private void initData() {
        dateStr = GetTimeUtil.getCurrentYearMonth();
        tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
        // Starts the first load through MyPullListener.onRefresh, which runs both the year and the
        // month queries.
        PullRefresh.autoRefresh();
    }

    /**
     * 查找控件
     */
    private void setView() {
        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        targetList = (ListView) PullRefresh.getPullableView();
        // Header row of the list: holds the year chart and the month summary, while the list rows
        // below show the month's items.
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_sales_target, null);
        tv_year = (TextView) convertView.findViewById(R.id.tv_year);
        tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
        iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
        iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
        targetList.addHeaderView(convertView);
        chartLineView = (ChartLineView) convertView.findViewById(R.id.chartLineView);
        // The page numbers set here match the pageCount values SelectReportAction checks: 0 for
        // the line chart, 1 for the bars.
        chartLineView.setColor(R.color.relportBlue);
        chartLineView.setBackColor(R.color.relportBlueBack);
        chartLineView.setPageCount(0);
        progressListView = (ProgressListView) convertView.findViewById(R.id.progressListView);
        progressListView.setColor(R.color.btn_true_bgcolor);
        progressListView.setPageCount(1);
        tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
        ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);
        targetNum = (AutoSizeTextView) convertView.findViewById(R.id.targetNum);
        actualNum = (AutoSizeTextView) convertView.findViewById(R.id.actualNum);
        rateNum = (AutoSizeTextView) convertView.findViewById(R.id.rateNum);
    }

    private void setListener() {
        targetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the year section is queried again; the month section keeps its data.
                currentYear--;
                tv_year.setText(String.valueOf(currentYear) + "年");
                getSalesTargetByYear();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentYear++;
                tv_year.setText(String.valueOf(currentYear) + "年");
                getSalesTargetByYear();
            }
        });
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps the stored month back by one, relabels it and queries only the month
                // section.
                dateStr = GetTimeUtil.dateFormat(2, dateStr, -1, "yyyy-MM");
                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
                getSalesTargetByMonth();
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateStr = GetTimeUtil.dateFormat(2, dateStr, 1, "yyyy-MM");
                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
                getSalesTargetByMonth();
            }
        });
    }

    /**
     * 根据年份查询销售目标
     */
    private void getSalesTargetByYear() {
        // A current net type of "null" means no connection: a toast is shown and the refresh
        // spinner is closed, since no reply will come.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            ManageStoreBusiness sisb = new ManageStoreBusiness(getActivity());
            sisb.getSalesTargetByYear(salesObj.getStoreObj().getStore_id(), currentYear, handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 根据月份查询销售目标
     */
    private void getSalesTargetByMonth() {
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            ManageStoreBusiness sisb = new ManageStoreBusiness(getActivity());
            sisb.getSalesTargetByMonth(salesObj.getStoreObj().getStore_id(), dateStr, handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Built on the main thread, so replies are handled there. Message 1 carries a Bundle with
     * "result", "api_type", "messageStr" and the data keys that callBackApi reads.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the activity is gone are dropped, since the views and
            // dialogs need it.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 1:// 查询
                    Bundle getStr = msg.getData();
                    boolean result = getStr.getBoolean("result");
                    callBackApi(result, getStr, getStr.getString("api_type"));
                    // The spinner is closed after every reply, whether it succeeded or failed.
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 请求结果
     */
    public void callBackApi(boolean result, Bundle getStr, String type) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        String messageResult = getStr.getString("messageStr");
        switch (type) {
            case "getSalesTargetByYear":
                if (result) {
                    ArrayList actualArray = (ArrayList) getStr.getSerializable("actualArray");
                    ArrayList targetArray = (ArrayList) getStr.getSerializable("targetArray");
                    arrayList1 = actualArray;
                    arrayList2 = targetArray;
                    // The chart and total only change when both arrays have entries; otherwise the
                    // previous chart stays.
                    if (targetArray.size() != 0 && actualArray.size() != 0) {
                        // Both series share one scale, the larger maximum. For example, a target
                        // max of 5000.0 and an actual max of 8000.0 scale both against 8000.0; if
                        // both are 0, 100.0 is used instead and any tooltips are cleared.
                        Double max1 = (Double) Collections.max(targetArray);
                        Double max2 = (Double) Collections.max(actualArray);
                        if (max1 < max2) {
                            max1 = max2;
                        }
                        if (max1 == 0) {
                            chartLineView.clearContentView();
                            progressListView.clearContentView();
                            chartLineView.upData(targetArray, 100.0);
                            progressListView.upData(actualArray, 100.0);
                        } else {
                            chartLineView.upData(targetArray, max1);
                            progressListView.upData(actualArray, max1);
                        }
                        tv_sum.setText(getStr.getString("actualAmount"));
                    }
                } else {
                    remindMessage(messageResult);
                }
                break;
            case "getSalesTargetByMonth":
                if (result) {
                    List<SalesTargetSecondObj> array = (List<SalesTargetSecondObj>) getStr.getSerializable("array");
                    targetNum.setText(getStr.getString("cutTargetAmount"));
                    actualNum.setText(getStr.getString("cutActualAmount"));
                    // A rate of "0" is shown as "N/A".
                    if (getStr.getString("cutRate").equals("0")) {
                        rateNum.setText("N/A");
                    } else {
                        rateNum.setText(getStr.getString("cutRate"));
                    }
                    setAdapter(array);
                } else {
                    remindMessage(messageResult);
                }
                break;
        }
    }

    private void setAdapter(List<SalesTargetSecondObj> arry) {
        // The same list object is kept, so the adapter built on it needs only a notify.
        if (arryList == null) {
            arryList = new ArrayList<>();
        } else {
            arryList.clear();
        }
        arryList.addAll(arry);
        // 新建或刷新适配器
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new SalesTargetSecondAdapter(getActivity(), arryList);
            targetList.setAdapter(adapter);
        }

    }

    /**
     * 提示框
     */
    private void remindMessage(String messageResult) {
        // The dialog needs an activity; the OK button just closes it.
        if (getActivity() != null) {
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult,
                    false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Receiver != null) {
            // Undoes the registration made in setReceiver.
            getActivity().unregisterReceiver(Receiver);
        }
    }

    /**
     * 接收消息
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.RefreshSalesTarget":
                    getSalesTargetByYear();
                    getSalesTargetByMonth();
                    break;
            }
        }
    };

    /**
     * 下拉刷新类
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getSalesTargetByYear();
            getSalesTargetByMonth();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }

    }

    /**
     * Toggles a tooltip for month index selectCount on chart page pageCount. Repeating the same
     * pair hides it and resets both to -1, even during the throttle. For example, selectCount 2 on
     * page 0 reads arrayList2.get(2) and labels it with month 3 of currentYear.
     */
    public void SelectReportAction(int selectCount, int pageCount) {
        if (selectCount == this.selectCount && this.pageCount == pageCount) {
            chartLineView.clearContentView();
            progressListView.clearContentView();
            this.selectCount = -1;
            this.pageCount = -1;
        } else {
            // While throttled, taps on a different month or page are ignored.
            if (canDidBool) {
                canDidBool = false;
                progressListView.clearContentView();
                chartLineView.clearContentView();
                if (pageCount == 0) {
                    this.pageCount = pageCount;
                    this.selectCount = selectCount;
                    String timeStr = String.valueOf(currentYear) + "年" + String.valueOf(selectCount + 1) + "月";
                    // Unboxes the stored Double and truncates the fraction, so 12345.6 becomes
                    // "12345", which is then formatted by AddDouhao and given the "元" suffix.
                    String count = String.valueOf((int) ((double) arrayList2.get(selectCount)));
                    String countStr = NumberBusiness.AddDouhao(count) + "元";
                    chartLineView.setContentViewByTag(selectCount, "指标金额", countStr, timeStr);
                }
                if (pageCount == 1) {
                    this.pageCount = pageCount;
                    this.selectCount = selectCount;
                    // Selects the bar and calls getXY before getX and getY are read, so the
                    // tooltip is placed at that bar.
                    progressListView.setSelectCount(selectCount);
                    progressListView.getXY();
                    String timeStr = String.valueOf(currentYear) + "年" + String.valueOf(selectCount + 1) + "月";
                    String count = String.valueOf((int) ((double) arrayList1.get(selectCount)));
                    String countStr = NumberBusiness.AddDouhao(count) + "元";
                    chartLineView.setContentViewByTag(selectCount, "销售金额", countStr, timeStr,
                            progressListView.getX(), progressListView.getY());
                }
                // Starts the one-second throttle after a tooltip is drawn.
                setTimer();
            }
        }
    }

    /**
     * The first run comes after 1000 ms on the timer's thread: it re-enables taps and cancels the
     * timer, so the repeat period never fires.
     */
    public void setTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                canDidBool = true;
                timer.cancel();
            }
        }, 1000, 1000);
    }
}
