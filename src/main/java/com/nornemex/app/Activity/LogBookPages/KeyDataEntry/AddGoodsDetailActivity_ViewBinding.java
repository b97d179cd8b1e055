/*
 * Assigns the ten views of AddGoodsDetailActivity's layout to its fields and clears them again, as
 * ButterKnife's Unbinder requires. The activity gets this binding from ButterKnife.bind(this) in
 * onCreate and calls unbind in onDestroy. The fields therefore hold views from just after
 * setContentView until the activity is destroyed.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class AddGoodsDetailActivity_ViewBinding implements Unbinder {
  private AddGoodsDetailActivity target;

  @UiThread
  public AddGoodsDetailActivity_ViewBinding(AddGoodsDetailActivity target) {
    // Searches from the decor view, which holds the inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsDetailActivity_ViewBinding(AddGoodsDetailActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes Utils throw an IllegalStateException that
    // names the field. tv_storeName must be the app's AutoSizeTextView.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
    target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", TextView.class);
    target.salesAmount = Utils.findRequiredViewAsType(source, R.id.salesAmount, "field 'salesAmount'", EditText.class);
    target.salesQuantity = Utils.findRequiredViewAsType(source, R.id.salesQuantity, "field 'salesQuantity'", EditText.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", RelativeLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    target.salesAmountCal = Utils.findRequiredViewAsType(source, R.id.salesAmountCal, "field 'salesAmountCal'", ImageView.class);
    target.salesQuantityCal = Utils.findRequiredViewAsType(source, R.id.salesQuantityCal, "field 'salesQuantityCal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoodsDetailActivity target = this.target;
    // unbind may run only once. The stored target is cleared before the fields, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the two lists must stay in step.
    target.storeName = null;
    target.rl_return = null;
    target.determine = null;
    target.goods = null;
    target.salesAmount = null;
    target.salesQuantity = null;
    target.delete = null;
    target.deleteBtn = null;
    target.salesAmountCal = null;
    target.salesQuantityCal = null;
  }
}
