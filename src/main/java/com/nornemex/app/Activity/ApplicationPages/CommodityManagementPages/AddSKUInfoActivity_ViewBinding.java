/*
 * Finds each listed view of AddSKUInfoActivity by id under a root view and assigns it to the
 * matching field; unbind clears the same fields and drops the target. The one-argument constructor
 * uses the window's decor view as root, so it must run after the activity's layout is set.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

/**
 * View binding of AddSKUInfoActivity's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class AddSKUInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private AddSKUInfoActivity target;

  @UiThread
  public AddSKUInfoActivity_ViewBinding(AddSKUInfoActivity target) {
    // Searches the whole window, so every bound id must exist in the activity's content at this
    // point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSKUInfoActivity_ViewBinding(AddSKUInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field name goes into that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.theirGoods = Utils.findRequiredViewAsType(source, R.id.theirGoods, "field 'theirGoods'", TextView.class);
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serialNumber, "field 'serialNumber'", EditText.class);
    target.skuName = Utils.findRequiredViewAsType(source, R.id.skuName, "field 'skuName'", EditText.class);
    target.specifications = Utils.findRequiredViewAsType(source, R.id.specifications, "field 'specifications'", EditText.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", EditText.class);
    target.retailPrice = Utils.findRequiredViewAsType(source, R.id.retailPrice, "field 'retailPrice'", EditText.class);
    target.calculator = Utils.findRequiredViewAsType(source, R.id.calculator, "field 'calculator'", ImageView.class);
    target.asSales = Utils.findRequiredViewAsType(source, R.id.asSales, "field 'asSales'", ToggleButton.class);
    target.asGifts = Utils.findRequiredViewAsType(source, R.id.asGifts, "field 'asGifts'", ToggleButton.class);
    target.isEnable = Utils.findRequiredViewAsType(source, R.id.isEnable, "field 'isEnable'", ToggleButton.class);
    // The field names match their ids here, so renaming an id in the layout means changing the
    // lookup as well.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.addNew, "field 'addNew'", LinearLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.tvBarcodeImg = Utils.findRequiredViewAsType(source, R.id.tvBarcodeImg, "field 'tvBarcodeImg'", TextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvBarcode, "field 'tvBarcode'", TextView.class);
    target.barcodeImg = Utils.findRequiredViewAsType(source, R.id.barcodeImg, "field 'barcodeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSKUInfoActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binding no longer holds the activity even though the
    // fields are cleared through the local copy.
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object still exists.
    target.title = null;
    target.rl_return = null;
    target.theirGoods = null;
    target.serialNumber = null;
    target.skuName = null;
    target.specifications = null;
    target.unit = null;
    target.retailPrice = null;
    target.calculator = null;
    target.asSales = null;
    target.asGifts = null;
    target.isEnable = null;
    target.recyclerView = null;
    target.addNew = null;
    target.save = null;
    target.tvBarcodeImg = null;
    target.tvBarcode = null;
    target.barcodeImg = null;
  }
}
