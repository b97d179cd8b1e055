/*
 * Binds the activity's five view fields by resource id. It looks them up in a given view, or in
 * the window's decor view when none is given. Each lookup goes through findRequiredViewAsType, and
 * the field name string labels that lookup. unbind nulls the same five fields.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class CompetitiveProductDynamicsMainActivity_ViewBinding implements Unbinder {
    private CompetitiveProductDynamicsMainActivity target;

    @UiThread
    public CompetitiveProductDynamicsMainActivity_ViewBinding(CompetitiveProductDynamicsMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompetitiveProductDynamicsMainActivity_ViewBinding(CompetitiveProductDynamicsMainActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
        target.goodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.goodsDetailRecycler, "field 'goodsDetailRecycler'", RecyclerView.class);
        target.goodsTime = Utils.findRequiredViewAsType(source, R.id.goodsTime, "field 'goodsTime'", TextView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompetitiveProductDynamicsMainActivity target = this.target;
        // Clearing target makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_return = null;
        target.save = null;
        target.goodsDetailRecycler = null;
        target.goodsTime = null;
        target.storeName = null;
    }
}
