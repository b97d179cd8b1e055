/*
 * Connects ClerkDetailActivity's four annotated view fields to views found under a root view, the
 * window's decor view by default, and nulls them again on unbind.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class ClerkDetailActivity_ViewBinding implements Unbinder {
  private ClerkDetailActivity target;

  @UiThread
  public ClerkDetailActivity_ViewBinding(ClerkDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClerkDetailActivity_ViewBinding(ClerkDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the four lookups are
    // independent, so their order has no effect.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tableView, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClerkDetailActivity target = this.target;
    // The first unbind clears target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.storeName = null;
    target.vp = null;
    target.tabLayout = null;
  }
}
