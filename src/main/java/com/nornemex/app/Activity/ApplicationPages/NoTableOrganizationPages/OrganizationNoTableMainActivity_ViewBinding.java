/*
 * Connects the activity's annotated view fields to views in its layout and clears them again
 * later. The one-argument constructor uses the window's decor view as the root. The two-argument
 * constructor looks up each id under the given root and fails with a message naming the field if a
 * view is missing or of the wrong type.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

/**
 * Keeps the target only between construction and unbind.
 */
public class OrganizationNoTableMainActivity_ViewBinding implements Unbinder {
  private OrganizationNoTableMainActivity target;

  @UiThread
  public OrganizationNoTableMainActivity_ViewBinding(OrganizationNoTableMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationNoTableMainActivity_ViewBinding(OrganizationNoTableMainActivity target,
      View source) {
    this.target = target;

    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.leaveButton = Utils.findRequiredViewAsType(source, R.id.leaveButton, "field 'leaveButton'", Button.class);
    target.addPeopleBtn = Utils.findRequiredViewAsType(source, R.id.addPeopleBtn, "field 'addPeopleBtn'", LinearLayout.class);
    target.addChildBtn = Utils.findRequiredViewAsType(source, R.id.addChildBtn, "field 'addChildBtn'", LinearLayout.class);
    target.setDepartBtn = Utils.findRequiredViewAsType(source, R.id.setDepartBtn, "field 'setDepartBtn'", LinearLayout.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", RelativeLayout.class);
    target.downRefresh = Utils.findRequiredViewAsType(source, R.id.downRefresh, "field 'downRefresh'", PullToRefreshLayout.class);
    // Uses findRequiredView without a type check because the field is a plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationNoTableMainActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the bindings count as released even while the fields below are
    // being nulled.
    this.target = null;

    target.titleLabel = null;
    target.backButton = null;
    target.leaveButton = null;
    target.addPeopleBtn = null;
    target.addChildBtn = null;
    target.setDepartBtn = null;
    target.bottomView = null;
    target.downRefresh = null;
    target.emptyView = null;
  }
}
