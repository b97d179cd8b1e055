/*
 * Supplies the panels of a drop-down filter menu: one title per tab and, for tabs 0 to 2, a newly
 * built view (a city grid, a segmentation grid and a sort grid). Every panel gets the same
 * OnFilterDoneListener, so a choice in any panel is reported through one callback. The
 * segmentation panel copies the caller's siftArray when it has entries; otherwise it builds its
 * list from the stores returned by StoreManager.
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

public class DropMenuAdapter implements MenuAdapter {

    private final Context mContext;
    /**
     * The length of this array sets the number of tabs, and getMenuTitle indexes it directly.
     */
    private String[] titles;
    private ArrayList<etms_segmentationObj> siftArray;
    private ArrayList<StoreObj> storeListArry;
    private OnFilterDoneListener onFilterDoneListener;
    public DropMenuAdapter(Context context, String[] titles, ArrayList<etms_segmentationObj> siftArray,OnFilterDoneListener onFilterDoneListener) {
        mContext = context;
        this.titles = titles;
        this.siftArray = siftArray;
        this.storeListArry = storeListArry;
        this.onFilterDoneListener =onFilterDoneListener;
    }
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
        // Tab 3 gets no bottom margin; every other tab keeps 140 dp below its panel, converted to
        // pixels for this context.
        if (position == 3) {
            return 0;
        }
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Starts from the child already in the container at this position. Tabs 0 to 2 replace it
        // with a new view on each call. Tab 3 and any other position return that existing child,
        // or null when the container has no child there.
        View view =parentContainer.getChildAt(position);
        switch (position){
            case 0:
                view = createCityListView();
                break;
            case 1:
                view = createBetterDoubleGrid();
                break;
            case 2:
                view = createSortListView();
                break;
            case 3:
        }
        return view;
    }

    private View createCityListView() {
        ArrayList<etms_city> selectArray=new ArrayList<>();
        ArrayList<etms_city> cityArray=new ArrayList<>();
       // Both grid lists start empty, so the city panel gets no data from this adapter.
       return new CityGridView(mContext).setmTopGridData(selectArray).setmBottomGridList(cityArray).setOnFilterDoneListener(onFilterDoneListener).build();
    }

    private View createSortListView() {
        // Builds four sort criteria in a fixed order, with names from string resources, each
        // paired with the same descending and ascending labels.
        ArrayList<StoreSortObj> salesArry=new ArrayList<>();
        StoreSortObj storeSortObjOne=new StoreSortObj();
        storeSortObjOne.name =mContext.getResources().getString(R.string.sales);
        storeSortObjOne.highToLow="由高到低";
        storeSortObjOne.lowToHigh="由低到高";
        salesArry.add(storeSortObjOne);
        StoreSortObj storeSortObjTwo=new StoreSortObj();
        storeSortObjTwo.name = mContext.getResources().getString(R.string.month_sales);
        storeSortObjTwo.highToLow="由高到低";
        storeSortObjTwo.lowToHigh="由低到高";
        salesArry.add(storeSortObjTwo);
        StoreSortObj storeSortObjThree=new StoreSortObj();
        storeSortObjThree.name =mContext.getResources().getString(R.string.guest_unit_price);
        storeSortObjThree.highToLow="由高到低";
        storeSortObjThree.lowToHigh="由低到高";
        salesArry.add(storeSortObjThree);
        StoreSortObj storeSortObjFour=new StoreSortObj();
        storeSortObjFour.name =mContext.getResources().getString(R.string.number_flow);
        storeSortObjFour.highToLow="由高到低";
        storeSortObjFour.lowToHigh="由低到高";
        salesArry.add(storeSortObjFour);

        return new SortGridView(mContext).setmBottomGridList(salesArry).setOnFilterDoneListener(onFilterDoneListener).build();
    }

    private View createBetterDoubleGrid() {
        ArrayList<etms_segmentationObj> array =new ArrayList<>();
        // With no preset selection, the list opens with a selected catch-all entry that has an
        // empty code. It is followed by one unselected entry per store, copying that store's
        // segment code and name. A null store list leaves only the catch-all.
        if (siftArray.size()==0){
            etms_segmentationObj segmentationObj =new etms_segmentationObj();
            segmentationObj.segment_code="";
            segmentationObj.segment_name="不限";
            segmentationObj.isSelect=true;
            array.add(segmentationObj);
            StoreManager mStoreManager = new StoreManager(mContext);
            ArrayList<rms_store> storeListArry = mStoreManager.getStoreList();
            if (storeListArry!=null){
                for (rms_store obj:storeListArry){
                    etms_segmentationObj segObj=new etms_segmentationObj();
                    segObj.segment_code=obj.segment_code;
                    segObj.segment_name=obj.segment_name;
                    array.add(segObj);
                }
            }
        }else{
            // Each entry is copied into a new object, so the panel works on its own objects rather
            // than those in siftArray.
            for (etms_segmentationObj obj:siftArray){
                etms_segmentationObj newObj=new etms_segmentationObj();
                newObj.segment_code=obj.segment_code;
                newObj.segment_name=obj.segment_name;
                newObj.isSelect=obj.isSelect;
                array.add(newObj);
            }
        }

        return new BetterDoubleGridView(mContext).setmBottomGridList(array).setOnFilterDoneListener(onFilterDoneListener).build();
    }
    private void onFilterDone(int position) {

        if (onFilterDoneListener!=null){
            onFilterDoneListener.onFilterDone(position,"","");
        }
    }

}
