/*
 * Looks up the return bar, the pull-to-refresh layout and the add button of a
 * VacationTypeListActivity in a view tree with ButterKnife and stores them in its fields, then
 * clears those fields on unbind.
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

public class VacationTypeListActivity_ViewBinding implements Unbinder {
    private VacationTypeListActivity target;

    @UiThread
    public VacationTypeListActivity_ViewBinding(VacationTypeListActivity target) {
        // With no source given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VacationTypeListActivity_ViewBinding(VacationTypeListActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullToRefreshLayout.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VacationTypeListActivity target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity stop holding the views.
        target.rl_return = null;
        target.refresh = null;
        target.add = null;
    }
}
