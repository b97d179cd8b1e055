/*
 * Links EditVacationTypeActivity's eight @BindView fields to views in the layout by id: the back
 * area, both buttons, the two text fields and the three toggles. The one-argument constructor uses
 * the activity window's decor view as the search root. Each findRequiredViewAsType call fails if
 * its id is missing or the view has another class, and puts the quoted field name in that error.
 * unbind nulls the stored target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.nornemex.app.Activity.SettingPages.AttendanceShift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.zcw.togglebutton.ToggleButton;

public class EditVacationTypeActivity_ViewBinding implements Unbinder {
  private EditVacationTypeActivity target;

  @UiThread
  public EditVacationTypeActivity_ViewBinding(EditVacationTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVacationTypeActivity_ViewBinding(EditVacationTypeActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.et_Name = Utils.findRequiredViewAsType(source, R.id.et_Name, "field 'et_Name'", EditText.class);
    target.et_prompt = Utils.findRequiredViewAsType(source, R.id.et_prompt, "field 'et_prompt'", EditText.class);
    // ToggleButton is the com.zcw.togglebutton class, the same one the activity imports.
    target.tb_category = Utils.findRequiredViewAsType(source, R.id.tb_category, "field 'tb_category'", ToggleButton.class);
    target.tb_paidLeave = Utils.findRequiredViewAsType(source, R.id.tb_paidLeave, "field 'tb_paidLeave'", ToggleButton.class);
    target.tb_overtime = Utils.findRequiredViewAsType(source, R.id.tb_overtime, "field 'tb_overtime'", ToggleButton.class);
    target.btn_cover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btn_cover'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVacationTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.btn_save = null;
    target.et_Name = null;
    target.et_prompt = null;
    target.tb_category = null;
    target.tb_paidLeave = null;
    target.tb_overtime = null;
    target.btn_cover = null;
  }
}
