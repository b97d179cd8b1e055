/*
 * Binds the four @BindView fields of AttendanceShiftFragment to views in its inflated layout and
 * sets them to null again on unbind; the fragment keeps this binder as the Unbinder returned by
 * ButterKnife.bind.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class AttendanceShiftFragment_ViewBinding implements Unbinder {
  private AttendanceShiftFragment target;

  @UiThread
  public AttendanceShiftFragment_ViewBinding(AttendanceShiftFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails here with the field name
    // in the message.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.rl_addShift = Utils.findRequiredViewAsType(source, R.id.rl_addShift, "field 'rl_addShift'", RelativeLayout.class);
    target.addShift = Utils.findRequiredViewAsType(source, R.id.addShift, "field 'addShift'", Button.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceShiftFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.rl_addShift = null;
    target.addShift = null;
    target.emptyView = null;
  }
}
