package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;

import com.nornemex.app.Tools.Refresh.PullRefreshLayout;

/**
 * A pull-down refresh container for the content the layout puts in it.
 */
public class RefreshableView extends PullRefreshLayout {

    /**
     * Adds no behaviour; pulling and refreshing are all PullRefreshLayout's.
     */
    public RefreshableView(Context context) {
        super(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
