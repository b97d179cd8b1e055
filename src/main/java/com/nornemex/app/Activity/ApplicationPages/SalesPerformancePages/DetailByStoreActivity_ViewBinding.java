/*
 * Connects DetailByStoreActivity's six annotated view fields to views found under a root view, the
 * window's decor view by default, and clears those references in unbind. approvalList is not
 * handled here because the activity takes it from pullRefresh itself.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class DetailByStoreActivity_ViewBinding implements Unbinder {
  private DetailByStoreActivity target;

  @UiThread
  public DetailByStoreActivity_ViewBinding(DetailByStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailByStoreActivity_ViewBinding(DetailByStoreActivity target, View source) {
    this.target = target;

    // Checks only that the view is a PullToRefreshLayout; the activity's later cast of its
    // pullable view to ListView is not checked here.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullRefresh'", PullToRefreshLayout.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailByStoreActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these six view fields are cleared; the activity's other fields keep their values.
    target.pullRefresh = null;
    target.rl_return = null;
    target.storeName = null;
    target.ll_left = null;
    target.ll_right = null;
    target.tv_date = null;
  }
}
