/*
 * Supplies the titles and panel views for a drop-down filter menu. The menu count comes from the
 * titles array. Position 0 yields a city grid and position 1 a screening grid built from the
 * segment list, and both report choices to the same OnFilterDoneListener.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nornemex.app.BussinessLayer.BusinessObject.SegmentObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.Tools.Utils.UIUtil;
import com.nornemex.app.Tools.View.CityGridView;
import com.nornemex.app.Tools.View.ScreeningView;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

public class StoreListDropMenuAdapter implements MenuAdapter {

    private final Context mContext;
    private OnFilterDoneListener onFilterDoneListener;
    private String[] titles;
    /**
     * Starts empty, so the three-argument constructor still gives the screening grid a list; the
     * four-argument constructor replaces it with the caller's list.
     */
    private ArrayList<SegmentObj> segmentArray = new ArrayList<SegmentObj>();

    public StoreListDropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    public StoreListDropMenuAdapter(Context context, String[] titles,ArrayList<SegmentObj> segmentArray, OnFilterDoneListener onFilterDoneListener) {
        mContext = context;
        this.segmentArray = segmentArray;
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
        // The panel at position 3 gets no bottom margin; every other panel leaves 140dp below it.
        if (position == 3) {
            return 0;
        }
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Positions other than 0 and 1 return the container's existing child at that index, which
        // is null if there is none.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                // Panels 0 and 1 are rebuilt on every call rather than reused.
                view = createCityListView();
                break;
            case 1:
                view = createBetterDoubleGrid();
                break;
        }
        return view;
    }

    /**
     * 单个GridView
     */
    private View createCityListView() {

        // Both city grids start from new empty lists, so the view is built with no selected or
        // listed cities.
        ArrayList<etms_city> selectArray = new ArrayList<etms_city>();
        ArrayList<etms_city> cityArray = new ArrayList<etms_city>();
        CityGridView cityGridView = new CityGridView(mContext)
                .setmTopGridData(selectArray)
                .setmBottomGridList(cityArray)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
        return cityGridView;
    }

    private View createBetterDoubleGrid() {
        // segmentArray is handed over as the same list object this adapter holds.
        ScreeningView betterDoubleGridView = new ScreeningView(mContext)
                .setmBottomGridList(segmentArray)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
        return betterDoubleGridView;
    }
}
