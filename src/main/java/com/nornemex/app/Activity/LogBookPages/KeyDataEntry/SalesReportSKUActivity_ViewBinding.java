/*
 * Binds the activity's view fields to the views with matching ids and later clears them. The
 * two-argument constructor looks up each id under the given root and assigns it with the expected
 * type; the one-argument form uses the window's decor view as that root. unbind nulls every field
 * and works once only.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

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
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class SalesReportSKUActivity_ViewBinding implements Unbinder {
  private SalesReportSKUActivity target;

  @UiThread
  public SalesReportSKUActivity_ViewBinding(SalesReportSKUActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesReportSKUActivity_ViewBinding(SalesReportSKUActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and the quoted
    // field name goes into that error message.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'complete'", Button.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.salesTime = Utils.findRequiredViewAsType(source, R.id.sales_time, "field 'salesTime'", TextView.class);
    target.dealNum = Utils.findRequiredViewAsType(source, R.id.deal_num, "field 'dealNum'", EditText.class);
    target.goodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.goodsDetailRecycler, "field 'goodsDetailRecycler'", RecyclerView.class);
    target.giftsRecycler = Utils.findRequiredViewAsType(source, R.id.giftsRecycler, "field 'giftsRecycler'", RecyclerView.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.addNew, "field 'addNew'", LinearLayout.class);
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTv'", TextView.class);
    target.quantityTv = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantityTv'", TextView.class);
    target.guestPrice = Utils.findRequiredViewAsType(source, R.id.guest_price, "field 'guestPrice'", TextView.class);
    target.calculator = Utils.findRequiredViewAsType(source, R.id.calculator, "field 'calculator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesReportSKUActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity's views be released; the activity must not touch them
    // afterwards.
    target.rl_return = null;
    target.complete = null;
    target.storeName = null;
    target.salesTime = null;
    target.dealNum = null;
    target.goodsDetailRecycler = null;
    target.giftsRecycler = null;
    target.addNew = null;
    target.amountTv = null;
    target.quantityTv = null;
    target.guestPrice = null;
    target.calculator = null;
  }
}
