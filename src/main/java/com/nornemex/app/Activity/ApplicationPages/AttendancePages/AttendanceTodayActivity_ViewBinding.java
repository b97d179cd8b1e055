/*
 * Fills each view field of an AttendanceTodayActivity with the view of the matching layout id
 * found under a root view, and sets those fields back to null on unbind. The one-argument
 * constructor uses the activity window's decor view as that root, so it must run after the
 * activity's content view is set. The activity relies on this, because its setup, listeners and
 * callback all use these fields. Clearing the target on the first unbind makes any second call
 * throw.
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

public class AttendanceTodayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run.
   */
  private AttendanceTodayActivity target;

  @UiThread
  public AttendanceTodayActivity_ViewBinding(AttendanceTodayActivity target) {
    // Searches the whole window, so every id below must already be in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceTodayActivity_ViewBinding(AttendanceTodayActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view is not of the given class; the quoted
    // field name identifies which one failed.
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
    // The field named scheduling is filled from the tv_scheduling id.
    target.scheduling = Utils.findRequiredViewAsType(source, R.id.tv_scheduling, "field 'scheduling'", AutoSizeTextView.class);
    target.leaveData = Utils.findRequiredViewAsType(source, R.id.tv_leaveData, "field 'leaveData'", AutoSizeTextView.class);
    target.otData = Utils.findRequiredViewAsType(source, R.id.tv_otData, "field 'otData'", AutoSizeTextView.class);
    target.absenceData = Utils.findRequiredViewAsType(source, R.id.tv_absenceData, "field 'absenceData'", AutoSizeTextView.class);
    // The check-in and check-out labels are bound here as well, so the layout must provide both of
    // their ids.
    target.checkinTime = Utils.findRequiredViewAsType(source, R.id.tv_checkinTime, "field 'checkinTime'", TextView.class);
    target.checkoutTime = Utils.findRequiredViewAsType(source, R.id.tv_checkoutTime, "field 'checkoutTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceTodayActivity target = this.target;
    // Stops a repeated unbind, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above catches any later call.
    this.target = null;

    // After this, the activity's pullRefresh is null, which its result callback checks before
    // touching any view.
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
    target.scheduling = null;
    target.leaveData = null;
    target.otData = null;
    target.absenceData = null;
    target.checkinTime = null;
    target.checkoutTime = null;
  }
}
