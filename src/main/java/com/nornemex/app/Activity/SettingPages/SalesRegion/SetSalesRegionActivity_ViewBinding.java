/*
 * Links SetSalesRegionActivity's refreshView field to the view with id refresh_view and clears it
 * again on unbind.
 */
package com.nornemex.app.Activity.SettingPages.SalesRegion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class SetSalesRegionActivity_ViewBinding implements Unbinder {
  private SetSalesRegionActivity target;

  @UiThread
  public SetSalesRegionActivity_ViewBinding(SetSalesRegionActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSalesRegionActivity_ViewBinding(SetSalesRegionActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSalesRegionActivity target = this.target;
    // A second unbind throws. Clearing target first means this object no longer reaches the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
  }
}
