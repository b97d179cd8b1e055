/*
 * Assigns LookupServiceProvidersActivity's annotated view fields and clears them again. The
 * constructors look up each id under a root view, by default the window's decor view. A required
 * view that is missing makes the lookup throw. unbind nulls the same five fields.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.SearchBarLayout;

public class LookupServiceProvidersActivity_ViewBinding implements Unbinder {
  private LookupServiceProvidersActivity target;

  @UiThread
  public LookupServiceProvidersActivity_ViewBinding(LookupServiceProvidersActivity target) {
    // The decor view spans the whole window, so this must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookupServiceProvidersActivity_ViewBinding(LookupServiceProvidersActivity target,
      View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchBarLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LookupServiceProvidersActivity target = this.target;
    // A second unbind throws instead of passing silently, and target is dropped before the fields
    // are nulled so the binding keeps no reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.add = null;
    target.search = null;
    target.refreshView = null;
    target.emptyView = null;
  }
}
