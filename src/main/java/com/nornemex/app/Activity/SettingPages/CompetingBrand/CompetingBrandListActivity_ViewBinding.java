/*
 * Binds the three ButterKnife fields of CompetingBrandListActivity to their views and clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup fails at
 * once if the id is missing or the view has the wrong type. unbind nulls the fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.nornemex.app.Activity.SettingPages.CompetingBrand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class CompetingBrandListActivity_ViewBinding implements Unbinder {
    private CompetingBrandListActivity target;

    @UiThread
    public CompetingBrandListActivity_ViewBinding(CompetingBrandListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompetingBrandListActivity_ViewBinding(CompetingBrandListActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullToRefreshLayout.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompetingBrandListActivity target = this.target;
        // Clearing the stored target marks the binding as used, which is what lets a repeated
        // unbind be detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_return = null;
        target.refresh = null;
        target.add = null;
    }
}
