/*
 * Tells a pull-to-refresh layout whether the grid sits at its top or bottom edge, so that a drag
 * there can become a pull rather than a scroll.
 */
package com.nornemex.app.Tools.View.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.nornemex.app.Tools.Refresh.Pullable;

/**
 * GridView for a pull-to-refresh layout: pullable down when its first row is fully shown, up
 * when its last row is.
 */
public class RefreshGridView extends GridView implements Pullable {

    public RefreshGridView(Context context) {
        super(context);
    }

    public RefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // An empty grid, or one not yet laid out, can be pulled either way.
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        // True only when the last adapter item is on screen and the lowest child's bottom does not
        // pass the bottom padding.
        return getLastVisiblePosition() == getCount() - 1 && last.getBottom() <= getHeight() - getListPaddingBottom();
    }
}
