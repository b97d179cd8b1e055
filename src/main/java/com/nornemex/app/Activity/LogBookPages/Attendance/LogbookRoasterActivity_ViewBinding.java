/*
 * Binds the header, title, refresh container and store-name views of LogbookRoasterActivity into
 * its fields and clears all nine on unbind. It follows the same one-time cycle as the other
 * bindings, keyed on the held target.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class LogbookRoasterActivity_ViewBinding implements Unbinder {
    private LogbookRoasterActivity target;

    @UiThread
    public LogbookRoasterActivity_ViewBinding(LogbookRoasterActivity target) {
        // Starts the search at the window's decor view, so the content layout must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogbookRoasterActivity_ViewBinding(LogbookRoasterActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.rl_titleName = Utils.findRequiredViewAsType(source, R.id.rl_titleName, "field 'rl_titleName'", RelativeLayout.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
        target.iconDown = Utils.findRequiredViewAsType(source, R.id.iconDown, "field 'iconDown'", ImageView.class);
        target.editData = Utils.findRequiredViewAsType(source, R.id.btn_editData, "field 'editData'", Button.class);
        // This screen uses PullToRefreshLayout, a different class from the PullRefreshLayout that
        // the other attendance screens bind under the same refresh_view id.
        target.PullRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'PullRefresh'", PullToRefreshLayout.class);
        // findRequiredView returns a plain View without a cast, so any view class under this id is
        // accepted; only a missing id throws.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // The store name must be the app's AutoSizeTextView in the layout, or the cast fails at
        // bind time.
        target.tv_storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tv_storeName'", AutoSizeTextView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogbookRoasterActivity target = this.target;
        // A repeated unbind finds target already null and throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_return = null;
        target.rl_titleName = null;
        target.titleName = null;
        target.iconDown = null;
        target.editData = null;
        target.PullRefresh = null;
        target.view = null;
        target.tv_storeName = null;
        target.rl_title = null;
    }
}
