/*
 * Connects each annotated field of AddAttendanceShiftActivity to its view. The one-argument
 * constructor uses the activity's decor view as the root. The two-argument one finds every id
 * under the given root and casts it to the field's type, and unbind sets all of them back to null.
 * Every lookup is required, so the layout must contain all sixteen ids with matching widget types.
 */
package com.nornemex.app.Activity.SettingPages.AttendanceShift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.zcw.togglebutton.ToggleButton;

public class AddAttendanceShiftActivity_ViewBinding implements Unbinder {
  private AddAttendanceShiftActivity target;

  @UiThread
  public AddAttendanceShiftActivity_ViewBinding(AddAttendanceShiftActivity target) {
    // Delegates to the two-argument constructor with the window's root view, so lookups cover the
    // whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAttendanceShiftActivity_ViewBinding(AddAttendanceShiftActivity target, View source) {
    this.target = target;

    // Each required lookup is given a field description for the error it raises when the id is
    // missing or the view has the wrong type.
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.et_Name = Utils.findRequiredViewAsType(source, R.id.et_Name, "field 'et_Name'", EditText.class);
    target.et_explain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'et_explain'", EditText.class);
    target.rl_officeHours = Utils.findRequiredViewAsType(source, R.id.rl_officeHours, "field 'rl_officeHours'", RelativeLayout.class);
    target.tv_officeHours = Utils.findRequiredViewAsType(source, R.id.tv_officeHours, "field 'tv_officeHours'", TextView.class);
    target.et_lateHours = Utils.findRequiredViewAsType(source, R.id.et_lateHours, "field 'et_lateHours'", EditText.class);
    target.rl_afterHours = Utils.findRequiredViewAsType(source, R.id.rl_afterHours, "field 'rl_afterHours'", RelativeLayout.class);
    target.tv_afterHours = Utils.findRequiredViewAsType(source, R.id.tv_afterHours, "field 'tv_afterHours'", TextView.class);
    target.et_leaveHours = Utils.findRequiredViewAsType(source, R.id.et_leaveHours, "field 'et_leaveHours'", EditText.class);
    target.et_shiftName = Utils.findRequiredViewAsType(source, R.id.et_shiftName, "field 'et_shiftName'", EditText.class);
    target.tv_iconColor = Utils.findRequiredViewAsType(source, R.id.tv_iconColor, "field 'tv_iconColor'", TextView.class);
    // The view id tv_iconDown is bound to the field iconDown, so the id and the field name differ
    // here.
    target.iconDown = Utils.findRequiredViewAsType(source, R.id.tv_iconDown, "field 'iconDown'", ImageView.class);
    target.isExpanded = Utils.findRequiredViewAsType(source, R.id.isExpanded, "field 'isExpanded'", Button.class);
    target.tb_category = Utils.findRequiredViewAsType(source, R.id.tb_category, "field 'tb_category'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAttendanceShiftActivity target = this.target;
    // A second call fails loudly instead of silently, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveData = null;
    target.rl_return = null;
    target.ll = null;
    target.et_Name = null;
    target.et_explain = null;
    target.rl_officeHours = null;
    target.tv_officeHours = null;
    target.et_lateHours = null;
    target.rl_afterHours = null;
    target.tv_afterHours = null;
    target.et_leaveHours = null;
    target.et_shiftName = null;
    target.tv_iconColor = null;
    target.iconDown = null;
    target.isExpanded = null;
    target.tb_category = null;
  }
}
