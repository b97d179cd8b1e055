/*
 * Holds the ButterKnife view bindings for GoodsInfoActivity. The constructors look up each
 * annotated view by id under a root view and assign it to the matching activity field, and unbind
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * root, so the content view must already be set. Bindings are cleared once; a second unbind call
 * throws.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.zcw.togglebutton.ToggleButton;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type. The quoted field text is only used for that message.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", Button.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.commodityName = Utils.findRequiredViewAsType(source, R.id.commodityName, "field 'commodityName'", TextView.class);
    target.isEnable = Utils.findRequiredViewAsType(source, R.id.isEnable, "field 'isEnable'", ToggleButton.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.addNew, "field 'addNew'", LinearLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this version so the fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind call detectable by the check above.
    this.target = null;

    target.rl_return = null;
    target.edit = null;
    target.brand = null;
    target.type = null;
    target.number = null;
    target.commodityName = null;
    target.isEnable = null;
    target.tvSku = null;
    target.recyclerView = null;
    target.addNew = null;
  }
}
