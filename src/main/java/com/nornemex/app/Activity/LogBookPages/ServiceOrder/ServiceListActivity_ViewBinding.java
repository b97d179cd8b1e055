/*
 * Connects ServiceListActivity's bound view fields to the inflated layout. The constructors look
 * up each id under a root view and assign the view straight to the activity's package-private
 * field, cast to that field's type. Butter Knife's required lookups throw when an id is missing,
 * so the layout must contain every one of these views. unbind nulls the same fields and can
 * succeed only once.
 */
package com.nornemex.app.Activity.LogBookPages.ServiceOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding, as
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
    target.complanyName = Utils.findRequiredViewAsType(source, R.id.complanyName, "field 'complanyName'", TextView.class);
    target.makingPeople = Utils.findRequiredViewAsType(source, R.id.makingPeople, "field 'makingPeople'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lv_serviceProject = Utils.findRequiredViewAsType(source, R.id.lv_serviceProject, "field 'lv_serviceProject'", RecyclerView.class);
    // view1, serviceOrderView and emptyView are plain View fields, so they are looked up without a
    // type cast.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.servicePersonnel = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'servicePersonnel'", TextView.class);
    target.et_explain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'et_explain'", EditText.class);
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.ll_functionBar, "field 'functionBar'", LinearLayout.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", AutoSizeTextView.class);
    target.agreeListing = Utils.findRequiredViewAsType(source, R.id.agreeListing, "field 'agreeListing'", Button.class);
    target.refusedListing = Utils.findRequiredViewAsType(source, R.id.refusedListing, "field 'refusedListing'", Button.class);
    target.serviceProject = Utils.findRequiredViewAsType(source, R.id.serviceProject, "field 'serviceProject'", TextView.class);
    target.serviceOrderView = Utils.findRequiredView(source, R.id.scroll, "field 'serviceOrderView'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.ll_checkBox = Utils.findRequiredViewAsType(source, R.id.ll_checkBox, "field 'll_checkBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling refreshView here is what makes the activity's refreshView != null checks skip late
    // callbacks and refreshes.
    target.rl_return = null;
    target.refreshView = null;
    target.complanyName = null;
    target.makingPeople = null;
    target.orderDate = null;
    target.recyclerView = null;
    target.lv_serviceProject = null;
    target.view1 = null;
    target.servicePersonnel = null;
    target.et_explain = null;
    target.functionBar = null;
    target.prompt = null;
    target.agreeListing = null;
    target.refusedListing = null;
    target.serviceProject = null;
    target.serviceOrderView = null;
    target.emptyView = null;
    target.checkBox = null;
    target.ll_checkBox = null;
  }
}
