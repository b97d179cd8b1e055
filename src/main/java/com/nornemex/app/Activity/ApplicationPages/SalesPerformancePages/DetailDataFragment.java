/*
 * Shows a paged list of stores that can be filtered by city, segment and sort order, and opens a
 * store's detail screen on tap. onCreateView builds the view once, binds it, registers listeners
 * and starts a refresh. Each request goes through getGoalAttainmentList, which sends the current
 * cityId, levelStr, sortStr, sortCode, offset and keyWord to GoalAttainmentSyncBusiness. Results
 * return through CallBackApiAnyObj, which fills the list, rebuilds the segment options and seeds
 * the city menu. Filter changes arrive through onFilterDone or setCityID, rewrite the request
 * strings, update the menu title through the shared FilterUrl singleton, and request again.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailDataListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.BussinessLayer.GoalAttainmentSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DetailDropMenuAdapter;
import com.nornemex.app.Tools.Adapter.DetailStoreListAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.DetailDropDownMenu;
import com.nornemex.app.Tools.View.views.RefreshListView;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.List;

public class DetailDataFragment extends Fragment implements CallBackApiAnyObjDelegate, OnFilterDoneListener{

    /**
     * Injected by ButterKnife in onCreateView and null before that, which is why the public
     * refresh methods check refreshView and listView first.
     */
    @BindView(R.id.dropDownMenu)
    DetailDropDownMenu dropDownMenu;
    @BindView(R.id.lv_storeList)
    RefreshListView listView;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;

    private DetailStoreListAdapter adapter;
    private Unbinder butterKnife;
    private View view;

    /**
     * Rows backing the adapter; setAdapter clears them when offset is 0, so a first page replaces
     * the list and any other offset appends to it.
     */
    private ArrayList<DetailDataListObj> arrayList;
    private String positionTitle; //筛选title
    /**
     * Segment options for the 筛选 menu; setSiftArray always puts a synthetic 不限 entry first.
     */
    private ArrayList<etms_segmentationObj> siftArray = new ArrayList<>();// 筛选的展示数据集
    /**
     * Filled from the first non-empty city list and then kept, because setCityArray returns early
     * once it holds entries.
     */
    private ArrayList<CityObj> cityArray; //保存的城市
    private ArrayList<CityObj> selectedCityArray = new ArrayList<>();// 被选中的城市

    private DetailDropMenuAdapter screenAdapter;
    private String TitleStr = "";

    /**
     * Request filter as array text of quoted ids, for example ["a","c"]; it starts as the empty
     * array "[]".
     */
    private String cityId = "[]";
    private int offset = 0;
    private String refreshType = "up";

    private String keyWord = "";

    private String levelStr = "[]";
    private String sortCode = "";
    private String sortStr = "";

    private DetailDataObj detailDataObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so inflation, binding, listeners and the first refresh
        // happen only once per fragment instance.
        if(view == null){
            view = inflater.inflate(R.layout.fragment_detail_data, container, false);
            butterKnife = ButterKnife.bind(this,view);
            setData();
            setListener();
            refreshView.autoRefresh();
        }
        // A cached view may still be attached to the container from an earlier call, and a View
        // cannot be added to a second parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setData(){

    }

    /**
     * The keyword is only stored here and is sent with the next request, which autoRefresh starts.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        autoRefresh();
    }

    /**
     * 自动刷新
     */
    public void autoRefresh(){
        // Does nothing before the views are bound. The stackFromBottom toggle always leaves the
        // list with stackFromBottom false, whatever it was before.
        if (refreshView != null && listView != null) {
            if (!listView.isStackFromBottom()) {
                listView.setStackFromBottom(true);
            }
            listView.setStackFromBottom(false);
            refreshView.autoRefresh();
        }
    }

    /**
     * 下拉刷新
     */
    public void silentRefresh(){
        if (refreshView != null) {
            // Resets paging so the response replaces the current rows instead of being appended to
            // them.
            offset = 0;
            refreshType = "up";
            getGoalAttainmentList(offset);
        }
    }

    private void setListener(){
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                silentRefresh();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's store id and name are passed to DetailByStoreActivity, which is
                // started with request code 1.
                DetailDataListObj obj = (DetailDataListObj)parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(),DetailByStoreActivity.class);
                intent.putExtra("store_id",obj.getStore_id());
                intent.putExtra("store_name",obj.getStore_name());
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * 列表网络请求
     * @param offset
     */
    private void getGoalAttainmentList(int offset){
        // getCurrentNetType reports no connection as the text "null". In that case no request is
        // made, and the refresh indicator is finished here so it does not keep spinning.
        if(!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
            GoalAttainmentSyncBusiness business = new GoalAttainmentSyncBusiness(this,getActivity());
            business.getDetailStoreList(cityId, levelStr, sortStr, sortCode, offset, keyWord);
        }
        else{
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 给城市赋值
     * @param array
     */
    public void setCityID(List<CityObj> array){
        setCityArray(array);
        getCityId((ArrayList<CityObj>) array);
        getGoalAttainmentList(offset);
    }


    /**
     * 构造筛选view
     */
    private void initFilterDropDownView() {
        // Clears the shared FilterUrl state before the menu is built with three headers, the saved
        // cities and this fragment as the filter listener.
        FilterUrl.instance().clear();
        String headers[] = {"城市", "筛选", "排序"};
        screenAdapter = new DetailDropMenuAdapter(getActivity(), headers, siftArray, this);
        dropDownMenu.setMenuAdapter(getActivity(), screenAdapter, cityArray, 3);
    }

    /**
     * The isSelect flag records that an id has already been written and carries across unselected
     * entries, so commas appear only between selected ids. For flags [T,F,T] with ids a,b,c the
     * steps are ["a", then a skip, then ,"c", giving ["a","c"]. With no city selected the result
     * is "[]".
     */
    private void getCityId(ArrayList<CityObj> arry) {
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
                cityId += "\"" + cityObj.getCity_id() + "\"";
            }
        }
        cityId += "]";
        // The city header reads 多个条件 for several cities, the city's name for one, and 城市 for none.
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
     * Builds levelStr from the selected segments' segment_id, using the same comma logic as
     * getCityId.
     */
    private void getLevelStr(){
        int siftCount = siftArray.size();
        levelStr = "[";
        boolean isSelect = false;
        for (int i = 0; i < siftCount; i++) {
            etms_segmentationObj cityObj = siftArray.get(i);
            if (isSelect) {
                isSelect = false;
                if (cityObj.isSelect) {
                    levelStr += ",";
                } else {
                    isSelect = true;
                }
            }
            if (cityObj.isSelect) {
                isSelect = true;
                levelStr += "\"" + cityObj.segment_id + "\"";
            }
        }
        levelStr += "]";
    }

    public void closeDropDownMenu(){
        if (dropDownMenu != null) {
            positionTitle = FilterUrl.instance().positionTitle;
            // When the shared title filters to empty, the header falls back to its default name by
            // position. A position above 2 keeps the title unchanged.
            if (ProjectUtil.Filter(positionTitle).equals("")) {
                switch (FilterUrl.instance().position) {
                    case 0:
                        positionTitle = "城市";
                        break;
                    case 1:
                        positionTitle = "筛选";
                        break;
                    case 2:
                        positionTitle = "排序";
                        break;
                }
            }
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, positionTitle);
            dropDownMenu.close();
        }
    }

    @Override
    public void onFilterDone(int position, String positionTitle, Object object) {
        // Position 0 (city) returns at once, without closing the menu or sending a request.
        if (position == 0) {
            return;
        } else if (position == 1) {
            //筛选
            siftArray.clear();
            // The segment selection is copied from the shared FilterUrl.selectArray before
            // levelStr is rebuilt from it.
            siftArray.addAll(FilterUrl.instance().selectArray);
            getLevelStr();
        } else if (position == 2) {
            //排序
            TitleStr = FilterUrl.instance().positionTitle;
            // The positionTitle parameter picks the field, "0" for amount and anything else for
            // sumamount. The shared FilterUrl title picks the direction, 由高到低 for DESC and
            // otherwise ASC.
            if(positionTitle.equals("0")){
                sortStr = "amount";
            }
            else{
                sortStr = "sumamount";
            }
            if(TitleStr.equals("由高到低")){
                sortCode = "DESC";
            }else{
                sortCode = "ASC";
            }
        }
        closeDropDownMenu();
        getGoalAttainmentList(offset);
    }

    /**
     * The adapter is created once over arrayList itself, so later pages only need
     * notifyDataSetChanged.
     */
    private void setAdapter(List<DetailDataListObj> arry){
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        if (offset == 0) {
            arrayList.clear();
        }
        arrayList.addAll(arry);
        if (adapter == null) {
            adapter = new DetailStoreListAdapter(getActivity(), arrayList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after every successful list response, so the options are reset to 不限 (selected) plus
     * the server's segments. levelStr is not rebuilt here and keeps the last chosen filter.
     */
    private void setSiftArray(List<etms_segmentationObj> array) {
        siftArray.clear();
        etms_segmentationObj segmentationObj = new etms_segmentationObj();
        segmentationObj.segment_code = "";
        segmentationObj.segment_name = "不限";
        segmentationObj.isSelect = true;
        siftArray.add(segmentationObj);
        siftArray.addAll(array);
    }

    /**
     * 城市初始化
     * @param array
     */
    private void setCityArray(List<CityObj> array){
        if(cityArray == null){
            cityArray = new ArrayList<>();
        }
        else{
            if(cityArray.size() > 0){
                return;
            }
            cityArray.clear();
        }
        cityArray.addAll(array);
        initFilterDropDownView();
    }
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type){
        // Responses that arrive after the activity is gone are dropped, because the views and the
        // dialog need a live activity.
        if(getActivity() == null || getActivity().isDestroyed()){
            return;
        }
        // The refresh indicator is finished on both success and failure. Only the
        // getDetailStoreList type is handled.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if(result){
            switch(type){
                case "getDetailStoreList":
                    setGoalAttainmentInfo((DetailDataObj)obj);
                    setSiftArray(((DetailDataObj) obj).getSegmentArray());
                    setCityArray(((DetailDataObj) obj).getCityArray());
                    break;
            }
        }
        else{
            remindMessage(messageResult);
        }
    }

    private void setGoalAttainmentInfo(DetailDataObj detailDataObj){
        this.detailDataObj = detailDataObj;
        setAdapter(detailDataObj.getArray());
    }

    private void remindMessage(String messageResult) {
        // Builds a 提示 dialog showing the server message; its 确定 button dismisses it.
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult
                , false, true, null, "确定");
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
        // Releases the ButterKnife bindings made in onCreateView.
        if(butterKnife != null){
            butterKnife.unbind();
        }
    }
}
