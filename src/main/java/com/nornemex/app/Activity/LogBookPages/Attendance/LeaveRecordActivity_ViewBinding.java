/*
 * Looks up the views of the leave record screen by resource id and stores each one in a field of
 * the given LeaveRecordActivity, then sets those fields back to null on unbind. Binding happens
 * once, in a constructor, against either the window's decor view or a root view the caller passes
 * in. The held target reference also records whether the views are still bound, so unbind may run
 * only once and only after construction. Every lookup is required, so the layout in use must
 * contain each id with a matching view class.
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

/**
 * Implements ButterKnife's Unbinder, so the creator keeps this object and calls unbind once the
 * activity no longer needs its views.
 */
public class LeaveRecordActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind; a null value here is how a second
     * unbind is detected.
     */
    private LeaveRecordActivity target;

    /**
     * Searches from the window's decor view, so the activity's content layout must already be set
     * when this runs, or the first required lookup throws.
     */
    @UiThread
    public LeaveRecordActivity_ViewBinding(LeaveRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call finds the view with that id under source and casts it to
     * the given class; a missing id or an incompatible class throws IllegalStateException naming
     * the quoted field, so a layout change fails here at bind time rather than later.
     */
    @UiThread
    public LeaveRecordActivity_ViewBinding(LeaveRecordActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
        target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        // The class is the app's own RatingBar, not android.widget.RatingBar, so the layout
        // element with this id must be that type for the cast to succeed.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
        target.applicationDate = Utils.findRequiredViewAsType(source, R.id.tv_applicationDate, "field 'applicationDate'", TextView.class);
        target.rl_leaveTime = Utils.findRequiredViewAsType(source, R.id.rl_leaveTime, "field 'rl_leaveTime'", RelativeLayout.class);
        target.tv_leaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leaveTime, "field 'tv_leaveTime'", TextView.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
        target.storeAdress = Utils.findRequiredViewAsType(source, R.id.tv_store_adress, "field 'storeAdress'", TextView.class);
        target.storePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'storePhone'", TextView.class);
        target.peopleName = Utils.findRequiredViewAsType(source, R.id.tv_peopleName, "field 'peopleName'", TextView.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reason'", EditText.class);
        target.rl_startTime = Utils.findRequiredViewAsType(source, R.id.rl_startTime, "field 'rl_startTime'", RelativeLayout.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'startTime'", TextView.class);
        target.rl_completeTime = Utils.findRequiredViewAsType(source, R.id.rl_completeTime, "field 'rl_completeTime'", RelativeLayout.class);
        // The field is named endTime but is bound to the tv_completeTime id, which pairs with the
        // rl_completeTime row above.
        target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_completeTime, "field 'endTime'", TextView.class);
        target.shiftName = Utils.findRequiredViewAsType(source, R.id.tv_shiftName, "field 'shiftName'", TextView.class);
        target.shiftTime = Utils.findRequiredViewAsType(source, R.id.tv_shiftTime, "field 'shiftTime'", TextView.class);
        target.btn_shutter = Utils.findRequiredViewAsType(source, R.id.btn_shutter, "field 'btn_shutter'", Button.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
        target.iv_startTime = Utils.findRequiredViewAsType(source, R.id.iv_startTime, "field 'iv_startTime'", ImageView.class);
        target.iv_endTime = Utils.findRequiredViewAsType(source, R.id.iv_endTime, "field 'iv_endTime'", ImageView.class);
        target.iv_leaveTime = Utils.findRequiredViewAsType(source, R.id.iv_leaveTime, "field 'iv_leaveTime'", ImageView.class);
        target.img_statue = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'img_statue'", ImageView.class);
        target.ll_approval = Utils.findRequiredViewAsType(source, R.id.ll_approval, "field 'll_approval'", LinearLayout.class);
        target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
        target.tv_approvePeople = Utils.findRequiredViewAsType(source, R.id.tv_approvePeople, "field 'tv_approvePeople'", TextView.class);
        target.tv_approveDate = Utils.findRequiredViewAsType(source, R.id.tv_approveDate, "field 'tv_approveDate'", TextView.class);
        target.btn_refused = Utils.findRequiredViewAsType(source, R.id.btn_refused, "field 'btn_refused'", Button.class);
        target.btn_agreed = Utils.findRequiredViewAsType(source, R.id.btn_agreed, "field 'btn_agreed'", Button.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveRecordActivity target = this.target;
        // Copying the field to a local and nulling it before touching the views makes a second
        // call throw here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments any activity code that reads one of these fields gets null, so
        // unbind belongs at a point where the activity no longer uses its views.
        target.rl_return = null;
        target.titleName = null;
        target.saveData = null;
        target.tvLevel = null;
        target.ratingBar = null;
        target.applicationDate = null;
        target.rl_leaveTime = null;
        target.tv_leaveTime = null;
        target.storeName = null;
        target.storeAdress = null;
        target.storePhone = null;
        target.peopleName = null;
        target.reason = null;
        target.rl_startTime = null;
        target.startTime = null;
        target.rl_completeTime = null;
        target.endTime = null;
        target.shiftName = null;
        target.shiftTime = null;
        target.btn_shutter = null;
        target.refreshView = null;
        target.iv_startTime = null;
        target.iv_endTime = null;
        target.iv_leaveTime = null;
        target.img_statue = null;
        target.ll_approval = null;
        target.ll_approve = null;
        target.tv_approvePeople = null;
        target.tv_approveDate = null;
        target.btn_refused = null;
        target.btn_agreed = null;
        target.btn_delete = null;
    }
}
