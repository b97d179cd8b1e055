/*
 * Connects the five view fields of ServiceManagementActivity to views found by id and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view; the
 * other searches any given root.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class ServiceManagementActivity_ViewBinding implements Unbinder {
  private ServiceManagementActivity target;

  @UiThread
  public ServiceManagementActivity_ViewBinding(ServiceManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceManagementActivity_ViewBinding(ServiceManagementActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btn_add'", Button.class);
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceManagementActivity target = this.target;
    // Unbinding a second time throws, so it must run once per binding, as the activity's onDestroy
    // does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling refreshView is what lets the activity's callback detect that it was destroyed.
    target.rl_return = null;
    target.refreshView = null;
    target.emptyView = null;
    target.btn_add = null;
    target.ll_submit = null;
  }
}
