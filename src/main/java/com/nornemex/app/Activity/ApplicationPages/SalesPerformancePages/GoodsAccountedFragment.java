/*
 * Shows a month's goods sales breakdown as a pie chart plus a list, grouped by goods group, SKU,
 * category or brand, and lets the user change the month, the grouping, the city filter and the
 * sort order. Every change leads into getGoodsAccountedList, which sends a request through
 * GoalAttainmentSyncBusiness. The answer returns through CallBackApiAnyObj, which fills the header
 * total, the chart and the list adapter. The chart, month arrows and grouping radios live in a
 * list header inflated in setView, so setView must run before setData and setListener. Filter tab
 * titles pass through the shared FilterUrl singleton: initFilterDropDownView clears it, getCityId
 * and onFilterDone set or read it, and closeDropDownMenu shows it.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedObj;
import com.nornemex.app.BussinessLayer.GoalAttainmentSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoodsAccountedListAdapter;
import com.nornemex.app.Tools.Adapter.GoodsAccountedSortAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.ChartView;
import com.nornemex.app.Tools.View.GoodsAccpuntedDrop;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own network callback, drop-down filter listener and radio listener, so each request
 * is built from whatever the fields hold at the moment it is sent.
 */
public class GoodsAccountedFragment extends Fragment implements CallBackApiAnyObjDelegate, OnFilterDoneListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.dropDownMenu)
    GoodsAccpuntedDrop dropDownMenu;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.emptyView)
    View emptyView;

    private View view;
    private Unbinder butterKnife;

    /**
     * Array-style string of quoted selected city ids, rebuilt by getCityId; the default empty
     * brackets are sent until cities are chosen.
     */
    private String cityId = "[]";
    private ArrayList<CityObj> selectedCityArray = new ArrayList<>();
    private String TitleStr = "";
    /**
     * Created once and then cleared or appended in place, so the adapter built around it keeps
     * seeing the same instance.
     */
    private ArrayList<GoodsAccountedListObj> arrayList;//listview的列表数据
    /**
     * Only ever set to 0 in this class, so setAdapter always replaces the rows rather than
     * appending.
     */
    private int offset = 0;
    private String refreshType = "up";
    private String keyWord = "";

    private ArrayList<CityObj> cityArray;
    /**
     * Grouping sent with each request and to the detail screen; onCheckedChanged sets it to group,
     * sku, category or brand, and setGoalAttainmentInfo picks the list heading from it.
     */
    private String type = "group";
    private String sortCode = "";//排序方式  升序：ASC   降序：DESC
    private String sortStr = "";//排序字段：actual 或 quantity

    private TextView tv_amount;
    private TextView tv_year;
    /**
     * Selected month in the yyyy-MM form the arrow handlers format it in; starts at the current
     * month in setData.
     */
    private String dateStr;

    private ImageView iv_left;
    private ImageView iv_right;
    private RadioButton rb_group;
    private String positionTitle;

    private GoodsAccountedListAdapter adapter;
    private GoodsAccountedSortAdapter screenAdapter;
    private ListView listView;
    private ChartView chartView;
    private TextView tv_title_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused, so showing the fragment again
        // keeps the loaded data and listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_goods_accounted, container,
                    false);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            setData();
            setListener();
        }

        // A View can have only one parent, so the cached view is detached from its old container
        // before the framework attaches it again; otherwise adding it throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

    /**
     * Checking rb_group fires onCheckedChanged, because setView registered the listener first, so
     * the first load starts through the same path as a grouping change.
     */
    private void setData() {
        dateStr = GetTimeUtil.getCurrentYearMonth();
        tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
        rb_group.setChecked(true);
    }


    /**
     * The chart, total, month arrows and grouping radios sit in a header added to the
     * pull-to-refresh list, so they scroll with it and take list position 0. Setting an empty
     * adapter here makes arrayList and adapter exist before any response arrives.
     */
    private void setView() {
        listView = (ListView) refreshView.getPullableView();
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_goods_accounted, null);
        listView.addHeaderView(convertView);
        chartView = (ChartView) convertView.findViewById(R.id.chartView);
        tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
        RadioGroup radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        rb_group = (RadioButton) convertView.findViewById(R.id.rb_group);
        tv_year = (TextView) convertView.findViewById(R.id.tv_year);
        iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
        iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
        tv_title_list = (TextView) convertView.findViewById(R.id.tv_title_list);

        setAdapter(new ArrayList<GoodsAccountedListObj>());
    }


    /**
     * Stores the search word that getGoodsAccountedList sends with the next request.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        autoRefresh();
    }
    public void autoRefresh() {

    }

    /**
     * Restarts from the first page; the null check skips calls that arrive before onCreateView has
     * bound the layout.
     */
    public void silentRefresh() {
        if (refreshView != null) {
            offset = 0;
            refreshType = "up";
            getGoodsAccountedList(offset);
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
                // Position 0 is the header view, so only real rows open the detail screen;
                // getItemAtPosition on a list with a header maps the position past the header.
                if (position != 0) {
                    GoodsAccountedListObj obj = (GoodsAccountedListObj) parent.getItemAtPosition(position);
                    // Passes the current month and grouping so the detail screen matches the row
                    // as it is listed here.
                    Intent intent = new Intent(getActivity(), GoodsAccountedInfoActivity.class);
                    intent.putExtra("month", dateStr);
                    intent.putExtra("id", obj.getId());
                    intent.putExtra("title", obj.getName());
                    intent.putExtra("goods_type", type);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //上个月份
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateStr = GetTimeUtil.dateFormat(2, dateStr, -1, "yyyy-MM");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                // Reloads from offset 0 for the new month; the offset field is not touched here.
                getGoodsAccountedList(0);

            }
        });

        //下个月份
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateStr = GetTimeUtil.dateFormat(2, dateStr, 1, "yyyy-MM");
                tv_year.setText(GetTimeUtil.getYearMonth(dateStr));
                getGoodsAccountedList(0);

            }
        });

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the four cases leaves type unchanged but still triggers a refresh.
        switch (checkedId) {
            case R.id.rb_group:
                type = "group";
                break;
            case R.id.rb_sku:
                type = "sku";
                break;
            case R.id.rb_category:
                type = "category";
                break;
            case R.id.rb_brand:
                type = "brand";
                break;
            default:
                break;
        }

        refreshView.autoRefresh();
    }

    private void getGoodsAccountedList(int offset) {
        // The network util reports no connection as the literal string "null", not a Java null. In
        // that case no callback will arrive, so the refresh indicator is finished here.
        String netType = NetworkTypeUtils.getCurrentNetType(getActivity());
        if (!netType.equals("null")) {
            new GoalAttainmentSyncBusiness(this, getActivity()).getGoodsAccountedList(cityId, dateStr, type, sortStr, sortCode, offset, keyWord);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * The list must really be an ArrayList because of the cast for getCityId. The city list goes
     * into the drop-down only if none was stored before; then the selected ids are rebuilt and the
     * list reloaded.
     */
    public void setCityID(List<CityObj> array) {
        setCityArray(array);
        getCityId((ArrayList<CityObj>) array);
        getGoodsAccountedList(offset);
    }


    /**
     * Clears the shared filter state, then builds the two-tab menu, city then sort, only on the
     * first call; later calls keep the existing adapter and city list.
     */
    private void initFilterDropDownView() {
        FilterUrl.instance().clear();
        String[] titleList = {
                "城市",
                "排序"};

        if (screenAdapter == null) {
            screenAdapter = new GoodsAccountedSortAdapter(getActivity(), titleList, this);
            dropDownMenu.setMenuAdapter(getActivity(), screenAdapter, cityArray, 2);
        }

    }

    /**
     * 获取城市ID CODE
     *
     * @param arry
     */
    private void getCityId(ArrayList<CityObj> arry) {
        // Builds cityId from the selected cities in list order. isSelect carries whether an id has
        // been written, so a comma goes before each later id even when unselected cities lie
        // between. With A selected, B not and C selected the result is ["A","C"] with the ids
        // quoted; with none selected it is [].
        selectedCityArray.clear();
        int cityCount = arry.size();
        cityId = "[";
        boolean isSelect = false;
        for (int i = 0; i < cityCount; i++) {
            CityObj cityObj = arry.get(i);
            if (isSelect) {
                isSelect = false;
                if (cityObj.isSelect()) {
                    cityId += ",";
                } else {
                    isSelect = true;
                }
            }
            if (cityObj.isSelect()) {
                selectedCityArray.add(cityObj);
                isSelect = true;
                cityId += ("\"" + cityObj.getCity_id() + "\"");
            }
        }
        cityId += "]";

        // The city tab title becomes the multiple-conditions label for two or more cities, that
        // city's name for one, and the default city label for none.
        if (selectedCityArray.size() > 1) {
            FilterUrl.instance().position = 0;
            FilterUrl.instance().positionTitle = "多个条件";
        } else if (selectedCityArray.size() == 1) {
            FilterUrl.instance().position = 0;
            FilterUrl.instance().positionTitle = selectedCityArray.get(0).getCity_name();
        } else {
            FilterUrl.instance().position = 0;
            FilterUrl.instance().positionTitle = "城市";
        }
        closeDropDownMenu();
    }

    /**
     * Writes the current FilterUrl title onto the tab at FilterUrl.position and closes the menu.
     * When no title is set it falls back to the default label of tab 0 or tab 1. The null check
     * covers calls made before the menu is bound.
     */
    public void closeDropDownMenu() {
        if (dropDownMenu != null) {
            positionTitle = FilterUrl.instance().positionTitle;
            if (positionTitle == null) {
                switch (FilterUrl.instance().position) {
                    case 0:
                        positionTitle = "城市";
                        break;
                    case 1:
                        positionTitle = "排序";
                        break;
                    default: break;
                }
            }
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, positionTitle);
            dropDownMenu.close();
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, Object object) {
        // Only position 1, the sort tab, changes request parameters; any other position just
        // closes the menu and reloads.
        switch (position) {
            case 1:
                TitleStr = FilterUrl.instance().positionTitle;
                // The positionTitle argument picks the field, "0" for quantity and anything else
                // for actual. The direction comes from the title stored in FilterUrl: the
                // high-to-low label gives DESC, any other title gives ASC.
                if (positionTitle.equals("0")) {
                    sortStr = "quantity";
                }
                else {
                    sortStr = "actual";
                }
                if (TitleStr.equals("由高到低")) {
                    sortCode = "DESC";
                } else {
                    sortCode = "ASC";
                }
                break;
            default:break;
        }
        closeDropDownMenu();
        getGoodsAccountedList(offset);
    }

    /**
     * Replaces the rows when offset is 0 and appends otherwise. The adapter is created on the
     * first call around arrayList and is afterwards only notified, since it holds that same list
     * object.
     */
    private void setAdapter(List<GoodsAccountedListObj> arry) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }

        if (offset == 0) {
            arrayList.clear();
        }

        arrayList.addAll(arry);
        if (adapter == null) {
            adapter = new GoodsAccountedListAdapter(getActivity(), arrayList, true);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the city list only while none is stored: a non-empty cityArray returns at once, so
     * later responses never replace the drop-down cities. After storing, the drop-down is built.
     */
    private void setCityArray(List<CityObj> array) {
        if (cityArray == null) {
            cityArray = new ArrayList<>();
        } else if (cityArray.size() > 0) {
            return;
        } else {
            cityArray.clear();
        }

        cityArray.addAll(array);
        initFilterDropDownView();
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A response can arrive after the activity is gone, when touching views or resources would
        // fail, so it is dropped.
        if (getActivity() == null || getActivity().isDestroyed())
            return;

        // The refresh indicator is finished on success and on failure alike.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result) {
            switch (type) {
                case "getGoodsAccountedList":
                    setGoalAttainmentInfo((GoodsAccountedObj) obj);
                    setCityArray(((GoodsAccountedObj) obj).getCityArray());
                    break;
                default:
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }


    /**
     * Fills the header total, picks the list heading for the current grouping, replaces the rows,
     * then rebuilds the pie chart.
     */
    private void setGoalAttainmentInfo(GoodsAccountedObj accountedObj) {
        tv_amount.setText(accountedObj.getAllActual());
        setCityArray(accountedObj.getCityArray());
        switch (type) {
            case "group":
                tv_title_list.setText("商品/商品组");
                break;
            case "sku":
                tv_title_list.setText("单品SKU");
                break;
            case "category":
                tv_title_list.setText("类别");
                break;
            case "brand":
                tv_title_list.setText("品牌");
                break;
            default:break;
        }
        setAdapter(accountedObj.getArray());

        ArrayList<ChartView.Entity> array = new ArrayList();
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.pie_one));
        colors.add(getResources().getColor(R.color.pie_two));
        colors.add(getResources().getColor(R.color.pie_three));
        colors.add(getResources().getColor(R.color.pie_four));
        colors.add(getResources().getColor(R.color.pie_five));
        colors.add(getResources().getColor(R.color.pie_six));
        colors.add(getResources().getColor(R.color.pie_seven));
        colors.add(getResources().getColor(R.color.pie_eight));
        colors.add(getResources().getColor(R.color.pie_nine));
        colors.add(getResources().getColor(R.color.pie_ten));
        // Each pie entry takes the color at its own index in the color list, so the first slice
        // uses pie_one and the second pie_two. Each entry also carries the item's name, its
        // display string, and its actual value parsed with Integer.valueOf.
        for (int i = 0; i < accountedObj.getPieArray().size(); i++) {
            GoodsAccountedListObj obj = accountedObj.getPieArray().get(i);
            ChartView.Entity entity = new ChartView.Entity(obj.getName(), obj.getActual_str(), Integer.valueOf(obj.getActual()), colors.get(i));
            array.add(entity);
        }
        chartView.setEntities(array);
    }

    private void remindMessage(String messageResult) {
        // Alert built with a single confirm button, whose click dismisses it.
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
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
        // Releases the ButterKnife bindings made in onCreateView; the field stays null when the
        // view was never created.
        if (butterKnife != null)
            butterKnife.unbind();
    }


}
