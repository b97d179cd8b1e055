/*
 * Connects AttendanceShiftActivity's three @BindView fields to views found by id, and clears them
 * again. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when an id is absent or the view has another class. unbind nulls
 * target first, so a second call throws IllegalStateException.
 */
package com.nornemex.app.Activity.SettingPages.AttendanceShift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class AttendanceShiftActivity_ViewBinding implements Unbinder {
  private AttendanceShiftActivity target;

  @UiThread
  public AttendanceShiftActivity_ViewBinding(AttendanceShiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceShiftActivity_ViewBinding(AttendanceShiftActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullRefresh'", PullToRefreshLayout.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceShiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefresh = null;
    target.rl_return = null;
    target.add = null;
  }
}
