/*
 * Binds the views of VacationRequestActivity's layout to that activity's fields, and later clears
 * them, under ButterKnife's Unbinder contract. The one-argument constructor passes the window's
 * decor view to the two-argument one as the search root, so it has to run after the activity's
 * content view is set. The two-argument constructor looks up each required view by id and stores
 * it in the matching field. unbind nulls those same fields and the stored target, and it may be
 * called only once.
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

public class VacationRequestActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is held until unbind sets it to null, which is how
   * a second unbind is detected.
   */
  private VacationRequestActivity target;

  @UiThread
  public VacationRequestActivity_ViewBinding(VacationRequestActivity target) {
    // The decor view contains the inflated content view, so every id placed by setContentView can
    // be found from it. If this runs before the layout is inflated, the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VacationRequestActivity_ViewBinding(VacationRequestActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks it against the given class.
    // ButterKnife's Utils throws an IllegalStateException that names the quoted field if the id is
    // absent or the view has another type, so a layout that drops or retypes any of these ids
    // fails as soon as the binding is built.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // The ratingbar id must resolve to the app's own RatingBar class from Tools.View.RatingBar,
    // not the Android widget, or the type check fails.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
    target.storeAdress = Utils.findRequiredViewAsType(source, R.id.tv_store_adress, "field 'storeAdress'", TextView.class);
    target.storePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'storePhone'", TextView.class);
    target.peopleName = Utils.findRequiredViewAsType(source, R.id.tv_peopleName, "field 'peopleName'", TextView.class);
    target.applicationDate = Utils.findRequiredViewAsType(source, R.id.tv_applicationDate, "field 'applicationDate'", TextView.class);
    target.tv_approvePeople = Utils.findRequiredViewAsType(source, R.id.tv_approvePeople, "field 'tv_approvePeople'", TextView.class);
    target.tv_approveDate = Utils.findRequiredViewAsType(source, R.id.tv_approveDate, "field 'tv_approveDate'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reason'", EditText.class);
    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.rl_length = Utils.findRequiredViewAsType(source, R.id.rl_length, "field 'rl_length'", RelativeLayout.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
    target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.btn_shutter = Utils.findRequiredViewAsType(source, R.id.btn_shutter, "field 'btn_shutter'", Button.class);
    target.iv_startTime = Utils.findRequiredViewAsType(source, R.id.iv_startTime, "field 'iv_startTime'", ImageView.class);
    target.iv_endTime = Utils.findRequiredViewAsType(source, R.id.iv_endTime, "field 'iv_endTime'", ImageView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.img_statue = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'img_statue'", ImageView.class);
    target.ll_approval = Utils.findRequiredViewAsType(source, R.id.ll_approval, "field 'll_approval'", LinearLayout.class);
    target.btn_refused = Utils.findRequiredViewAsType(source, R.id.btn_refused, "field 'btn_refused'", Button.class);
    target.btn_agreed = Utils.findRequiredViewAsType(source, R.id.btn_agreed, "field 'btn_agreed'", Button.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    // refresh_view must be the app's PullRefreshLayout for the type check to pass.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
    target.shiftName = Utils.findRequiredViewAsType(source, R.id.tv_shiftName, "field 'shiftName'", TextView.class);
    target.shiftTime = Utils.findRequiredViewAsType(source, R.id.tv_shiftTime, "field 'shiftTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VacationRequestActivity target = this.target;
    // A second call finds the target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    // Nulling each bound field drops the activity's references to the view tree. Each field set in
    // the constructor is cleared here, so a field added there needs a matching line here.
    target.rl_return = null;
    target.titleName = null;
    target.saveData = null;
    target.tvLevel = null;
    target.ratingBar = null;
    target.storeName = null;
    target.storeAdress = null;
    target.storePhone = null;
    target.peopleName = null;
    target.applicationDate = null;
    target.tv_approvePeople = null;
    target.tv_approveDate = null;
    target.reason = null;
    target.rl_date = null;
    target.tv_date = null;
    target.rl_length = null;
    target.tv_length = null;
    target.ll_approve = null;
    target.rl_type = null;
    target.tv_type = null;
    target.btn_shutter = null;
    target.iv_startTime = null;
    target.iv_endTime = null;
    target.iv_type = null;
    target.img_statue = null;
    target.ll_approval = null;
    target.btn_refused = null;
    target.btn_agreed = null;
    target.btn_delete = null;
    target.refreshView = null;
    target.shiftName = null;
    target.shiftTime = null;
  }
}
