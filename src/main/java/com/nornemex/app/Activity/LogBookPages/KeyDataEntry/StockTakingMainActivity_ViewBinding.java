/*
 * Connects the stock-taking screen's view fields to views in its layout, and later clears them,
 * through ButterKnife's Unbinder contract. A constructor looks up each id under a root view and
 * assigns the result to the matching field of the target activity. unbind drops those references
 * again and may run only once per binding.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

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

public class StockTakingMainActivity_ViewBinding implements Unbinder {
  private StockTakingMainActivity target;

  @UiThread
  public StockTakingMainActivity_ViewBinding(StockTakingMainActivity target) {
    // Searching from the decor view covers the whole window, so this form needs the activity's
    // content view to be set first or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockTakingMainActivity_ViewBinding(StockTakingMainActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view has another type;
    // the quoted text names the field in that error.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.goodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.goodsDetailRecycler, "field 'goodsDetailRecycler'", RecyclerView.class);
    target.goodsTime = Utils.findRequiredViewAsType(source, R.id.goodsTime, "field 'goodsTime'", TextView.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.addNew, "field 'addNew'", LinearLayout.class);
    target.combined = Utils.findRequiredViewAsType(source, R.id.combined, "field 'combined'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockTakingMainActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding holds nothing of the
    // activity once unbound.
    this.target = null;

    target.rl_return = null;
    target.save = null;
    target.goodsDetailRecycler = null;
    target.goodsTime = null;
    target.addNew = null;
    target.combined = null;
  }
}
