/*
 * Connects CreateNewCompanyActivity's view fields to the views of a layout and clears them again.
 * The one-argument constructor searches the activity window's decor view, while the other searches
 * any root and resolves each id to a view of the required type. The target is kept so unbind can
 * later null every field.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class CreateNewCompanyActivity_ViewBinding implements Unbinder {
  private CreateNewCompanyActivity target;

  @UiThread
  public CreateNewCompanyActivity_ViewBinding(CreateNewCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateNewCompanyActivity_ViewBinding(CreateNewCompanyActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.et_userName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'et_userName'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_tenantName = Utils.findRequiredViewAsType(source, R.id.et_tenantName, "field 'et_tenantName'", EditText.class);
    target.et_brandName = Utils.findRequiredViewAsType(source, R.id.et_brandName, "field 'et_brandName'", EditText.class);
    // The field is named submit but its view id is btn_submit; the quoted text names the field in
    // the error raised when the view is absent or of the wrong type.
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateNewCompanyActivity target = this.target;
    // Only the first unbind succeeds: it clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.et_userName = null;
    target.et_email = null;
    target.et_tenantName = null;
    target.et_brandName = null;
    target.submit = null;
  }
}
