/*
 * ButterKnife binding for StoreTourFragment: the constructor looks up the refresh layout and the
 * RecyclerView by id in the inflated view and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.R;

public class StoreTourFragment_ViewBinding implements Unbinder {
  private StoreTourFragment target;

  @UiThread
  public StoreTourFragment_ViewBinding(StoreTourFragment target, View source) {
    this.target = target;

    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreTourFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToLoadLayout = null;
    target.recyclerView = null;
  }
}
