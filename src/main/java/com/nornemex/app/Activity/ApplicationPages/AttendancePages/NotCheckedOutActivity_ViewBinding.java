/*
 * Looks up six views by id, in the activity's window or in a given root, and stores each in the
 * activity's field of the same name; findRequiredViewAsType throws, naming the field, when a view
 * is absent or of another class. unbind nulls the same fields and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.nornemex.app.Activity.ApplicationPages.AttendancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

/**
 * Binds the @BindView fields of NotCheckedOutActivity (the not-checked-out list) onto the activity and clears them
 * again on unbind; without it ButterKnife binds nothing and the fields stay null.
 */
public class NotCheckedOutActivity_ViewBinding implements Unbinder {
  private NotCheckedOutActivity target;

  @UiThread
  public NotCheckedOutActivity_ViewBinding(NotCheckedOutActivity target) {
    // The decor view is the window's root, so any id of the activity's layout is found;
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotCheckedOutActivity_ViewBinding(NotCheckedOutActivity target, View source) {
    // Kept so unbind knows which activity to clear; a non-null value also marks the bindings as
    // live.
    this.target = target;

    // Each lookup throws on the first missing or mistyped view, so fields after it stay unset.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullRefresh'", PullToRefreshLayout.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotCheckedOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws instead of clearing again.
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.pullRefresh = null;
    target.rl_return = null;
    target.storeName = null;
    target.tv_date = null;
    target.iv_left = null;
    target.iv_right = null;
  }
}
