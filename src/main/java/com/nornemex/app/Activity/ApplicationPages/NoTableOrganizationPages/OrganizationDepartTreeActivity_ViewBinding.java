/*
 * Binds the activity's six view fields to the layout views with matching IDs, and clears them
 * again on unbind.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.HorizontalListView;
import com.nornemex.app.Tools.View.views.RefreshListView;

public class OrganizationDepartTreeActivity_ViewBinding implements Unbinder {
  private OrganizationDepartTreeActivity target;

  @UiThread
  public OrganizationDepartTreeActivity_ViewBinding(OrganizationDepartTreeActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationDepartTreeActivity_ViewBinding(OrganizationDepartTreeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the ID is missing or the view has another type,
    // rather than leaving the field null.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HorizontalListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RefreshListView.class);
    target.downRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'downRefresh'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationDepartTreeActivity target = this.target;
    // Unbinding twice is an error, because the first call drops target and the second then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields stay null until bound again.
    target.backButton = null;
    target.saveButton = null;
    target.closeButton = null;
    target.scrollView = null;
    target.listView = null;
    target.downRefresh = null;
  }
}
