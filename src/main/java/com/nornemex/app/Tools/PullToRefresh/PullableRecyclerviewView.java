/*
 * RecyclerView answering the Pullable checks: a pull down is allowed at the top of the list, a
 * pull up at the bottom, and one flag can disable both.
 */
package com.nornemex.app.Tools.PullToRefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nornemex.app.Tools.Refresh.Pullable;

public class PullableRecyclerviewView extends RecyclerView implements Pullable {



    /**
     * Gates both canPullDown and canPullUp; while false, each returns false whatever the scroll
     * position.
     */
    private boolean isCanPullDown=true;
    public PullableRecyclerviewView(Context context)
    {
        super(context);
    }

    public PullableRecyclerviewView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PullableRecyclerviewView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown()
    {
        if(isCanPullDown) {
            // An empty list counts as at the top; otherwise the first attached child must not be
            // scrolled above the view's top edge.
            if (getChildCount() == 0) {
                return true;
            } else if (getChildAt(0).getTop() >= 0) {
                return true;
            } else
                return false;
        }else{
            return false;
        }
    }

    @Override
    public boolean canPullUp()
    {
        if(isCanPullDown) {
            if (getChildCount() == 0) {
                return true;
            } else if (!canScrollVertically(1)) {
                return true;
            } else
                return false;
        }else{
            return false;
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        final int offset = computeVerticalScrollOffset();
        // range is how far the content can scroll; content that fits inside the view gives 0, so
        // neither direction reports scrollable.
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            // Example: range 600 and offset 599 gives 599 < 599, false, so being within one pixel
            // of the end already counts as the bottom.
            return offset < range - 1;
        }
    }

    public void setCanPullDown(boolean canPullDown) {
        isCanPullDown = canPullDown;
    }
}
