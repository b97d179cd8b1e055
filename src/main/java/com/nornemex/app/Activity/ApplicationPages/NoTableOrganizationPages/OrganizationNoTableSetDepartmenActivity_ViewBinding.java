/*
 * Wires the activity's ten view fields to their layout ids, and clears them again. Each lookup
 * goes through findRequiredViewAsType, which fails with an error naming the field if the id is
 * absent or the view has another type. The one-argument constructor searches from the window's
 * decor view, so setContentView must have run first. unbind nulls every field and the target, and
 * a second call throws IllegalStateException.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class OrganizationNoTableSetDepartmenActivity_ViewBinding implements Unbinder {
  private OrganizationNoTableSetDepartmenActivity target;

  @UiThread
  public OrganizationNoTableSetDepartmenActivity_ViewBinding(
      OrganizationNoTableSetDepartmenActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationNoTableSetDepartmenActivity_ViewBinding(
      OrganizationNoTableSetDepartmenActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.departmentName = Utils.findRequiredViewAsType(source, R.id.departmentName, "field 'departmentName'", EditText.class);
    target.parentLabel = Utils.findRequiredViewAsType(source, R.id.parentLabel, "field 'parentLabel'", TextView.class);
    target.managerLabel = Utils.findRequiredViewAsType(source, R.id.managerLabel, "field 'managerLabel'", TextView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", Button.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.deleteView, "field 'deleteView'", RelativeLayout.class);
    target.depHiddenLabel = Utils.findRequiredViewAsType(source, R.id.depHiddenLabel, "field 'depHiddenLabel'", LinearLayout.class);
    target.parentButton = Utils.findRequiredViewAsType(source, R.id.parentButton, "field 'parentButton'", RelativeLayout.class);
    target.managerButton = Utils.findRequiredViewAsType(source, R.id.managerButton, "field 'managerButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationNoTableSetDepartmenActivity target = this.target;
    // Because target is cleared just after this check, unbind works only once and a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means neither the binding nor the activity keeps holding the views.
    target.backButton = null;
    target.saveButton = null;
    target.departmentName = null;
    target.parentLabel = null;
    target.managerLabel = null;
    target.deleteButton = null;
    target.deleteView = null;
    target.depHiddenLabel = null;
    target.parentButton = null;
    target.managerButton = null;
  }
}
