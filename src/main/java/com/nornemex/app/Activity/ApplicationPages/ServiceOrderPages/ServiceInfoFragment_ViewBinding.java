/*
 * Binds the timeline container and pull-to-refresh layout by id into ServiceInfoFragment's fields,
 * throwing if either is missing or of the wrong class. unbind() nulls both fields and drops the
 * fragment reference.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;

public class ServiceInfoFragment_ViewBinding implements Unbinder {
  private ServiceInfoFragment target;

  @UiThread
  public ServiceInfoFragment_ViewBinding(ServiceInfoFragment target, View source) {
    this.target = target;

    target.timeLine = Utils.findRequiredViewAsType(source, R.id.ll_time_line, "field 'timeLine'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoFragment target = this.target;
    // A second unbind finds target already cleared and throws rather than repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLine = null;
    target.refresh = null;
  }
}
