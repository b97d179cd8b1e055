/*
 * Fills the view fields of OvertimeRecordsActivity from its layout by resource id and later sets
 * them back to null through unbind. The fields cover the title bar, the store and applicant
 * details, the start and end time rows, the shift details, and the approval area with its refuse,
 * agree and delete buttons. Binding runs once, in a constructor. Unbind may run only once, because
 * the held target is cleared on the first call.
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

public class OvertimeRecordsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on this to reject a repeated call.
     */
    private OvertimeRecordsActivity target;

    @UiThread
    public OvertimeRecordsActivity_ViewBinding(OvertimeRecordsActivity target) {
        // Uses the decor view as the search root, which only works once the activity has set its
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every field here is required: if an id is absent under source, or the view found cannot be
     * cast to the listed class, IllegalStateException is thrown with the quoted field name, so the
     * layout must keep all of these ids.
     */
    @UiThread
    public OvertimeRecordsActivity_ViewBinding(OvertimeRecordsActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
        target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
        target.storeAdress = Utils.findRequiredViewAsType(source, R.id.tv_store_adress, "field 'storeAdress'", TextView.class);
        target.applicationDate = Utils.findRequiredViewAsType(source, R.id.tv_applicationDate, "field 'applicationDate'", TextView.class);
        target.storePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'storePhone'", TextView.class);
        target.peopleName = Utils.findRequiredViewAsType(source, R.id.tv_peopleName, "field 'peopleName'", TextView.class);
        // The reason field is an EditText, so the layout element with this id must be editable
        // text, not a plain TextView.
        target.reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reason'", EditText.class);
        target.rl_startTime = Utils.findRequiredViewAsType(source, R.id.rl_startTime, "field 'rl_startTime'", RelativeLayout.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'startTime'", TextView.class);
        target.rl_completeTime = Utils.findRequiredViewAsType(source, R.id.rl_completeTime, "field 'rl_completeTime'", RelativeLayout.class);
        // endTime is bound to the tv_completeTime id, so the name and the id differ here.
        target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_completeTime, "field 'endTime'", TextView.class);
        // The refresh container must be the app's PullRefreshLayout class for this cast to
        // succeed.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
        target.shiftName = Utils.findRequiredViewAsType(source, R.id.tv_shiftName, "field 'shiftName'", TextView.class);
        target.shiftTime = Utils.findRequiredViewAsType(source, R.id.tv_shiftTime, "field 'shiftTime'", TextView.class);
        target.btn_shutter = Utils.findRequiredViewAsType(source, R.id.btn_shutter, "field 'btn_shutter'", Button.class);
        target.iv_startTime = Utils.findRequiredViewAsType(source, R.id.iv_startTime, "field 'iv_startTime'", ImageView.class);
        target.iv_endTime = Utils.findRequiredViewAsType(source, R.id.iv_endTime, "field 'iv_endTime'", ImageView.class);
        // This screen binds iv_overTime where the leave screen binds iv_leaveTime, so its layout
        // needs this id instead.
        target.iv_overTime = Utils.findRequiredViewAsType(source, R.id.iv_overTime, "field 'iv_overTime'", ImageView.class);
        target.img_statue = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'img_statue'", ImageView.class);
        target.ll_approval = Utils.findRequiredViewAsType(source, R.id.ll_approval, "field 'll_approval'", LinearLayout.class);
        target.btn_refused = Utils.findRequiredViewAsType(source, R.id.btn_refused, "field 'btn_refused'", Button.class);
        target.btn_agreed = Utils.findRequiredViewAsType(source, R.id.btn_agreed, "field 'btn_agreed'", Button.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
        target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'", LinearLayout.class);
        target.tv_approvePeople = Utils.findRequiredViewAsType(source, R.id.tv_approvePeople, "field 'tv_approvePeople'", TextView.class);
        target.tv_approveDate = Utils.findRequiredViewAsType(source, R.id.tv_approveDate, "field 'tv_approveDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OvertimeRecordsActivity target = this.target;
        // Throws on a second call, because the first call already set the target field to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's bound fields read as null, so nothing in the activity may
        // use them after unbind.
        target.rl_return = null;
        target.titleName = null;
        target.saveData = null;
        target.tvLevel = null;
        target.ratingBar = null;
        target.storeName = null;
        target.storeAdress = null;
        target.applicationDate = null;
        target.storePhone = null;
        target.peopleName = null;
        target.reason = null;
        target.rl_startTime = null;
        target.startTime = null;
        target.rl_completeTime = null;
        target.endTime = null;
        target.refreshView = null;
        target.shiftName = null;
        target.shiftTime = null;
        target.btn_shutter = null;
        target.iv_startTime = null;
        target.iv_endTime = null;
        target.iv_overTime = null;
        target.img_statue = null;
        target.ll_approval = null;
        target.btn_refused = null;
        target.btn_agreed = null;
        target.btn_delete = null;
        target.ll_approve = null;
        target.tv_approvePeople = null;
        target.tv_approveDate = null;
    }
}
