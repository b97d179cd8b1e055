/*
 * Binds GoodsBrandActivity's view fields from its layout and clears them again through
 * ButterKnife's Unbinder. Construct it once after the layout is set, and call unbind once when the
 * views are no longer needed.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsBrandPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.R;

/**
 * @Action: 商品品牌
 */

public class GoodsBrandActivity_ViewBinding implements Unbinder {
  private GoodsBrandActivity target;

  @UiThread
  public GoodsBrandActivity_ViewBinding(GoodsBrandActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsBrandActivity_ViewBinding(GoodsBrandActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    // The recyclerView field is filled from the swipe_target id, not from an id named after the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsBrandActivity target = this.target;
    // A second unbind call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.add = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
