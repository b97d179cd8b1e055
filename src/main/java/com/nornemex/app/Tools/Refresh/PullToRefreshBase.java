package com.nornemex.app.Tools.Refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

/**
 * A pull-to-refresh layout that makes its own content view (createRefreshableView). Both a pull
 * down and a pull up reach the one OnRefreshListener; getRefreshType tells them apart.
 */
public abstract class PullToRefreshBase<T extends View> extends PullToRefreshLayout {

    /** getRefreshType after a pull down. */
    public static final int REFRESH_DOWN = 1;
    /** getRefreshType after a pull up. */
    public static final int REFRESH_UP = 2;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T refreshableView;
    /**
     * 0 until the first refresh. After that it keeps the last direction.
     */
    private int refreshType;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from this constructor, so a subclass's own fields are not yet initialised when
        // createRefreshableView runs.
        refreshableView = createRefreshableView(context, attrs);
        // Added as a MATCH_PARENT child so the content fills the layout.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** REFRESH_DOWN or REFRESH_UP for the refresh in progress (0 before the first). */
    public int getRefreshType() {
        return refreshType;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnPullListener(listener == null ? null : new OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Set before the listener runs, so getRefreshType read inside onRefresh already
                // gives the direction.
                refreshType = REFRESH_DOWN;
                listener.onRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshType = REFRESH_UP;
                listener.onRefresh();
            }
        });
    }

    /** Ends the refresh or load-more in progress. */
    public void onRefreshComplete() {
        // Only a pull up ends through loadmoreFinish. REFRESH_DOWN and the initial 0 both end
        // through refreshFinish.
        if (refreshType == REFRESH_UP) {
            loadmoreFinish(SUCCEED);
        } else {
            refreshFinish(SUCCEED);
        }
    }
}
