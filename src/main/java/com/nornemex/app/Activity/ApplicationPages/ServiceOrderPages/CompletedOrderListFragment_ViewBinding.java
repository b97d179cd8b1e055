/*
 * Fills the fragment's two bound view fields from the inflated layout and clears them again on
 * unbind. The constructor runs through ButterKnife.bind in onCreateView and looks up each view by
 * id, failing if one is missing.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class CompletedOrderListFragment_ViewBinding implements Unbinder {
    private CompletedOrderListFragment target;

    @UiThread
    public CompletedOrderListFragment_ViewBinding(CompletedOrderListFragment target, View source) {
        this.target = target;

        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompletedOrderListFragment target = this.target;
        // The target is set to null before the fields are cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.refreshView = null;
    }
}
