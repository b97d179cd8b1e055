/*
 * Fills each view field of an AttendanceStoreInfoActivity with the view of the matching layout id
 * found under a root view, and sets those fields back to null on unbind. The one-argument
 * constructor uses the activity window's decor view as that root, so it can only find the views
 * after the activity's content view has been set. Binding and unbinding are paired one to one: the
 * target reference is the shared state, and clearing it on the first unbind makes any later unbind
 * call throw.
 */
package com.nornemex.app.Activity.ApplicationPages.AttendancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class AttendanceStoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks these bindings as already cleared.
   */
  private AttendanceStoreInfoActivity target;

  @UiThread
  public AttendanceStoreInfoActivity_ViewBinding(AttendanceStoreInfoActivity target) {
    // Searches the whole window, so every id below must be present in the layout the activity has
    // already inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceStoreInfoActivity_ViewBinding(AttendanceStoreInfoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted field name is what appears in that error.
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullRefresh'", PullToRefreshLayout.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    target.leaveNum = Utils.findRequiredViewAsType(source, R.id.tv_leaveNum, "field 'leaveNum'", AutoSizeTextView.class);
    target.leaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leaveTime, "field 'leaveTime'", AutoSizeTextView.class);
    target.lateNum = Utils.findRequiredViewAsType(source, R.id.tv_lateNum, "field 'lateNum'", AutoSizeTextView.class);
    target.lateTime = Utils.findRequiredViewAsType(source, R.id.tv_lateTime, "field 'lateTime'", AutoSizeTextView.class);
    // The field named shiftData is filled from the tv_scheduling id, so the field and id names
    // differ here.
    target.shiftData = Utils.findRequiredViewAsType(source, R.id.tv_scheduling, "field 'shiftData'", AutoSizeTextView.class);
    target.leaveData = Utils.findRequiredViewAsType(source, R.id.tv_leaveData, "field 'leaveData'", AutoSizeTextView.class);
    target.otData = Utils.findRequiredViewAsType(source, R.id.tv_otData, "field 'otData'", AutoSizeTextView.class);
    target.absenceData = Utils.findRequiredViewAsType(source, R.id.tv_absenceData, "field 'absenceData'", AutoSizeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceStoreInfoActivity target = this.target;
    // Guards against a second unbind, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the guard above fires on any
    // repeated call.
    this.target = null;

    target.pullRefresh = null;
    target.rl_return = null;
    target.storeName = null;
    target.iv_left = null;
    target.iv_right = null;
    target.tv_date = null;
    target.saveData = null;
    target.leaveNum = null;
    target.leaveTime = null;
    target.lateNum = null;
    target.lateTime = null;
    target.shiftData = null;
    target.leaveData = null;
    target.otData = null;
    target.absenceData = null;
  }
}
