/*
 * Binds GoodsAccountedInfoActivity's refreshView, titleName and rl_return to views found in a root
 * view, by default the window's decor view, and clears them again on unbind.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class GoodsAccountedInfoActivity_ViewBinding implements Unbinder {
  private GoodsAccountedInfoActivity target;

  @UiThread
  public GoodsAccountedInfoActivity_ViewBinding(GoodsAccountedInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsAccountedInfoActivity_ViewBinding(GoodsAccountedInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // expected class.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAccountedInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.titleName = null;
    target.rl_return = null;
  }
}
