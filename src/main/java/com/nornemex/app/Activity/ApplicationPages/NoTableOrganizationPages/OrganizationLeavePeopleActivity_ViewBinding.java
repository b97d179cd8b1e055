/*
 * Copies the back button and the pull-to-refresh layout of the leave-people screen into the
 * activity's fields by id, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view, so the content view must be set before binding.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.R;

/**
 * Binds the annotated views of OrganizationLeavePeopleActivity by id (what ButterKnife generates for it).
 */
public class OrganizationLeavePeopleActivity_ViewBinding implements Unbinder {
  private OrganizationLeavePeopleActivity target;

  @UiThread
  public OrganizationLeavePeopleActivity_ViewBinding(OrganizationLeavePeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationLeavePeopleActivity_ViewBinding(OrganizationLeavePeopleActivity target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    // Must be a PullToRefreshLayout or a subclass; any other view under this id fails the bind
    // with an exception naming the field.
    target.downRefresh = Utils.findRequiredViewAsType(source, R.id.downRefresh, "field 'downRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationLeavePeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.downRefresh = null;
  }
}
