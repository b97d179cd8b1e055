/*
 * Binds the goods-brand editor's four views into fields of EditGoodsBrandActivity and nulls them
 * on unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsBrandPages;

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

public class EditGoodsBrandActivity_ViewBinding implements Unbinder {
  private EditGoodsBrandActivity target;

  @UiThread
  public EditGoodsBrandActivity_ViewBinding(EditGoodsBrandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGoodsBrandActivity_ViewBinding(EditGoodsBrandActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'brandName'", EditText.class);
    target.isEnable = Utils.findRequiredViewAsType(source, R.id.isEnable, "field 'isEnable'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGoodsBrandActivity target = this.target;
    // A second unbind finds target already null and throws, so the activity must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.save = null;
    target.brandName = null;
    target.isEnable = null;
  }
}
