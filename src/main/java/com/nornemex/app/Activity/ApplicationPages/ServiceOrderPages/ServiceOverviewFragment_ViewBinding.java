/*
 * Connects the thirteen view fields of ServiceOverviewFragment to views under the fragment's
 * inflated root and clears them on unbind. There is only the root-taking constructor, and the
 * fragment binds once, against its cached root. The refresh layout is not bound here; the fragment
 * finds it by id itself.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class ServiceOverviewFragment_ViewBinding implements Unbinder {
  private ServiceOverviewFragment target;

  @UiThread
  public ServiceOverviewFragment_ViewBinding(ServiceOverviewFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the root or the
    // view has a different type, so every one of these ids must exist in
    // service_overview_fragment.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.repairsDate = Utils.findRequiredViewAsType(source, R.id.tv_repairsDate, "field 'repairsDate'", TextView.class);
    target.sendSingleDate = Utils.findRequiredViewAsType(source, R.id.tv_sendSingleDate, "field 'sendSingleDate'", TextView.class);
    target.servicePersonnel = Utils.findRequiredViewAsType(source, R.id.tv_servicePersonnel, "field 'servicePersonnel'", TextView.class);
    target.completionDate = Utils.findRequiredViewAsType(source, R.id.tv_completionDate, "field 'completionDate'", TextView.class);
    target.creator = Utils.findRequiredViewAsType(source, R.id.creator, "field 'creator'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
    target.happenDate = Utils.findRequiredViewAsType(source, R.id.tv_happenDate, "field 'happenDate'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'explain'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'contact'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Both the approval bar and its button are required, even when the bar will be hidden.
    target.ll_approveOrder = Utils.findRequiredViewAsType(source, R.id.ll_approveOrder, "field 'll_approveOrder'", LinearLayout.class);
    target.approveOrder = Utils.findRequiredViewAsType(source, R.id.approveOrder, "field 'approveOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceOverviewFragment target = this.target;
    // A second unbind throws, so it must run once per binding; the fragment does so in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment relies on its nulled refresh field, not these views, to ignore late
    // replies.
    target.storeName = null;
    target.repairsDate = null;
    target.sendSingleDate = null;
    target.servicePersonnel = null;
    target.completionDate = null;
    target.creator = null;
    target.titleName = null;
    target.happenDate = null;
    target.explain = null;
    target.contact = null;
    target.recyclerView = null;
    target.ll_approveOrder = null;
    target.approveOrder = null;
  }
}
