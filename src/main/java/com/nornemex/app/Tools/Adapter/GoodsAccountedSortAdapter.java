/*
 * Supplies the panels of a drop-down filter menu through MenuAdapter: one title per entry of the
 * titles array, a bottom margin per panel and the panel view. Position 0 builds a city grid and
 * position 1 a sort grid, both given the same OnFilterDoneListener. Any other position returns
 * whatever child parentContainer already holds at that index.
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

public class GoodsAccountedSortAdapter implements MenuAdapter {
    private final Context mContext;
    private OnFilterDoneListener onFilterDoneListener;
    private String[] titles;

    public GoodsAccountedSortAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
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
        // Panel 3 gets no bottom margin; every other panel gets 140 dp, converted to pixels by
        // UIUtil.dp.
        return position == 3 ? 0 : UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Positions 0 and 1 build a new view on every call instead of reusing this child.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                view = createCityListView();
                break;
            case 1:
                view = createSortListView();
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Both lists are empty here, so the city grid receives no entries from this adapter.
     */
    private View createCityListView() {
        //顶部标签列表
        ArrayList<etms_city> mTopGridList = new ArrayList<>();
        //底部筛选列表
        ArrayList<etms_city> mBottomGridList = new ArrayList<>();

        CityGridView cityView = new CityGridView(mContext);
        cityView.setmTopGridData(mTopGridList)
                .setmBottomGridList(mBottomGridList)
                .setOnFilterDoneListener(onFilterDoneListener);
        return cityView.build();
    }

    private View createSortListView() {
        // Two rows, sales quantity and sales amount, each with the same direction labels. The
        // high-to-low text is the literal that GoalSortListAdapter.init compares positionTitle
        // against.
        ArrayList<StoreSortObj> salesArry = new ArrayList<>();
        StoreSortObj storeSortObjOne = new StoreSortObj();
        storeSortObjOne.name = "销售数量";
        storeSortObjOne.highToLow = "由高到低";
        storeSortObjOne.lowToHigh = "由低到高";
        salesArry.add(storeSortObjOne);
        StoreSortObj storeSortObjTwo = new StoreSortObj();
        storeSortObjTwo.name = "销售金额";
        storeSortObjTwo.highToLow = "由高到低";
        storeSortObjTwo.lowToHigh = "由低到高";
        salesArry.add(storeSortObjTwo);

        SortGoalGoodsGridView sortView = new SortGoalGoodsGridView(mContext);
        sortView.setmBottomGridList(salesArry)
                .setOnFilterDoneListener(onFilterDoneListener);
        return sortView.build();
    }
}
