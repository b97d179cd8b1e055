/*
 * Looks up each widget of StockTakingInfoActivity by resource id in a given view tree and stores
 * it in the activity's matching field, then sets those fields back to null on unbind. The fields
 * are usable only between construction and unbind, and unbind may run once per binding.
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

public class StockTakingInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; it is set to null there, and a second unbind relies
     * on that null to detect that the bindings are already cleared.
     */
    private StockTakingInfoActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set when this runs, or the required lookups fail.
     */
    @UiThread
    public StockTakingInfoActivity_ViewBinding(StockTakingInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with an exception that names the field if the id is absent from
     * the source tree or the view has a different type, so the layout must contain all twelve ids
     * with these widget types.
     */
    @UiThread
    public StockTakingInfoActivity_ViewBinding(StockTakingInfoActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
        target.barcodeImg = Utils.findRequiredViewAsType(source, R.id.barcodeImg, "field 'barcodeImg'", ImageView.class);
        target.barcodeTv = Utils.findRequiredViewAsType(source, R.id.barcodeTv, "field 'barcodeTv'", TextView.class);
        target.sku = Utils.findRequiredViewAsType(source, R.id.sku, "field 'sku'", TextView.class);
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
        // The target is read and cleared before its fields are nulled, so a repeated call hits the
        // IllegalStateException below instead of touching the activity again.
        StockTakingInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_return = null;
        target.determine = null;
        target.barcodeImg = null;
        target.barcodeTv = null;
        target.sku = null;
        target.packingUnit = null;
        target.number = null;
        target.effectiveDate = null;
        target.recyclerView = null;
        target.deleteRelative = null;
        target.deleteBtn = null;
        target.calculator = null;
    }
}
