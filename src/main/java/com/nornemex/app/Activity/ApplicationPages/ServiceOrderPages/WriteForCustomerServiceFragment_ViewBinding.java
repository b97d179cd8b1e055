/*
 * Fills five views of WriteForCustomerServiceFragment from the root view the caller passes, since
 * a fragment has no window to search. unbind sets them back to null, so the fragment holds no
 * views once its layout is gone.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.views.RefreshScrollView;

/**
 * View binding of WriteForCustomerServiceFragment's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class WriteForCustomerServiceFragment_ViewBinding implements Unbinder {
  private WriteForCustomerServiceFragment target;

  @UiThread
  public WriteForCustomerServiceFragment_ViewBinding(WriteForCustomerServiceFragment target, View source) {
    this.target = target;

    // emptyView and view1 are typed as plain View, so any widget under those ids passes; the other
    // fields must match their declared classes.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", View.class);
    target.writePen = Utils.findRequiredViewAsType(source, R.id.writePen, "field 'writePen'", LinearLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", RefreshScrollView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
    // If an id is missing, the bind stops at the first failure, leaving earlier fields assigned
    // and later ones null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteForCustomerServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.writePen = null;
    target.scroll = null;
    target.view1 = null;
    target.recyclerView = null;
  }
}
