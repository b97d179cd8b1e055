/*
 * Finds the three listed views of MoreTaskListActivity by id and assigns them; unbind nulls them
 * again and drops the target.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

/**
 * View binding of MoreTaskListActivity's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class MoreTaskListActivity_ViewBinding implements Unbinder {
  private MoreTaskListActivity target;

  @UiThread
  public MoreTaskListActivity_ViewBinding(MoreTaskListActivity target) {
    // Uses the window's decor view as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreTaskListActivity_ViewBinding(MoreTaskListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    // PullRefresh is bound to the id refresh_view; the field name and the layout id differ.
    target.PullRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'PullRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreTaskListActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_return = null;
    target.PullRefresh = null;
  }
}
