/*
 * Binds the views of RetroactiveApplicationActivity by resource id into its fields and clears them
 * again on unbind. Besides the title bar, store, applicant, shift and approval views that the
 * leave and overtime screens also bind, it binds a type row with its icon and a prompt text. Its
 * end time row uses the rl_endTime and tv_endTime ids rather than the completeTime ids. The
 * constructor must run before unbind, and unbind may run only once, because the held target
 * doubles as the bound flag.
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
 * Implements ButterKnife's Unbinder; the holder of this object is expected to call unbind once the
 * activity stops using its views.
 */
public class RetroactiveApplicationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until the first unbind, then becomes null; unbind tests
     * this to refuse a second call.
     */
    private RetroactiveApplicationActivity target;

    @UiThread
    public RetroactiveApplicationActivity_ViewBinding(RetroactiveApplicationActivity target) {
        // Delegates with the window's decor view as the search root, so the activity's content
        // layout has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches source for the id and casts the result to the given class. A missing id
     * or a wrong class throws IllegalStateException that names the quoted field, so every id below
     * must exist in the layout.
     */
    @UiThread
    public RetroactiveApplicationActivity_ViewBinding(RetroactiveApplicationActivity target,
                                                      View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'",
                RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'",
                TextView.class);
        target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'",
                Button.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'",
                TextView.class);
        // ratingBar must be the app's RatingBar class, not the framework widget, or the cast
        // fails.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'",
                RatingBar.class);
        target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'",
                TextView.class);
        target.storeAdress = Utils.findRequiredViewAsType(source, R.id.tv_store_adress,
                "field 'storeAdress'", TextView.class);
        target.storePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'storePhone'",
                TextView.class);
        target.peopleName = Utils.findRequiredViewAsType(source, R.id.tv_peopleName, "field 'peopleName'",
                TextView.class);
        target.applicationDate = Utils.findRequiredViewAsType(source, R.id.tv_applicationDate,
                "field 'applicationDate'", TextView.class);
        target.tv_approvePeople = Utils.findRequiredViewAsType(source, R.id.tv_approvePeople,
                "field 'tv_approvePeople'", TextView.class);
        target.tv_approveDate = Utils.findRequiredViewAsType(source, R.id.tv_approveDate,
                "field 'tv_approveDate'", TextView.class);
        // reason is bound as an EditText, so the view with this id must accept text input.
        target.reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'reason'",
                EditText.class);
        target.rl_startTime = Utils.findRequiredViewAsType(source, R.id.rl_startTime, "field 'rl_startTime'",
                RelativeLayout.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'startTime'",
                TextView.class);
        // Unlike the leave and overtime bindings, the end row and its text use the rl_endTime and
        // tv_endTime ids; a shared layout change to the completeTime ids would break this screen.
        target.rl_endTime = Utils.findRequiredViewAsType(source, R.id.rl_endTime, "field 'rl_endTime'",
                RelativeLayout.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'endTime'",
                TextView.class);
        target.ll_approve = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'll_approve'",
                LinearLayout.class);
        // The type row, its text and its icon are bound only on this screen among the attendance
        // bindings shown.
        target.rl_type = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rl_type'",
                RelativeLayout.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'",
                TextView.class);
        target.btn_shutter = Utils.findRequiredViewAsType(source, R.id.btn_shutter, "field 'btn_shutter'",
                Button.class);
        target.iv_startTime = Utils.findRequiredViewAsType(source, R.id.iv_startTime, "field 'iv_startTime'",
                ImageView.class);
        target.iv_endTime = Utils.findRequiredViewAsType(source, R.id.iv_endTime, "field 'iv_endTime'",
                ImageView.class);
        target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'",
                ImageView.class);
        target.img_statue = Utils.findRequiredViewAsType(source, R.id.img_statue, "field 'img_statue'",
                ImageView.class);
        target.ll_approval = Utils.findRequiredViewAsType(source, R.id.ll_approval, "field 'll_approval'",
                LinearLayout.class);
        target.btn_refused = Utils.findRequiredViewAsType(source, R.id.btn_refused, "field 'btn_refused'",
                Button.class);
        target.btn_agreed = Utils.findRequiredViewAsType(source, R.id.btn_agreed, "field 'btn_agreed'",
                Button.class);
        target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'",
                Button.class);
        // The refresh container is the app's PullRefreshLayout, the same class the leave and
        // overtime screens bind under refresh_view.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'",
                PullRefreshLayout.class);
        target.shiftName = Utils.findRequiredViewAsType(source, R.id.tv_shiftName, "field 'shiftName'",
                TextView.class);
        target.shiftTime = Utils.findRequiredViewAsType(source, R.id.tv_shiftTime, "field 'shiftTime'",
                TextView.class);
        // tv_prompt is the last required lookup; if it is absent, the constructor throws after all
        // the fields above have already been assigned.
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetroactiveApplicationActivity target = this.target;
        // Reading target into a local and then nulling the field makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets every field bound in the constructor, in the same order, so the activity no
        // longer holds these view references; code that reads them afterwards sees null.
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
        target.rl_startTime = null;
        target.startTime = null;
        target.rl_endTime = null;
        target.endTime = null;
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
        target.tv_prompt = null;

    }
}
