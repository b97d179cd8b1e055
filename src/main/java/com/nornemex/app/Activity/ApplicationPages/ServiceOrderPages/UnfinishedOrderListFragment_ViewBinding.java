/*
 * Connects an UnfinishedOrderListFragment to its inflated layout: the constructor finds the empty
 * view and the refresh layout by id and assigns them to the fragment's fields, and unbind nulls
 * those fields and drops the target so the views are no longer held.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class UnfinishedOrderListFragment_ViewBinding implements Unbinder {
  private UnfinishedOrderListFragment target;

  @UiThread
  public UnfinishedOrderListFragment_ViewBinding(UnfinishedOrderListFragment target,
      View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnfinishedOrderListFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.refreshView = null;
  }
}
