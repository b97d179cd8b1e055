/*
 * Shows a fixed list of prebuilt views as ViewPager pages. instantiateItem returns the view itself
 * as the page key, and isViewFromObject matches that key by identity.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the check-in route map: each page is one of the given views, in list order.
 */
public class MapPlaxeAdapter extends PagerAdapter {

    private Activity activity;
    private List<View> list;

    public MapPlaxeAdapter(Activity activity, List<View> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching the page lets the same view from the list be added again when the pager comes
        // back to it, since a view that still has a parent cannot be added.
        container.removeView((View) object);
    }
}
