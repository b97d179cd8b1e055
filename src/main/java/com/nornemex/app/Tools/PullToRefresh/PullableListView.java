package com.nornemex.app.Tools.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.nornemex.app.Tools.Refresh.Pullable;

/**
 * ListView that may be pulled down when its first row is fully shown and up when its last row
 * is; an empty list allows both.
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // With no adapter rows or no laid-out children there is nothing to scroll, so both
        // directions are allowed and no missing child is read.
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        // The first row must be adapter position 0 and its top must not sit above the top padding.
        // A partly scrolled-off first row blocks the pull.
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0 || getChildCount() == 0) {
            return true;
        }
        View last = getChildAt(getChildCount() - 1);
        // The last child must be the adapter's last row and must end at or above the bottom
        // padding edge.
        return getLastVisiblePosition() == getCount() - 1 && last.getBottom() <= getHeight() - getListPaddingBottom();
    }
}
