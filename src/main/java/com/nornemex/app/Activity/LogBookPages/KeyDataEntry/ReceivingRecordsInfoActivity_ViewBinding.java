/*
 * Looks up each required view of ReceivingRecordsInfoActivity by resource id and stores it in the
 * matching activity field, then clears those fields again on unbind. Construction must happen
 * after the activity's layout is set, because every lookup is required and fails if a view is
 * absent.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class ReceivingRecordsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; set to null by unbind, which marks this binding as
   * already cleared.
   */
  private ReceivingRecordsInfoActivity target;

  @UiThread
  public ReceivingRecordsInfoActivity_ViewBinding(ReceivingRecordsInfoActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingRecordsInfoActivity_ViewBinding(ReceivingRecordsInfoActivity target, View source) {
    this.target = target;

    // Each lookup casts the view to the given class; the quoted field name only labels the error
    // raised when the id is missing or the view has another type.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
    target.barcodeImg = Utils.findRequiredViewAsType(source, R.id.barcodeImg, "field 'barcodeImg'", ImageView.class);
    target.sku = Utils.findRequiredViewAsType(source, R.id.sku, "field 'sku'", TextView.class);
    target.barcodeTv = Utils.findRequiredViewAsType(source, R.id.barcodeTv, "field 'barcodeTv'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.packingUnit = Utils.findRequiredViewAsType(source, R.id.packingUnit, "field 'packingUnit'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
    target.effectiveDate = Utils.findRequiredViewAsType(source, R.id.effectiveDate, "field 'effectiveDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.deleteRelative = Utils.findRequiredViewAsType(source, R.id.deleteRelative, "field 'deleteRelative'", RelativeLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'deleteBtn'", TextView.class);
    target.calculator = Utils.findRequiredViewAsType(source, R.id.calculator, "field 'calculator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingRecordsInfoActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to views of a layout that is being torn
    // down.
    target.rl_return = null;
    target.determine = null;
    target.barcodeImg = null;
    target.sku = null;
    target.barcodeTv = null;
    target.type = null;
    target.packingUnit = null;
    target.number = null;
    target.effectiveDate = null;
    target.recyclerView = null;
    target.deleteRelative = null;
    target.deleteBtn = null;
    target.calculator = null;
  }
}
