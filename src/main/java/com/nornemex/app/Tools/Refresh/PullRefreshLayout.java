package com.nornemex.app.Tools.Refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

/**
 * Pull-down-only refresh layout: a PullToRefreshLayout without load-more, reporting to a single
 * OnRefreshListener.
 */
public class PullRefreshLayout extends PullToRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(PullRefreshLayout pullToRefreshLayout);
    }

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pull up is turned off here, so only the refresh path can fire.
        setPullUpEnable(false);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // A null listener clears the pull listener rather than wrapping null.
        setOnPullListener(listener == null ? null : new OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Passes this layout, not the base-class argument, so callers get the
                // PullRefreshLayout type.
                listener.onRefresh(PullRefreshLayout.this);
            }

            // Left empty because pull up is disabled in the constructor.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    /**
     * Turns pulling on (true) or off (false), e.g. while a child handles a sideways swipe. The
     * name is the one the screens call.
     */
    public void getStatus(boolean canPull) {
        setPullDownEnable(canPull);
    }
}
