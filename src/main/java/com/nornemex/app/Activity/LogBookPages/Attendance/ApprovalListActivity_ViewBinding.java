/*
 * Fills the six @BindView fields of ApprovalListActivity by looking up each id in a source view
 * and casting it to the field's type, and nulls them again in unbind. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView. The ListView is not bound
 * here, because the activity takes it from the pull layout. A missing id or a wrong view type
 * makes construction throw instead of leaving a field null.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class ApprovalListActivity_ViewBinding implements Unbinder {
  private ApprovalListActivity target;

  @UiThread
  public ApprovalListActivity_ViewBinding(ApprovalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalListActivity_ViewBinding(ApprovalListActivity target, View source) {
    this.target = target;

    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'pullRefresh'", PullToRefreshLayout.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalListActivity target = this.target;
    // unbind works only once; a second call throws because target is already null. Afterwards
    // pullRefresh is null, which CallBackApiAnyObj checks before using it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefresh = null;
    target.rl_return = null;
    target.storeName = null;
    target.ll_left = null;
    target.ll_right = null;
    target.tv_date = null;
  }
}
