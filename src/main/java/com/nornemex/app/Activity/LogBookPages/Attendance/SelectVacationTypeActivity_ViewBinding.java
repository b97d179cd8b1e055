/*
 * Binds the return button and the pull-to-refresh layout of SelectVacationTypeActivity to its
 * fields, and clears them again on unbind.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class SelectVacationTypeActivity_ViewBinding implements Unbinder {
    private SelectVacationTypeActivity target;

    @UiThread
    public SelectVacationTypeActivity_ViewBinding(SelectVacationTypeActivity target) {
        // When no root view is passed, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectVacationTypeActivity_ViewBinding(SelectVacationTypeActivity target, View source) {
        this.target = target;

        // Throws when the id is absent or the found view is not of the expected type; the message
        // names the field.
        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectVacationTypeActivity target = this.target;
        // Calling unbind a second time throws, since the target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        // Nulling the fields releases the activity's references to these views.
        target.rl_return = null;
        target.refresh = null;
    }
}
