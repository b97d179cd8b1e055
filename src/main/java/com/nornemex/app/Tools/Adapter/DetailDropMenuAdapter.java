/*
 * Supplies the pages of a drop-down filter menu: titles from the constructor, a bottom margin per
 * page, and a view for each of the first three pages, a city grid, a segment grid and a sort grid.
 * Each builder receives the same OnFilterDoneListener, so a choice in any page reports back
 * through one callback. The segment page is built either from the segments passed in or, when none
 * were passed, from the stores StoreManager returns, led by a catch-all entry.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.StoreSortObj;
import com.nornemex.app.Tools.Utils.UIUtil;
import com.nornemex.app.Tools.View.BetterDoubleGridView;
import com.nornemex.app.Tools.View.CityGridView;
import com.nornemex.app.Tools.View.SortGridView;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

public class DetailDropMenuAdapter implements MenuAdapter{

    private final Context mContext;
    private String[] titles;
    private ArrayList<etms_segmentationObj> siftArray;
    private ArrayList<StoreObj> storeListArry;

    /**
     * 筛选完成接口
     */
    private OnFilterDoneListener onFilterDoneListener;

    /**
     * siftArray must not be null, since createBetterDoubleGrid reads its size.
     */
    public DetailDropMenuAdapter(Context context, String[] titles, ArrayList<etms_segmentationObj> siftArray, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.siftArray = siftArray;
        this.storeListArry = storeListArry;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    /**
     * The menu has as many pages as titles, but getView only builds views for the first three.
     */
    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Page index 3 gets no bottom margin; every other page gets UIUtil.dp applied to 140.
        if (position == 3){
            return 0;
        }
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Starts from the container's existing child at this index; pages 0 to 2 always get a
        // newly built view, while any other index returns that child, or null if there is none.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                view = createCityListView();
                break;
            case 1:
                view = createBetterDoubleGrid();
                break;
            case 2:
                view = createSortListView();
                break;
            default:
                break;
        }
        return view;
    }

    private View createCityListView(){
        ArrayList<etms_city> selectArray = new ArrayList<>();
        ArrayList<etms_city> cityArray = new ArrayList<>();       //上面是选过的数组，下面是没选的数组，现在置空

        return new CityGridView(mContext)
                .setmTopGridData(selectArray)
                .setmBottomGridList(cityArray)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
    }

    /**
     * Builds two fixed sort options, sales and monthly sales, named from string resources and each
     * carrying the same pair of direction labels.
     */
    private View createSortListView(){
        ArrayList<StoreSortObj> salesArry = new ArrayList<>();
        StoreSortObj storeSortObjOne = new StoreSortObj();
        storeSortObjOne.name = mContext.getResources().getString(R.string.sales);
        storeSortObjOne.highToLow = "由高到低";
        storeSortObjOne.lowToHigh = "由低到高";
        salesArry.add(storeSortObjOne);

        StoreSortObj storeSortObjTwo = new StoreSortObj();
        storeSortObjTwo.name = mContext.getResources().getString(R.string.month_sales);
        storeSortObjTwo.highToLow = "由高到低";
        storeSortObjTwo.lowToHigh = "由低到高";
        salesArry.add(storeSortObjTwo);

        return new SortGridView(mContext)
                .setmBottomGridList(salesArry)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
    }

    private View createBetterDoubleGrid(){
        ArrayList<etms_segmentationObj> array = new ArrayList<>();

        // With no segments given, the list starts with the selected catch-all entry that has an
        // empty code, followed by one entry per store in the order StoreManager returns them;
        // stores sharing a segment each add their own entry, and a null store list leaves only the
        // catch-all.
        if (siftArray.size() == 0) {
            etms_segmentationObj segmentationObj = new etms_segmentationObj();
            segmentationObj.segment_code = "";
            segmentationObj.segment_name = "不限";
            segmentationObj.isSelect = true;
            array.add(segmentationObj);

            ArrayList<rms_store> storeListArry = new StoreManager(mContext).getStoreList();
            if (storeListArry != null){
                for (rms_store obj : storeListArry) {
                    etms_segmentationObj segObj = new etms_segmentationObj();
                    segObj.segment_code = obj.segment_code;
                    segObj.segment_name = obj.segment_name;
                    array.add(segObj);
                }
            }
        } else {
            // Each given segment is copied into a new object with its code, id, name and
            // selection, so the grid works on its own objects and isSelect changes there leave
            // siftArray's entries as they were.
            for(etms_segmentationObj obj : siftArray){
                etms_segmentationObj newObj = new etms_segmentationObj();
                newObj.segment_code = obj.segment_code;
                newObj.segment_id = obj.segment_id;
                newObj.segment_name = obj.segment_name;
                newObj.isSelect = obj.isSelect;
                array.add(newObj);
            }
        }

        return new BetterDoubleGridView(mContext)
                .setmBottomGridList(array)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
    }

    /**
     * Reports the choice num with empty strings for the other two arguments, and does nothing when
     * no listener was given.
     */
    private void onFilterDone(int num) {
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(num, "","");
        }
    }
}
