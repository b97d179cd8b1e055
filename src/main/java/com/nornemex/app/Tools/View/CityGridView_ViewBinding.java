/*
 * Looks up lv_city in CityGridView's inflated layout and assigns it to the view's field; unbind
 * sets the field back to null.
 */
package com.nornemex.app.Tools.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class CityGridView_ViewBinding implements Unbinder {
  private CityGridView target;

  @UiThread
  public CityGridView_ViewBinding(CityGridView target) {
    this(target, target);
  }

  @UiThread
  public CityGridView_ViewBinding(CityGridView target, View source) {
    this.target = target;

    // Throws if the layout has no lv_city view or that view is not a ListView.
    target.lv_city = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lv_city'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityGridView target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_city = null;
  }
}
