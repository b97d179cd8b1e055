/*
 * Feeds a ViewPager with a fixed list of pages that the caller has already built. Each page object
 * is the View itself: instantiateItem adds it to the container and returns it, and destroyItem
 * removes it again, so the list keeps every view for reuse.
 */
package com.nornemex.app.Tools.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 页卡适配器：每一页是调用方已经填好的一个View（课程简介/目录、评论/点赞、下载/上传）
 */
public class ElearningCoursePagerAdapter extends PagerAdapter {

    private ArrayList<View> listViews;

    public ElearningCoursePagerAdapter(ArrayList<View> listViews) {
        this.listViews = listViews;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size, so the list must not be null.
        return listViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the view itself, so a plain identity check
        // matches a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listViews.get(position);
        // A page view keeps its parent after being destroyed by some pagers, so it is detached
        // before it is added again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view from the container; the list still holds it, so instantiateItem
        // can add it again later.
        container.removeView((View) object);
    }
}
