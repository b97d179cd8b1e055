package com.nornemex.app.Tools.View.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nornemex.app.Tools.PullToRefresh.PullableListView;

/**
 * The list a PullRefreshLayout pulls: it allows a pull down when its first row is fully shown.
 */
public class RefreshListView extends PullableListView {

    /**
     * Pull behaviour all comes from PullableListView; this class adds only constructors.
     */
    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
