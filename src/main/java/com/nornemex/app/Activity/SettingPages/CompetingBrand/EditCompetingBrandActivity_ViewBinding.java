/*
 * Binds the six views of the competing-brand edit screen into fields of
 * EditCompetingBrandActivity, and clears them again on unbind. The one-argument constructor uses
 * the window's decor view as the search root and hands it to the two-argument constructor, which
 * looks up each id in that root.
 */
package com.nornemex.app.Activity.SettingPages.CompetingBrand;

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

public class EditCompetingBrandActivity_ViewBinding implements Unbinder {
  private EditCompetingBrandActivity target;

  @UiThread
  public EditCompetingBrandActivity_ViewBinding(EditCompetingBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCompetingBrandActivity_ViewBinding(EditCompetingBrandActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or the view has another
    // type; the quoted text names the field in that error.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.et_Name = Utils.findRequiredViewAsType(source, R.id.et_Name, "field 'et_Name'", EditText.class);
    target.et_prompt = Utils.findRequiredViewAsType(source, R.id.et_prompt, "field 'et_prompt'", EditText.class);
    target.tb_category = Utils.findRequiredViewAsType(source, R.id.tb_category, "field 'tb_category'", ToggleButton.class);
    target.btn_cover = Utils.findRequiredViewAsType(source, R.id.btn_cover, "field 'btn_cover'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCompetingBrandActivity target = this.target;
    // Unbinding is allowed once: target is nulled next, so a second call finds null here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.btn_save = null;
    target.et_Name = null;
    target.et_prompt = null;
    target.tb_category = null;
    target.btn_cover = null;
  }
}
