/*
 * Shows a month's goal attainment: a list header with a target line chart, actual-value progress
 * bars, store name labels, a month switcher and a total, above a list of stores. Pull-to-refresh,
 * the month arrows, the keyword setter and filter changes all call getGoalAttainmentList. That
 * method sends the current sort, city, month, offset and keyword to GoalAttainmentSyncBusiness.
 * The answer comes back through CallBackApiAnyObj, which fills the list, total and charts and, the
 * first time, seeds the city filter. Dropdown titles are shared through the FilterUrl singleton,
 * and chart taps go through SelectReportAction, which is throttled by a one-second timer.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentObj;
import com.nornemex.app.BussinessLayer.GoalAttainmentSyncBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoalAttainmentListAdapter;
import com.nornemex.app.Tools.Adapter.GoalAttainmentSortAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.Tools.ReportTools.ProgressListView;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.GoalAttainmentDrop;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GoalAttainmentFragment extends Fragment implements CallBackApiAnyObjDelegate, OnFilterDoneListener {


    @BindView(R.id.dropDownMenu)
    GoalAttainmentDrop dropDownMenu;
    private View view;
    private Unbinder butterKnife;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Static, so every instance of this fragment shares the selected month. It holds a "yyyy-MM"
     * string that is passed unchanged to the server and to GetTimeUtil.
     */
    private static String dateStr;
    private ArrayList<CityObj> cityArray;
    /**
     * Bracketed list of quoted city ids, rebuilt by getCityId, for example ["A","C"]. It stays
     * "[]" until a city selection is processed.
     */
    private String cityId = "[]";
    private ArrayList<CityObj> selectedCityArray = new ArrayList<CityObj>();
    private String TitleStr = "";
    /**
     * setAdapter clears the list only while this is 0, and silentRefresh resets it to 0.
     */
    private int offset = 0;
    private GoalAttainmentSortAdapter screenAdapter;
    private String refreshType = "up";
    private String keyWord = "";
    private String positionTitle;

    private GoalAttainmentListAdapter adapter;
    private ArrayList<GoalAttainmentListObj> arrayList;

    private ChartLineView chartLineView;
    private TextView tv_year;
    private TextView tv_amount;
    private LinearLayout ll_name;
    private ProgressListView progressListView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding, setup and the first autoRefresh run only once
        // per fragment instance. setView must come first because setData writes tv_year and
        // setListener uses listView and the arrows, all of which setView looks up.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_goal_attainment, container, false);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            setData();
            setListener();
            refreshView.autoRefresh();
        }
        // A cached view may still be attached to the previous container, and a View cannot be
        // added to a second parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent!=null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setData() {
        dateStr = GetTimeUtil.getCurrentYearMonth();
        tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
    }

    private ImageView iv_left;
    private ImageView iv_right;
    private View convertView;
    private ListView listView;
    /**
     * The chart row is inflated with no root and added as a list header, so the ListView's
     * position 0 is this header. An empty adapter is set at once so the list has an adapter before
     * the first response arrives. The page counts 0 and 1 match the page values that
     * SelectReportAction handles.
     */
    private void setView() {
        listView = (ListView) refreshView.getPullableView();
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goal_attainment,null);
        ll_name = (LinearLayout) convertView.findViewById(R.id.ll_name);
        chartLineView = (ChartLineView) convertView.findViewById(R.id.chartLineView);
        chartLineView.setColor(R.color.relportBlue);
        chartLineView.setBackColor(R.color.relportBlueBack);
        chartLineView.setPageCount(0);
        progressListView = (ProgressListView) convertView.findViewById(R.id.progressListView);
        progressListView.setColor(R.color.btn_true_bgcolor);
        progressListView.setPageCount(1);
        progressListView.setWidth(20);
        tv_year = (TextView) convertView.findViewById(R.id.tv_year);
        tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
        iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
        iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
        listView.addHeaderView(convertView);
        setAdapter(new ArrayList<GoalAttainmentListObj>());
    }

    /**
     * Stores the search keyword and starts a visible refresh, so the next request includes it.
     */
    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
        autoRefresh();
    }
    /**
     * Guarded because it may be called before onCreateView has bound the views. Toggling
     * stackFromBottom to true and back leaves it false while making the ListView redo its layout
     * before the refresh animation starts.
     */
    public void autoRefresh() {
        if ( refreshView !=null && listView!=null) {
            if (!listView.isStackFromBottom()) {
                listView.setStackFromBottom(true);
            }
            listView.setStackFromBottom(false);
            refreshView.autoRefresh();
        }
    }
    /**
     * Fetches page 0 without the pull animation; the pull listener's onRefresh also ends up here.
     */
    public void silentRefresh() {
        if ( refreshView !=null) {
            offset=0;
            refreshType = "up";
            getGoalAttainmentList(offset);
        }
    }
    private void setListener() {
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                silentRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the header, so position 0 is the chart row and is
                // skipped. Each other row opens the detail screen for that store and the current
                // month.
                if(position != 0) {
                    GoalAttainmentListObj obj = (GoalAttainmentListObj) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getActivity(), GoalAttainmentInfoActivity.class);
                    intent.putExtra("month", dateStr);
                    intent.putExtra("store_id", obj.getStore_id());
                    intent.putExtra("store_name", obj.getName());
                    startActivityForResult(intent, 1);
                }
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps dateStr back one month and requests page 0 for it; the offset field itself
                // is not touched.
                dateStr = GetTimeUtil.dateFormat(2, dateStr, -1, "yyyy-MM");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                getGoalAttainmentList(0);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateStr = GetTimeUtil.dateFormat(2, dateStr, 1, "yyyy-MM");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                getGoalAttainmentList(0);
            }
        });
    }

    private void getGoalAttainmentList(int offset){
        // A network type of "null" is treated as offline. Then a toast is shown, and refreshFinish
        // is still called so the pull spinner stops.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            GoalAttainmentSyncBusiness salesPerformanceSyncBusiness = new GoalAttainmentSyncBusiness(this, getActivity());
            salesPerformanceSyncBusiness.getGoalAttainmentList(sortStr, sortCode, cityId, dateStr, offset, keyWord);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    /**
     * Stores the city list (only the first non-empty one is kept), rebuilds cityId and the
     * dropdown title from the selection flags, then refetches with the current filters.
     */
    public void setCityID(List<CityObj> array) {
        setCityArray(array);
        getCityId((ArrayList<CityObj>)array);
        getGoalAttainmentList(offset);
    }

    /**
     * The menu adapter is created only once, so the dropdown is built from whatever cityArray
     * holds at the first call; later calls do nothing.
     */
    private void initFilterDropDownView() {
        String[] titleList = {"城市", "排序"};
        if (screenAdapter == null) {
            screenAdapter = new GoalAttainmentSortAdapter(getActivity(), titleList,this);
            dropDownMenu.setMenuAdapter(getActivity(), screenAdapter, cityArray, 1);
        }
    }


    /**
     * isSelect keeps a comma pending once a selected city has been written, and unselected cities
     * in between keep it pending. Trace for A selected, B not, C selected: A is appended, B leaves
     * the flag set, C adds "," then itself, giving ["A","C"]. With no selection the result is
     * "[]". The city column's title becomes a multi-city label, the single city's name, or the
     * default label.
     */
    private void getCityId(ArrayList<CityObj> arry) {
        selectedCityArray.clear();
        int cityCount = arry.size();
        cityId = "[";
        boolean isSelect = false;
        for(int i = 0; i < cityCount; i++) {
            CityObj cityObj = arry.get(i);
            if (isSelect) {
                isSelect = false;
                if (cityObj.isSelect()) {
                    cityId += ",";
                } else {
                    isSelect = true;
                }
            }
            if(cityObj.isSelect()) {
                selectedCityArray.add(cityObj);
                isSelect = true;
                cityId += "\"" + cityObj.getCity_id() + "\"";
            }
        }
        cityId += "]";
        if (selectedCityArray.size() > 1) {
            FilterUrl.instance().position = 0;
            FilterUrl.instance().positionTitle = "多个条件";
        } else if (selectedCityArray.size()==1){
            FilterUrl.instance().position = 0;
            FilterUrl.instance().positionTitle = selectedCityArray.get(0).getCity_name();
        } else {
            FilterUrl.instance().position = 0;
            FilterUrl.instance().positionTitle = "城市";
        }
        closeDropDownMenu();
    }

    /**
     * Reads the title left in FilterUrl; if ProjectUtil.Filter reduces it to empty, it falls back
     * to the column's default label (0 city, 1 sort). It then updates that column's indicator and
     * closes the menu.
     */
    public void closeDropDownMenu() {
        if (dropDownMenu != null) {
            positionTitle = FilterUrl.instance().positionTitle;
            if (ProjectUtil.Filter(positionTitle).equals("")) {
                switch (FilterUrl.instance().position) {
                    case 0:
                        positionTitle = "城市";
                        break;
                    case 1:
                        positionTitle = "排序";
                        break;
                }
            }
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, positionTitle);
            dropDownMenu.close();
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, Object urlValue) {
        switch (position) {
            case 0:

                break;
            case 1:
                TitleStr = FilterUrl.instance().positionTitle;
                if (positionTitle.equals("0")) {
                    sortStr = "actual";
                } else {
                    sortStr = "target";
                }
                if (TitleStr.equals("由高到低")) {
                    sortCode = "DESC";
                } else {
                    sortCode = "ASC";
                }
                break;
        }
        closeDropDownMenu();
        getGoalAttainmentList(offset);
    }


    /**
     * The adapter wraps arrayList itself, so the list is mutated in place and notifyDataSetChanged
     * is enough. Replacing arrayList with a new object would leave the adapter showing the old
     * one.
     */
    private void setAdapter(List<GoalAttainmentListObj> arry) {
        if (arrayList==null) {
            arrayList = new ArrayList<>();
        }
        if (offset == 0) {
            arrayList.clear();
        }
        arrayList.addAll(arry);
        if (adapter==null) {
            adapter = new GoalAttainmentListAdapter(getActivity(),arrayList, true);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills only while cityArray is empty, so once a non-empty list arrives, later lists are
     * ignored and the dropdown keeps the first list and its selection flags.
     */
    private void setCityArray(List<CityObj> array){
        if (cityArray==null) {
            cityArray = new ArrayList<CityObj>();
        } else {
            if (cityArray.size()>0) {
                return;
            } else {
                cityArray.clear();
            }
        }
        cityArray.addAll(array);
        initFilterDropDownView();
    }

    /**
     * Both stay empty until a sort option is chosen in onFilterDone, and are sent as they are.
     */
    private String sortCode = "";
    private String sortStr = "";
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A response can arrive after the activity is gone, so it returns before touching any
        // view. Otherwise the refresh indicator stops whether the call succeeded or failed, and a
        // failure shows the message in a dialog.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result) {
            switch (type) {
                case "getGoalAttainmentList":
                    setGoalAttainmentInfo((GoalAttainmentObj)obj);
                    setCityArray(((GoalAttainmentObj)obj).getCityArray());
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }

    private GoalAttainmentObj attainmentObj;
    /**
     * Both chart views are drawn against one shared scale: the larger of the two array maxima.
     * Example: targets [50, 80] and actuals [120, 30] give a scale of 120 for both. If every value
     * is 0, the scale is 100 so it is never zero.
     */
    private void setGoalAttainmentInfo(GoalAttainmentObj obj){
        attainmentObj = obj;
        setAdapter(obj.getStoresListArray());
        tv_amount.setText(attainmentObj.getAllActual());
        setCityArray(obj.getCityArray());

        chartLineView.clearContentView();
        progressListView.clearContentView();
        ll_name.removeAllViews();

        // Collections.max throws on an empty collection, so the scaling runs only when both arrays
        // have data.
        if (obj.getActualArray().size()!=0 && obj.getTargetArray().size()!=0) {
            Double max1 = Collections.max(obj.getTargetArray());
            Double max2 = Collections.max(obj.getActualArray());
            if (max1 < max2) {
                max1 = max2;
            }
            if (max1==0) {
                chartLineView.upData(obj.getTargetArray(), 100);
                progressListView.upData(obj.getActualArray(), 100);
            } else {
                chartLineView.upData(obj.getTargetArray(),max1);
                progressListView.upData(obj.getActualArray(),max1);
            }
            // One equally weighted label per store, so the names spread evenly across the chart
            // width.
            for (GoalAttainmentListObj bean : obj.getStoresArray()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(getActivity());
                tv.setTextSize(10);
                tv.setTextColor(getActivity().getResources().getColor(R.color.color_chart_tv));
                tv.setText(bean.getName());
                tv.setGravity(Gravity.CENTER);
                layoutParams.weight = 1;
                layoutParams.setMargins(3, 3, 3, 0);
                tv.setLayoutParams(layoutParams);
                ll_name.addView(tv);
            }

            //支持单个添加
            if (obj.getStoresArray().size()==1){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(getActivity());
                tv.setTextSize(10);
                tv.setTextColor(getActivity().getResources().getColor(R.color.color_chart_tv));
                tv.setText("");
                tv.setGravity(Gravity.CENTER);
                layoutParams.weight = 1;
                layoutParams.setMargins(3, 3, 3, 0);
                tv.setLayoutParams(layoutParams);
                ll_name.addView(tv);
            }
        } else {
            // If either array is empty, a fixed scale of 100 is used and the name row stays empty.
            chartLineView.upData(obj.getTargetArray(), 100);
            progressListView.upData(obj.getActualArray(), 100);
        }
    }

    /**
     * Both -1 means no bar is selected; together they identify the last tapped bar and its page.
     */
    private int selectCount = -1;
    private int pageCount = -1;
    /**
     * Tapping the bar that is already selected hides its tooltip. Any other tap is honoured only
     * while canDidBool is true, which setTimer restores after a second. Page 0 shows the target
     * amount on the line chart; page 1 shows the actual amount at the progress bar's coordinates.
     */
    public void SelectReportAction(int count, int page) {
        if (count == selectCount && pageCount == page) {
            chartLineView.clearContentView();
            progressListView.clearContentView();
            selectCount = -1;
            pageCount = -1;
        } else if (canDidBool) {
            canDidBool = false;
            progressListView.clearContentView();
            chartLineView.clearContentView();

            if (page == 0) {
                pageCount = page;
                selectCount = count;
                // The value is truncated to an int, so 12345.9 becomes "12345" before
                // NumberBusiness.AddDouhao and the currency suffix. attainmentObj must already be
                // set by a response, and count must be within the array.
                String conutStr = String.valueOf((int)attainmentObj.getTargetArray().get(count).doubleValue());
                String dfonut = NumberBusiness.AddDouhao(conutStr) + "元";
                chartLineView.setContentViewByTag(count, "指标金额", dfonut, GetTimeUtil.getYearMonth(dateStr));

            }

            if (page == 1) {
                pageCount = page;
                selectCount = count;
                progressListView.setSelectCount(count);
                // setSelectCount and getXY are called before getX and getY, which then supply the
                // tooltip's anchor position.
                progressListView.getXY();

                String conutStr = String.valueOf((int)attainmentObj.getActualArray().get(count).doubleValue());
                String dfonut = NumberBusiness.AddDouhao(conutStr) + "元";
                chartLineView.setContentViewByTag(count, "销售金额", dfonut, GetTimeUtil.getYearMonth(dateStr), progressListView.getX(), progressListView.getY());

            }
            setTimer();
        }
    }

    Timer timer;
    private boolean canDidBool = true;
    /**
     * The task runs once after 1000 ms on the Timer's thread, re-enables taps and cancels its own
     * timer, so the period never repeats.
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

    /**
     * Builds the reminder dialog with a single confirm button that dismisses it.
     */
    private void remindMessage(String remindStr){
        RemindDialag remindDialag = new RemindDialag(getActivity(),R.style.loading_dialog,"提示", remindStr,false,true,null,"确定");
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
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
