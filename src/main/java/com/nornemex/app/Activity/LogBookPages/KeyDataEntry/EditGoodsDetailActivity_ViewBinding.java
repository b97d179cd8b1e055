/*
 * Connects the activity's view fields to layout views by id and clears them again later. The
 * two-argument constructor looks up each required view in source and assigns it to the matching
 * field of the target. The one-argument form uses the window's decor view as source. unbind nulls
 * the same eight fields and drops the target, so it can run only once.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

/**
 * 编辑商品界面
 */
public class EditGoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * This field is non-null from construction until unbind; null marks the bindings as cleared.
     */
    private EditGoodsDetailActivity target;

    @UiThread
    public EditGoodsDetailActivity_ViewBinding(EditGoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditGoodsDetailActivity_ViewBinding(EditGoodsDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);//标题
        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);//返回
        target.SKU = Utils.findRequiredViewAsType(source, R.id.SKU, "field 'SKU'", TextView.class);//SKU名称
        target.unitPrice = Utils.findRequiredViewAsType(source, R.id.unitPrice, "field 'unitPrice'", TextView.class);//单价
        target.dealNum = Utils.findRequiredViewAsType(source, R.id.deal_num, "field 'dealNum'", EditText.class);//数量
        target.calculator = Utils.findRequiredViewAsType(source, R.id.calculator, "field 'calculator'", ImageView.class);//计算器
        target.guestPrice = Utils.findRequiredViewAsType(source, R.id.guest_price, "field 'guestPrice'", TextView.class);//金额
        target.complete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'complete'", TextView.class);//完成
    }

    @CallSuper
    @Override
    public void unbind() {
        EditGoodsDetailActivity target = this.target;
        // A second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the view references held by the activity after it is
        // destroyed.
        target.storeName = null;
        target.rl_return = null;
        target.SKU = null;
        target.unitPrice = null;
        target.dealNum = null;
        target.calculator = null;
        target.guestPrice = null;
        target.complete = null;
    }
}
