/*
 * Binds EditGoodsTypeActivity's return button, save button, name field and enable toggle from its
 * layout, and nulls them again on unbind. EditGoodsTypeActivity creates it through
 * ButterKnife.bind in onCreate and calls unbind in onDestroy.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsTypePages;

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

public class EditGoodsTypeActivity_ViewBinding implements Unbinder {
  private EditGoodsTypeActivity target;

  @UiThread
  public EditGoodsTypeActivity_ViewBinding(EditGoodsTypeActivity target) {
    // Searches from the window decor view, so setContentView must come first, as it does in
    // EditGoodsTypeActivity.onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditGoodsTypeActivity_ViewBinding(EditGoodsTypeActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.brandName = Utils.findRequiredViewAsType(source, R.id.brandName, "field 'brandName'", EditText.class);
    target.isEnable = Utils.findRequiredViewAsType(source, R.id.isEnable, "field 'isEnable'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGoodsTypeActivity target = this.target;
    // Guards against a second unbind; EditGoodsTypeActivity.onDestroy calls unbind without a null
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.save = null;
    target.brandName = null;
    target.isEnable = null;
  }
}
