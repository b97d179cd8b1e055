/*
 * Wires nine views of a POSWaterSingleActivity layout into that activity's fields through
 * Butterknife, and clears them again on unbind. The one-argument constructor looks the views up
 * under the activity window's decor view, so the layout must already be set. The two-argument
 * constructor searches any given root view. After unbind, every bound view field of the activity
 * is null.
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
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class POSWaterSingleActivity_ViewBinding implements Unbinder {
    private POSWaterSingleActivity target;

    @UiThread
    public POSWaterSingleActivity_ViewBinding(POSWaterSingleActivity target) {
        // Delegates to the two-argument constructor, using the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public POSWaterSingleActivity_ViewBinding(POSWaterSingleActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error that names the field when its id is absent or the view
        // has another type, so one missing view stops all binding.
        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", AutoSizeTextView.class);
        target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.salesDate = Utils.findRequiredViewAsType(source, R.id.salesDate, "field 'salesDate'", TextView.class);
        target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", EditText.class);
        // The field name and the layout id differ here, so renaming either side needs care.
        target.annotationImg = Utils.findRequiredViewAsType(source, R.id.annotation, "field 'annotationImg'", ImageView.class);
        target.calculator = Utils.findRequiredViewAsType(source, R.id.calculator, "field 'calculator'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        POSWaterSingleActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first stops this binding from holding on to the activity.
        this.target = null;

        target.rl_return = null;
        target.determine = null;
        target.storeName = null;
        target.note = null;
        target.recyclerView = null;
        target.salesDate = null;
        target.totalAmount = null;
        target.annotationImg = null;
        target.calculator = null;
    }
}
