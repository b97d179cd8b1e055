/*
 * Wires the view fields of an EditServiceOrderActivity to views in its layout and later releases
 * them. The constructor looks up each field's view by resource id under a root view and casts it
 * to the field's type through ButterKnife's Utils helpers. unbind nulls the stored target and then
 * every bound field, so the activity no longer refers to those views. Construct this only after
 * the activity's content view is set, and call unbind at most once.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;

public class EditServiceOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private EditServiceOrderActivity target;

  @UiThread
  public EditServiceOrderActivity_ViewBinding(EditServiceOrderActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditServiceOrderActivity_ViewBinding(EditServiceOrderActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is missing or
    // the view has a different type, which stops construction there.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.btn_saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'btn_saveData'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Field and id names differ: refresh is bound from refresh_view.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullRefreshLayout.class);
    // headView is looked up without a cast, so any view type is accepted for it.
    target.headView = Utils.findRequiredView(source, R.id.headView, "field 'headView'");
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    // Several date and person fields come from ids with a tv_ prefix that their field names drop.
    target.repairsDate = Utils.findRequiredViewAsType(source, R.id.tv_repairsDate, "field 'repairsDate'", TextView.class);
    target.sendSingleDate = Utils.findRequiredViewAsType(source, R.id.tv_sendSingleDate, "field 'sendSingleDate'", TextView.class);
    target.servicePersonnel = Utils.findRequiredViewAsType(source, R.id.tv_servicePersonnel, "field 'servicePersonnel'", TextView.class);
    target.completionDate = Utils.findRequiredViewAsType(source, R.id.tv_completionDate, "field 'completionDate'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", EditText.class);
    target.happenDate = Utils.findRequiredViewAsType(source, R.id.tv_happenDate, "field 'happenDate'", TextView.class);
    target.contentsComments = Utils.findRequiredViewAsType(source, R.id.contentsComments, "field 'contentsComments'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.creator = Utils.findRequiredViewAsType(source, R.id.creator, "field 'creator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditServiceOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind hits the check above.
    this.target = null;

    target.rl_return = null;
    target.btn_saveData = null;
    target.tv_title = null;
    target.refresh = null;
    target.headView = null;
    target.storeName = null;
    target.repairsDate = null;
    target.sendSingleDate = null;
    target.servicePersonnel = null;
    target.completionDate = null;
    target.titleName = null;
    target.happenDate = null;
    target.contentsComments = null;
    target.contact = null;
    target.recyclerView = null;
    target.creator = null;
  }
}
