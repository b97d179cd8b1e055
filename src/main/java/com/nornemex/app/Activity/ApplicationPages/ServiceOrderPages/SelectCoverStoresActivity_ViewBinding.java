/*
 * Looks up the six annotated view fields of SelectCoverStoresActivity by id and assigns them, then
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root for the lookups, and unbind may run only once.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.SideBarView;

public class SelectCoverStoresActivity_ViewBinding implements Unbinder {

    private SelectCoverStoresActivity target;

    @UiThread
    public SelectCoverStoresActivity_ViewBinding(SelectCoverStoresActivity target) {
        // Delegates to the two-argument constructor, using the whole window as the root for the
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCoverStoresActivity_ViewBinding(SelectCoverStoresActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type; the quoted field name is used only to
        // describe a failure.
        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.determineBtn = Utils.findRequiredViewAsType(source,R.id.cn_determine,"field 'determineBtn'", Button.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.search= Utils.findRequiredViewAsType(source,R.id.search,"field 'search'",SearchBarLayout.class);
        target.sidebarview=Utils.findRequiredViewAsType(source,R.id.sidebarview,"field 'sidebarview'",SideBarView.class);
        target.mTip= Utils.findRequiredViewAsType(source,R.id.tip,"field 'mTip'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectCoverStoresActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this the activity's view fields are null, which CallBackApiAnyObj relies on when
        // it checks refreshView.
        target.rl_return = null;
        target.determineBtn=null;
        target.refreshView=null;
        target.search=null;
        target.sidebarview=null;
        target.mTip=null;
    }
}
