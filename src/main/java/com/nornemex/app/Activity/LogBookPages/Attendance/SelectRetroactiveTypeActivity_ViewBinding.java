/*
 * Connects the return button and the pull-to-refresh layout of SelectRetroactiveTypeActivity to
 * its fields, and clears them again on unbind.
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

public class SelectRetroactiveTypeActivity_ViewBinding implements Unbinder {
    private SelectRetroactiveTypeActivity target;

    @UiThread
    public SelectRetroactiveTypeActivity_ViewBinding(SelectRetroactiveTypeActivity target) {
        // Without an explicit root view, the ids are looked up in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectRetroactiveTypeActivity_ViewBinding(SelectRetroactiveTypeActivity target, View source) {
        this.target = target;

        // Throws when the layout lacks this id or holds a different view type, and names the field
        // in the message.
        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectRetroactiveTypeActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        // The fields are nulled so the activity no longer holds the views.
        target.rl_return = null;
        target.refresh = null;
    }
}
