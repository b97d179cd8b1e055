package com.nornemex.app.Tools.Refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nornemex.app.Tools.PullToRefresh.PullableListView;

/**
 * Pull-to-refresh list: the list is made here; getRefreshableView gives it to the screen.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Must be a PullableListView so the layout can ask where a pull may start. attrs is not
        // passed on, so XML attributes style the layout, not the list.
        return new PullableListView(context);
    }
}
