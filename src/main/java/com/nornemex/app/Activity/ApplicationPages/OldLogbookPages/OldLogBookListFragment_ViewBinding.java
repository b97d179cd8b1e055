/*
 * Binds the three header views of OldLogBookListFragment from the inflated layout into its fields,
 * and clears them again on unbind. Each lookup fails if its view is missing or has the wrong type.
 */
package com.nornemex.app.Activity.ApplicationPages.OldLogbookPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class OldLogBookListFragment_ViewBinding implements Unbinder {
    private OldLogBookListFragment target;

    @UiThread
    public OldLogBookListFragment_ViewBinding(OldLogBookListFragment target, View source) {
        this.target = target;
        target.rl_title = Utils.findRequiredViewAsType(source,
                R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.ll_title = (LinearLayout) Utils.findRequiredViewAsType(source,
                R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.rl_main_title = (RelativeLayout) Utils.findRequiredViewAsType(source,
                R.id.rl_main_title, "field 'rl_main_title'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OldLogBookListFragment target = this.target;
        // A second unbind throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so the binding no longer keeps the
        // fragment reachable.
        this.target = null;
        target.rl_title = null;
        target.ll_title = null;
        target.rl_main_title = null;

    }
}
