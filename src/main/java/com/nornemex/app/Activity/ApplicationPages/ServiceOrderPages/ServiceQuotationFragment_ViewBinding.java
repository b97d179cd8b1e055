/*
 * Connects ServiceQuotationFragment's refreshView and emptyView to the views with those ids inside
 * the given root, failing if either is missing or if refreshView is not a PullToRefreshLayout.
 * unbind works once: it clears its target, so a repeat call throws IllegalStateException, and it
 * nulls both fields.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class ServiceQuotationFragment_ViewBinding implements Unbinder {
  private ServiceQuotationFragment target;

  @UiThread
  public ServiceQuotationFragment_ViewBinding(ServiceQuotationFragment target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceQuotationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.emptyView = null;
  }
}
