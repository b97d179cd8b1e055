/*
 * Supplies the drop-down filter menus: one title per entry in titles, and a panel view for each
 * menu. Menu 0 is a city grid and menu 1 a sort grid offering sales amount and target amount, each
 * high-to-low or low-to-high, and both hand the user's choice to the OnFilterDoneListener passed
 * in. Any other index returns whatever child the container already holds there.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.Tools.Bean.StoreSortObj;
import com.nornemex.app.Tools.Utils.UIUtil;
import com.nornemex.app.Tools.View.CityGridView;
import com.nornemex.app.Tools.View.SortGoalGoodsGridView;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

public class GoalAttainmentSortAdapter  implements MenuAdapter {

    /**
     * The menu count and titles come straight from this array, so its length decides how many
     * menus exist.
     */
    private String[] titles;

    private final Context mContext;


    private OnFilterDoneListener onFilterDoneListener;


    public GoalAttainmentSortAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener){
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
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
        // Menu 3 gets no bottom margin; every other menu gets 140 dp, converted to pixels by
        // UIUtil.dp.
        return ( position == 3 ? 0 : UIUtil.dp(mContext,140));
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Starts from the container's existing child; only indexes 0 and 1 replace it, with a
        // panel built anew on each call.
        View view = parentContainer.getChildAt(position);

        switch (position){
            case 0:
                view = createCityListView();
                break;

            case 1:
                view = createSortListView();
                break;
        }

        return view;
    }

    private View createCityListView(){
        // The city grid is built with both of its lists empty.
        ArrayList<etms_city> selectArray = new ArrayList<>();
        ArrayList<etms_city> cityArray = new ArrayList<>();

        CityGridView cityGridView = new CityGridView(mContext)
                .setmTopGridData(selectArray)
                .setmBottomGridList(cityArray)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
        return cityGridView;
    }

    private View createSortListView(){
        ArrayList<StoreSortObj> salesArry = new ArrayList<>();
        // Each sort option carries a criterion name and the two direction labels shown for it.
        StoreSortObj storeSortObjOne = new StoreSortObj();
        storeSortObjOne.name = "销售金额";
        storeSortObjOne.highToLow = "由高到低";
        storeSortObjOne.lowToHigh = "由低到高";
        salesArry.add(storeSortObjOne);
        StoreSortObj storeSortObjTwo = new StoreSortObj();
        storeSortObjTwo.name = "指标金额";
        storeSortObjTwo.highToLow = "由高到低";
        storeSortObjTwo.lowToHigh = "由低到高";
        salesArry.add(storeSortObjTwo);

        SortGoalGoodsGridView sortGridView = new SortGoalGoodsGridView(mContext)
                .setmBottomGridList(salesArry)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
        return sortGridView;
    }

}
