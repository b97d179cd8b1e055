/*
 * Binds a SortGridView's ev_sort field to the ListView with id ev_sort found under the source
 * view, and clears the field again on unbind. The one-argument constructor searches the target
 * view itself.
 */
package com.nornemex.app.Tools.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class SortGridView_ViewBinding implements Unbinder {
  private SortGridView target;

  @UiThread
  public SortGridView_ViewBinding(SortGridView target) {
    this(target, target);
  }

  @UiThread
  public SortGridView_ViewBinding(SortGridView target, View source) {
    this.target = target;

    target.ev_sort = Utils.findRequiredViewAsType(source, R.id.ev_sort, "field 'ev_sort'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortGridView target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ev_sort = null;
  }
}
