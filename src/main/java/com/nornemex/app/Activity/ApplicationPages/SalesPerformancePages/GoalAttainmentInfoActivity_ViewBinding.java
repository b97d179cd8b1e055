/*
 * ButterKnife binding for GoalAttainmentInfoActivity: the one-argument constructor searches the
 * window's decor view, and the two-argument one assigns refreshView, titleName and rl_return,
 * failing if any id is absent or has the wrong view type. unbind sets those three fields back to
 * null.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

public class GoalAttainmentInfoActivity_ViewBinding implements Unbinder {
  private GoalAttainmentInfoActivity target;

  @UiThread
  public GoalAttainmentInfoActivity_ViewBinding(GoalAttainmentInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoalAttainmentInfoActivity_ViewBinding(GoalAttainmentInfoActivity target, View source) {
    this.target = target;

    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titleName, "field 'titleName'", TextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoalAttainmentInfoActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshView = null;
    target.titleName = null;
    target.rl_return = null;
  }
}
