/*
 * Fills GoodsAccountedFragment's drop-down, refresh layout and empty view from the root view the
 * caller passes, and nulls them on unbind. Lookups go by id and by type, so a layout missing any
 * of the three ids fails at bind time.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.GoodsAccpuntedDrop;

/**
 * View binding of GoodsAccountedFragment's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class GoodsAccountedFragment_ViewBinding implements Unbinder {
  private GoodsAccountedFragment target;

  @UiThread
  public GoodsAccountedFragment_ViewBinding(GoodsAccountedFragment target, View source) {
    this.target = target;

    // The menu must be a GoodsAccpuntedDrop, while the same id in the goal-attainment binding
    // expects a different class, so the two fragments' layouts are not interchangeable.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", GoodsAccpuntedDrop.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAccountedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
