/*
 * Connects the service-completion-order screen's widgets to the fields of its activity through
 * ButterKnife's Unbinder contract. The constructor resolves each id under a root view, checks it
 * against the declared widget type and assigns it to the target; unbind nulls every one of those
 * fields. A binding is single-use: after unbind it keeps no target reference, and a further call
 * throws. Several fields have names that differ from their layout ids, so renames must be matched
 * on both sides.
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
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

public class ServiceCompletionOrderActivity_ViewBinding implements Unbinder {
  private ServiceCompletionOrderActivity target;

  @UiThread
  public ServiceCompletionOrderActivity_ViewBinding(ServiceCompletionOrderActivity target) {
    // The decor view is the search root, which works only after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceCompletionOrderActivity_ViewBinding(ServiceCompletionOrderActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class, naming the
    // field in the message.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", Button.class);
    target.complanyName = Utils.findRequiredViewAsType(source, R.id.complanyName, "field 'complanyName'", TextView.class);
    target.makingPeople = Utils.findRequiredViewAsType(source, R.id.makingPeople, "field 'makingPeople'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    // servicePersonnel is filled from the serviceName id, not from an id of its own name.
    target.servicePersonnel = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'servicePersonnel'", TextView.class);
    target.serviceExplain = Utils.findRequiredViewAsType(source, R.id.serviceExplain, "field 'serviceExplain'", EditText.class);
    target.detailsDescription = Utils.findRequiredViewAsType(source, R.id.detailsDescription, "field 'detailsDescription'", EditText.class);
    target.completionDate = Utils.findRequiredViewAsType(source, R.id.completionDate, "field 'completionDate'", TextView.class);
    target.beforePhotos = Utils.findRequiredViewAsType(source, R.id.beforePhotos, "field 'beforePhotos'", RecyclerView.class);
    target.afterPhotos = Utils.findRequiredViewAsType(source, R.id.afterPhotos, "field 'afterPhotos'", RecyclerView.class);
    target.serviceEvaluation = Utils.findRequiredViewAsType(source, R.id.serviceEvaluation, "field 'serviceEvaluation'", EditText.class);
    // The rating bar is the app's own RatingBar class, not the platform widget, and the layout
    // must use that class.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.ratingPhotos = Utils.findRequiredViewAsType(source, R.id.ratingPhotos, "field 'ratingPhotos'", RecyclerView.class);
    // headView is fetched without a type, so the layout may use any View there.
    target.headView = Utils.findRequiredView(source, R.id.headView, "field 'headView'");
    target.before = Utils.findRequiredViewAsType(source, R.id.before, "field 'before'", TextView.class);
    target.after = Utils.findRequiredViewAsType(source, R.id.after, "field 'after'", TextView.class);
    // refreshView here is a PullRefreshLayout, a different class from the PullToRefreshLayout the
    // manufacturer screen binds under the same id.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    // Both the checkbox and its surrounding layout are bound, as separate required views.
    target.ll_checkBox = Utils.findRequiredViewAsType(source, R.id.ll_checkBox, "field 'll_checkBox'", LinearLayout.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    // functionBar comes from the ll_functionBar id.
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.ll_functionBar, "field 'functionBar'", LinearLayout.class);
    target.agreeListing = Utils.findRequiredViewAsType(source, R.id.agreeListing, "field 'agreeListing'", Button.class);
    target.refusedListing = Utils.findRequiredViewAsType(source, R.id.refusedListing, "field 'refusedListing'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCompletionOrderActivity target = this.target;
    // Repeating unbind after the bindings are cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means this object no longer refers to the activity once unbinding has
    // begun.
    this.target = null;

    // Every field assigned in the constructor is nulled below; adding a view above needs a
    // matching line here.
    target.rl_return = null;
    target.saveBtn = null;
    target.complanyName = null;
    target.makingPeople = null;
    target.orderDate = null;
    target.servicePersonnel = null;
    target.serviceExplain = null;
    target.detailsDescription = null;
    target.completionDate = null;
    target.beforePhotos = null;
    target.afterPhotos = null;
    target.serviceEvaluation = null;
    target.ratingbar = null;
    target.ratingPhotos = null;
    target.headView = null;
    target.before = null;
    target.after = null;
    target.refreshView = null;
    target.checkBox = null;
    target.ll_checkBox = null;
    target.prompt = null;
    target.functionBar = null;
    target.agreeListing = null;
    target.refusedListing = null;
  }
}
