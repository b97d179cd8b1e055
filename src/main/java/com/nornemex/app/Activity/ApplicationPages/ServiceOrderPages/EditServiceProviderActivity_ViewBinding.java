/*
 * Wires the view fields of an EditServiceProviderActivity to views in its layout and later
 * releases them. The constructor finds each field's view by resource id under a root view and
 * casts it to the field's type with ButterKnife's Utils helpers, which fail when an id is missing
 * or has a different type. unbind clears the stored target and then every bound field, so the
 * activity stops referring to those views. The activity's own onDestroy is where the unbinding
 * happens, and a second unbind throws.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.zcw.togglebutton.ToggleButton;

public class EditServiceProviderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; the null check there relies on this.
   */
  private EditServiceProviderActivity target;

  @UiThread
  public EditServiceProviderActivity_ViewBinding(EditServiceProviderActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditServiceProviderActivity_ViewBinding(EditServiceProviderActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", TextView.class);
    // Field and id names differ: refreshView is bound from refresh_view.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
    // headView is bound as a plain View, so no type check applies to it.
    target.headView = Utils.findRequiredView(source, R.id.headView, "field 'headView'");
    target.rl_tenantId = Utils.findRequiredViewAsType(source, R.id.rl_tenantId, "field 'rl_tenantId'", RelativeLayout.class);
    target.tenantId = Utils.findRequiredViewAsType(source, R.id.tenantId, "field 'tenantId'", TextView.class);
    target.ricon = Utils.findRequiredViewAsType(source, R.id.ricon, "field 'ricon'", ImageView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.servicePhone, "field 'servicePhone'", TextView.class);
    target.companyEmail = Utils.findRequiredViewAsType(source, R.id.companyEmail, "field 'companyEmail'", TextView.class);
    // Bound as the toggle library's ToggleButton class; a view of any other class at this id fails
    // the cast check.
    target.tbEnable = Utils.findRequiredViewAsType(source, R.id.tbEnable, "field 'tbEnable'", ToggleButton.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.cityView, "field 'cityView'", TagListView.class);
    target.storeView = Utils.findRequiredViewAsType(source, R.id.storeView, "field 'storeView'", TagListView.class);
    target.coveredStore = Utils.findRequiredViewAsType(source, R.id.coveredStore, "field 'coveredStore'", RelativeLayout.class);
    // Field and id names differ: icon is bound from iv_go_to_icon.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_go_to_icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditServiceProviderActivity target = this.target;
    // Stops a repeated unbind with an exception rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails the check above.
    this.target = null;

    target.rl_return = null;
    target.tv_title = null;
    target.btn_edit = null;
    target.refreshView = null;
    target.headView = null;
    target.rl_tenantId = null;
    target.tenantId = null;
    target.ricon = null;
    target.serviceName = null;
    target.address = null;
    target.servicePhone = null;
    target.companyEmail = null;
    target.tbEnable = null;
    target.cityView = null;
    target.storeView = null;
    target.coveredStore = null;
    target.icon = null;
  }
}
