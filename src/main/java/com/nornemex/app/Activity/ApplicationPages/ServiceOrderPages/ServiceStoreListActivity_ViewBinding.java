/*
 * Holds ButterKnife's view bindings for ServiceStoreListActivity. The constructor finds each
 * annotated view by id under a root view and assigns it to the activity's field. unbind nulls
 * those fields and the target again, so it can run only once.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.StoreListDropDownMenu;

public class ServiceStoreListActivity_ViewBinding implements Unbinder {
  private ServiceStoreListActivity target;

  @UiThread
  public ServiceStoreListActivity_ViewBinding(ServiceStoreListActivity target) {
    // When no root is given, the activity window's decor view is used, so every view in the layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceStoreListActivity_ViewBinding(ServiceStoreListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout change fails at bind time.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.serviceProviders = Utils.findRequiredViewAsType(source, R.id.serviceProviders, "field 'serviceProviders'", TextView.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", StoreListDropDownMenu.class);
    // emptyView is a plain View field, so no type check is needed.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceStoreListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.serviceProviders = null;
    target.dropDownMenu = null;
    target.emptyView = null;
    target.refreshView = null;
    target.search = null;
  }
}
