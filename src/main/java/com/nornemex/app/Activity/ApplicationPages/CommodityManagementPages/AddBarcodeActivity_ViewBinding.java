/*
 * Binds twelve views of AddBarcodeActivity by id onto its fields of the same names, three of them
 * as RelativeLayout, five as TextView, two as ImageView, one as Button and one as a ToggleButton.
 * Lookups start from the window's decor view unless a root view is passed in.
 * findRequiredViewAsType throws, naming the field, when an id is missing or its view has another
 * class. unbind clears every field it set and the stored target.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.zcw.togglebutton.ToggleButton;

/**
 * View binding of AddBarcodeActivity's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class AddBarcodeActivity_ViewBinding implements Unbinder {
  private AddBarcodeActivity target;

  @UiThread
  public AddBarcodeActivity_ViewBinding(AddBarcodeActivity target) {
    // Uses the whole window as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBarcodeActivity_ViewBinding(AddBarcodeActivity target, View source) {
    // Kept so unbind knows which activity to clear; null afterwards marks the binding as spent.
    this.target = target;

    // Each lookup throws on the first missing or mistyped view, so fields after it stay unset.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
    target.theirSKU = Utils.findRequiredViewAsType(source, R.id.theirSKU, "field 'theirSKU'", TextView.class);
    // The field typeTv is filled from the view whose id is type.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeTv'", TextView.class);
    // The view must be the com.zcw.togglebutton ToggleButton, not the framework one, or the class
    // check throws.
    target.isEnable = Utils.findRequiredViewAsType(source, R.id.isEnable, "field 'isEnable'", ToggleButton.class);
    target.oneBarcode = Utils.findRequiredViewAsType(source, R.id.oneBarcode, "field 'oneBarcode'", RelativeLayout.class);
    target.oneBarcodeImg = Utils.findRequiredViewAsType(source, R.id.oneBarcodeImg, "field 'oneBarcodeImg'", ImageView.class);
    target.oneBarcodeTv = Utils.findRequiredViewAsType(source, R.id.oneBarcodeTv, "field 'oneBarcodeTv'", TextView.class);
    target.twoBarcode = Utils.findRequiredViewAsType(source, R.id.twoBarcode, "field 'twoBarcode'", RelativeLayout.class);
    target.twoBarcodeImg = Utils.findRequiredViewAsType(source, R.id.twoBarcodeImg, "field 'twoBarcodeImg'", ImageView.class);
    target.twoBarcodeTv = Utils.findRequiredViewAsType(source, R.id.twoBarcodeTv, "field 'twoBarcodeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBarcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of clearing again.
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.rl_return = null;
    target.title = null;
    target.determine = null;
    target.theirSKU = null;
    target.typeTv = null;
    target.isEnable = null;
    target.oneBarcode = null;
    target.oneBarcodeImg = null;
    target.oneBarcodeTv = null;
    target.twoBarcode = null;
    target.twoBarcodeImg = null;
    target.twoBarcodeTv = null;
  }
}
