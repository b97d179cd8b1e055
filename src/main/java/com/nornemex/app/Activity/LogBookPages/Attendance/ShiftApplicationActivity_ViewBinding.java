/*
 * Connects the views of the shift application screen to fields of ShiftApplicationActivity, and
 * later disconnects them, under the ButterKnife Unbinder contract. A constructor finds each view
 * by resource id inside a source view and stores it in the activity field of the matching type.
 * unbind() clears those same fields and the stored activity, so it works once per binding and only
 * after construction.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

public class ShiftApplicationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind() sets this to null, and that null marks the bindings
   * as already cleared.
   */
  private ShiftApplicationActivity target;

  /**
   * Searches the activity's window decor view, so the layout must already be in the window before
   * this call, or the required lookups below fail.
   */
  @UiThread
  public ShiftApplicationActivity_ViewBinding(ShiftApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched for under source, so any view hierarchy holding these ids can supply the
   * fields.
   */
  @UiThread
  public ShiftApplicationActivity_ViewBinding(ShiftApplicationActivity target, View source) {
    this.target = target;

    // If an id is absent from source, the lookup throws an exception that names the quoted field.
    // Otherwise it casts the view to the given class. A layout missing any of these ids therefore
    // fails here, not later with a null field.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
    target.storeAdress = Utils.findRequiredViewAsType(source, R.id.tv_store_adress, "field 'storeAdress'", TextView.class);
    target.storePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'storePhone'", TextView.class);
    target.peopleName = Utils.findRequiredViewAsType(source, R.id.tv_peopleName, "field 'peopleName'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reason'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'endTime'", TextView.class);
    target.applicationDate = Utils.findRequiredViewAsType(source, R.id.tv_applicationDate, "field 'applicationDate'", TextView.class);
    // The app's own view classes, like this refresh layout and the rating bar, bind the same way;
    // the layout element must be that class, or the cast fails.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
    target.pShiftName = Utils.findRequiredViewAsType(source, R.id.tv_pShiftName, "field 'pShiftName'", TextView.class);
    target.pShiftTime = Utils.findRequiredViewAsType(source, R.id.tv_pShiftTime, "field 'pShiftTime'", TextView.class);
    target.fShiftName = Utils.findRequiredViewAsType(source, R.id.tv_fShiftName, "field 'fShiftName'", TextView.class);
    target.fShiftTime = Utils.findRequiredViewAsType(source, R.id.tv_fShiftTime, "field 'fShiftTime'", TextView.class);
    target.btn_shutter = Utils.findRequiredViewAsType(source, R.id.btn_shutter, "field 'btn_shutter'", Button.class);
    target.btn_refused = Utils.findRequiredViewAsType(source, R.id.btn_refused, "field 'btn_refused'", Button.class);
    target.btn_agreed = Utils.findRequiredViewAsType(source, R.id.btn_agreed, "field 'btn_agreed'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.img_statue = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'img_statue'", ImageView.class);
    target.ll_approval = Utils.findRequiredViewAsType(source, R.id.ll_approval, "field 'll_approval'", LinearLayout.class);
    target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
    target.tv_approvePeople = Utils.findRequiredViewAsType(source, R.id.tv_approvePeople, "field 'tv_approvePeople'", TextView.class);
    target.tv_approveDate = Utils.findRequiredViewAsType(source, R.id.tv_approveDate, "field 'tv_approveDate'", TextView.class);
  }

  /**
   * Drops every view reference, so the activity no longer holds the view hierarchy after the
   * bindings are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShiftApplicationActivity target = this.target;
    // A second call finds the target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target marks this binding as used; the local copy still reaches the
    // activity to null its fields.
    this.target = null;

    // These assignments mirror the constructor's; a field bound there but not cleared here stays
    // referenced after unbinding.
    target.rl_return = null;
    target.titleName = null;
    target.saveData = null;
    target.tvLevel = null;
    target.ratingBar = null;
    target.storeName = null;
    target.storeAdress = null;
    target.storePhone = null;
    target.peopleName = null;
    target.reason = null;
    target.startTime = null;
    target.endTime = null;
    target.applicationDate = null;
    target.refreshView = null;
    target.pShiftName = null;
    target.pShiftTime = null;
    target.fShiftName = null;
    target.fShiftTime = null;
    target.btn_shutter = null;
    target.btn_refused = null;
    target.btn_agreed = null;
    target.btn_delete = null;
    target.img_statue = null;
    target.ll_approval = null;
    target.ll_approve = null;
    target.tv_approvePeople = null;
    target.tv_approveDate = null;
  }
}
