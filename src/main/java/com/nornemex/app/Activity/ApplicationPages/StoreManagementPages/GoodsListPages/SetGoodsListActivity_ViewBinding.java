/*
 * Looks up the activity's five views by id and assigns them to its fields. The one-argument
 * constructor searches from the window's decor view, so any id inside the content view set in
 * onCreate is found. findRequiredViewAsType throws, naming the field, when an id is absent or the
 * view has another type. unbind nulls every field and the target.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.GoodsListPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class SetGoodsListActivity_ViewBinding implements Unbinder {
  private SetGoodsListActivity target;

  @UiThread
  public SetGoodsListActivity_ViewBinding(SetGoodsListActivity target) {
    // The decor view is the window's root, so it contains the layout set by setContentView;
    // binding therefore has to happen after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetGoodsListActivity_ViewBinding(SetGoodsListActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AutoSizeTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetGoodsListActivity target = this.target;
    // Clearing the target on the first call makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.save = null;
    target.tv_title = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
