/*
 * Binds SalesPerformanceMainActivity's rl_return to a view found in a root view, by default the
 * window's decor view, and clears it again on unbind.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class SalesPerformanceMainActivity_ViewBinding implements Unbinder {
  private SalesPerformanceMainActivity target;

  @UiThread
  public SalesPerformanceMainActivity_ViewBinding(SalesPerformanceMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesPerformanceMainActivity_ViewBinding(SalesPerformanceMainActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesPerformanceMainActivity target = this.target;
    // target is cleared first, so calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
  }
}
