/*
 * Binds each view the completion-order fragment uses into that fragment's fields, looking every
 * one up by id in the source view. The constructor must run before the fragment touches any of
 * those fields. After unbind() the fields are null again, and a second unbind() throws. The target
 * reference is the only state, and it is held from binding until the first unbind.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class ServiceCompletionSingleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind(); a null value marks the bindings as
   * already released.
   */
  private ServiceCompletionSingleFragment target;

  /**
   * Each findRequiredViewAsType call throws if the id is absent from source or the view is not of
   * the given class; the quoted field name is only used in that error message.
   */
  @UiThread
  public ServiceCompletionSingleFragment_ViewBinding(ServiceCompletionSingleFragment target,
      View source) {
    this.target = target;

    target.complanyName = Utils.findRequiredViewAsType(source, R.id.complanyName, "field 'complanyName'", TextView.class);
    target.makingPeople = Utils.findRequiredViewAsType(source, R.id.makingPeople, "field 'makingPeople'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    // The field name and the layout id differ here, so renaming the view in the layout means
    // editing R.id.serviceName, not servicePersonnel.
    target.servicePersonnel = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'servicePersonnel'", TextView.class);
    target.serviceExplain = Utils.findRequiredViewAsType(source, R.id.serviceExplain, "field 'serviceExplain'", EditText.class);
    target.detailsDescription = Utils.findRequiredViewAsType(source, R.id.detailsDescription, "field 'detailsDescription'", EditText.class);
    target.completionDate = Utils.findRequiredViewAsType(source, R.id.completionDate, "field 'completionDate'", TextView.class);
    target.beforePhotos = Utils.findRequiredViewAsType(source, R.id.beforePhotos, "field 'beforePhotos'", RecyclerView.class);
    target.afterPhotos = Utils.findRequiredViewAsType(source, R.id.afterPhotos, "field 'afterPhotos'", RecyclerView.class);
    target.serviceEvaluation = Utils.findRequiredViewAsType(source, R.id.serviceEvaluation, "field 'serviceEvaluation'", EditText.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.ratingPhotos = Utils.findRequiredViewAsType(source, R.id.ratingPhotos, "field 'ratingPhotos'", RecyclerView.class);
    target.before = Utils.findRequiredViewAsType(source, R.id.before, "field 'before'", TextView.class);
    target.after = Utils.findRequiredViewAsType(source, R.id.after, "field 'after'", TextView.class);
    // These three use findRequiredView, which returns a plain View with no cast, so the layout may
    // use any view type for them.
    target.headView = Utils.findRequiredView(source, R.id.headView, "field 'headView'");
    // serviceOrderView is bound to the view with id scroll.
    target.serviceOrderView = Utils.findRequiredView(source, R.id.scroll, "field 'serviceOrderView'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.ll_checkBox = Utils.findRequiredViewAsType(source, R.id.ll_checkBox, "field 'll_checkBox'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.ll_functionBar, "field 'functionBar'", LinearLayout.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", AutoSizeTextView.class);
    target.agreeListing = Utils.findRequiredViewAsType(source, R.id.agreeListing, "field 'agreeListing'", Button.class);
    target.refusedListing = Utils.findRequiredViewAsType(source, R.id.refusedListing, "field 'refusedListing'", Button.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this version, because it is what nulls the fields and
   * clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceCompletionSingleFragment target = this.target;
    // Guards against double release: a second call finds target already null and fails instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even the first call leaves this binding
    // unusable for further unbinds.
    this.target = null;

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
    target.before = null;
    target.after = null;
    target.headView = null;
    target.serviceOrderView = null;
    target.emptyView = null;
    target.ll_checkBox = null;
    target.checkBox = null;
    target.functionBar = null;
    target.prompt = null;
    target.agreeListing = null;
    target.refusedListing = null;
    target.refreshView = null;
  }
}
