/*
 * Binds GoodsTypeActivity's return button, add icon, list and swipe-to-load container from its
 * layout, and nulls them on unbind. GoodsTypeActivity binds it in onCreate and unbinds it in
 * onDestroy.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsTypePages;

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

public class GoodsTypeActivity_ViewBinding implements Unbinder {
  private GoodsTypeActivity target;

  @UiThread
  public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target) {
    // The decor view is the search root, so the layout must be set first, as
    // GoodsTypeActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    // The list field is bound from the swipe_target id, not from an id named after the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsTypeActivity target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.add = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
