/*
 * Fills DetailDataFragment's drop-down menu, list and refresh layout from a root view the caller
 * passes, because a fragment has no window to search, and nulls them again on unbind.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.DetailDropDownMenu;
import com.nornemex.app.Tools.View.views.RefreshListView;

/**
 * View binding of DetailDataFragment's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class DetailDataFragment_ViewBinding implements Unbinder {
  private DetailDataFragment target;

  @UiThread
  public DetailDataFragment_ViewBinding(DetailDataFragment target, View source) {
    this.target = target;

    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DetailDropDownMenu.class);
    // The list is found under lv_storeList, so the layout must keep that id even though the field
    // is called listView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_storeList, "field 'listView'", RefreshListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first is what makes a repeated call reach the exception above.
    this.target = null;

    target.dropDownMenu = null;
    target.listView = null;
    target.refreshView = null;
  }
}
