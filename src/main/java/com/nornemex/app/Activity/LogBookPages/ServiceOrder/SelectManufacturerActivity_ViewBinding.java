/*
 * Connects the manufacturer-selection screen's views to its activity fields and clears them again
 * through ButterKnife's Unbinder contract. The constructor looks up each id under a root view and
 * stores it on the target; unbind nulls the same fields and works only once.
 */
package com.nornemex.app.Activity.LogBookPages.ServiceOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.SearchBarLayout;

public class SelectManufacturerActivity_ViewBinding implements Unbinder {
  private SelectManufacturerActivity target;

  @UiThread
  public SelectManufacturerActivity_ViewBinding(SelectManufacturerActivity target) {
    // Searching from the decor view requires the content view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectManufacturerActivity_ViewBinding(SelectManufacturerActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchBarLayout.class);
    // The refreshView field is filled from the refresh_view id and must be a PullToRefreshLayout.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    // emptyView is looked up without a type, so any kind of View placed under that id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectManufacturerActivity target = this.target;
    // The activity's onDestroy guards its call so this exception for a repeated unbind is not
    // reached through it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.submitBtn = null;
    target.search = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
