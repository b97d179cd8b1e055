/*
 * Connects AddServiceOrderActivity's annotated fields to its views and releases them again. The
 * constructors look up each required view by id, cast it to the field's type and assign it, and
 * unbind sets every field and the target to null.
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

public class AddServiceOrderActivity_ViewBinding implements Unbinder {
  private AddServiceOrderActivity target;

  @UiThread
  public AddServiceOrderActivity_ViewBinding(AddServiceOrderActivity target) {
    // With no source view given, the lookup uses the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddServiceOrderActivity_ViewBinding(AddServiceOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType takes the field name as a label, which names the field in the error
    // it raises when the id is missing from the layout.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.et_titleName, "field 'titleName'", EditText.class);
    target.happenDate = Utils.findRequiredViewAsType(source, R.id.tv_happenDate, "field 'happenDate'", TextView.class);
    target.et_explain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'et_explain'", EditText.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.servicePeople = Utils.findRequiredViewAsType(source, R.id.servicePeople, "field 'servicePeople'", RelativeLayout.class);
    target.servicePersonnel = Utils.findRequiredViewAsType(source, R.id.servicePersonnel, "field 'servicePersonnel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddServiceOrderActivity target = this.target;
    // Clearing target first makes a second call fail with IllegalStateException rather than null
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.tv_title = null;
    target.saveData = null;
    target.titleName = null;
    target.happenDate = null;
    target.et_explain = null;
    target.tv_contact = null;
    target.recyclerView = null;
    target.servicePeople = null;
    target.servicePersonnel = null;
  }
}
