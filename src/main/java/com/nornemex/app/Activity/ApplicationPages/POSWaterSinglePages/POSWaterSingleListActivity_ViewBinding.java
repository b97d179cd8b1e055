/*
 * Connects a POSWaterSingleListActivity to its RecyclerView and SwipeToLoadLayout by finding them
 * under a root view, and clears both references on unbind. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package com.nornemex.app.Activity.ApplicationPages.POSWaterSinglePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.R;

public class POSWaterSingleListActivity_ViewBinding implements Unbinder {
  private POSWaterSingleListActivity target;

  @UiThread
  public POSWaterSingleListActivity_ViewBinding(POSWaterSingleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public POSWaterSingleListActivity_ViewBinding(POSWaterSingleListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class, so a
    // layout lacking either view fails here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    POSWaterSingleListActivity target = this.target;
    // A null target marks a finished unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
