// Stand-in for the SwipeToLoadLayout library: a FrameLayout around the list it holds. A pull down
// (past PULL_DP while the list is at its top) refreshes and a pull up (while at its bottom) loads
// more; so do setRefreshing(true) and setLoadingMore(true). Each start calls its listener once,
// posted, until false ends that state. No header or footer is drawn.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private static final int PULL_DP = 64;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private boolean refreshing, loadingMore;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refresh) {
        if (!refresh || !refreshEnabled) {
            refreshing = false;
        } else if (!refreshing && !loadingMore) {
            refreshing = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (refreshing && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public void setLoadingMore(boolean loadMore) {
        if (!loadMore || !loadMoreEnabled) {
            loadingMore = false;
        } else if (!loadingMore && !refreshing) {
            loadingMore = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (loadingMore && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = (e.getY() - downY) / getResources().getDisplayMetrics().density;
            View target = getChildCount() > 0 ? getChildAt(0) : null;
            if (pulled > PULL_DP && (target == null || !target.canScrollVertically(-1))) {
                setRefreshing(true);
            } else if (pulled < -PULL_DP && (target == null || !target.canScrollVertically(1))) {
                setLoadingMore(true);
            }
        }
        // Every event still goes on to the child, so the list scrolls while it is pulled and
        // nothing moves with the finger; the library instead intercepts the drag and slides its
        // header or footer.
        return super.dispatchTouchEvent(e);
    }
}
