/*
 * Copies four views of the add-department screen into the activity's fields by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set when it runs. The two-argument one searches whatever root the
 * caller passes. The activity can read these fields only between construction and unbind.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

/**
 * Binds the annotated views of OrganizationAddSonDepartmentActivity by id (what ButterKnife generates for it).
 */
public class OrganizationAddSonDepartmentActivity_ViewBinding implements Unbinder {
  private OrganizationAddSonDepartmentActivity target;

  @UiThread
  public OrganizationAddSonDepartmentActivity_ViewBinding(OrganizationAddSonDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationAddSonDepartmentActivity_ViewBinding(OrganizationAddSonDepartmentActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an exception naming the field here at bind
    // time, not later as a null.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.superiorName = Utils.findRequiredViewAsType(source, R.id.superiorName, "field 'superiorName'", TextView.class);
    target.departmentName = Utils.findRequiredViewAsType(source, R.id.departmentName, "field 'departmentName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationAddSonDepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above instead of clearing them
    // again.
    this.target = null;

    target.backButton = null;
    target.saveButton = null;
    target.superiorName = null;
    target.departmentName = null;
  }
}
