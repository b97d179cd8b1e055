/*
 * Binds the views of an OrganizaitonNoTableActivity's layout into that activity's fields and later
 * releases them. One constructor uses the activity's window decor view as the lookup root. The
 * other looks up each id under a given view and assigns the result to the target's field. unbind
 * clears the stored target and every bound field, and works only once per binding.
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
import com.nornemex.app.Tools.View.HorizontalListView;

public class OrganizaitonNoTableActivity_ViewBinding implements Unbinder {
  private OrganizaitonNoTableActivity target;

  @UiThread
  public OrganizaitonNoTableActivity_ViewBinding(OrganizaitonNoTableActivity target) {
    // The decor view is the window root, so every view in the activity's content is reachable,
    // provided the content view was set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizaitonNoTableActivity_ViewBinding(OrganizaitonNoTableActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view has the wrong type;
    // the quoted description names the field in that error.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", Button.class);
    target.addPeopleBtn = Utils.findRequiredViewAsType(source, R.id.addPeopleBtn, "field 'addPeopleBtn'", LinearLayout.class);
    target.addChildBtn = Utils.findRequiredViewAsType(source, R.id.addChildBtn, "field 'addChildBtn'", LinearLayout.class);
    target.setDepartBtn = Utils.findRequiredViewAsType(source, R.id.setDepartBtn, "field 'setDepartBtn'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalListView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", RelativeLayout.class);
    target.downRefresh = Utils.findRequiredViewAsType(source, R.id.downRefresh, "field 'downRefresh'", PullToRefreshLayout.class);
    // The field name differs from the layout id, so the error text uses the field name.
    target.reminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'reminder'", TextView.class);
    // Bound as a plain View, so no type cast is checked.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizaitonNoTableActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of the released layout.
    target.titleLabel = null;
    target.backButton = null;
    target.closeButton = null;
    target.addPeopleBtn = null;
    target.addChildBtn = null;
    target.setDepartBtn = null;
    target.scrollView = null;
    target.bottomView = null;
    target.downRefresh = null;
    target.reminder = null;
    target.emptyView = null;
  }
}
