/*
 * ButterKnife binding for SortGoalGoodsGridView: the constructor finds the required ListView with
 * id ev_sort and assigns it to the target, and unbind clears that field and the target reference.
 */
package com.nornemex.app.Tools.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class SortGoalGoodsGridView_ViewBinding implements Unbinder {
  private SortGoalGoodsGridView target;

  @UiThread
  public SortGoalGoodsGridView_ViewBinding(SortGoalGoodsGridView target) {
    // The panel itself is the view searched for ev_sort.
    this(target, target);
  }

  @UiThread
  public SortGoalGoodsGridView_ViewBinding(SortGoalGoodsGridView target, View source) {
    this.target = target;

    // Throws, naming the field, if ev_sort is missing or is not a ListView.
    target.ev_sort = Utils.findRequiredViewAsType(source, R.id.ev_sort, "field \'ev_sort\'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortGoalGoodsGridView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ev_sort = null;
  }
}
