package com.nornemex.app.Tools.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height can follow its pages: with a height number above 0 it is as tall as its
 * tallest page; with 0 it keeps the height its layout params give (the screen sets it).
 */
public class WrapContentHeightViewPager extends ViewPager {

    private int heightNum;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Above 0 makes the height follow the pages; 0 keeps the layout-params height. Remeasures at
     * once.
     */
    public void setHeightNum(int heightNum) {
        this.heightNum = heightNum;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);   // ViewPager makes its pages here
        if (heightNum > 0) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Unbounded height gives each page's natural height; only pages the pager
                // currently holds count.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The second pass fixes the pager to the tallest page.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
