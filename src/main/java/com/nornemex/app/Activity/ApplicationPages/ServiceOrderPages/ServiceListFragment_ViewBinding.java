/*
 * Connects each layout-bound field of ServiceListFragment to its view in the inflated layout, and
 * later disconnects them. The constructor looks up every id in the source view. With ButterKnife's
 * findRequiredView helpers, a missing id or a view of the wrong class fails immediately with an
 * exception that names the field. unbind nulls the same fields and works only once.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

/**
 * Holds the fragment whose fields were filled; null once unbind has run.
 */
public class ServiceListFragment_ViewBinding implements Unbinder {
    private ServiceListFragment target;

    /**
     * Runs when ButterKnife.bind is called with the fragment and its inflated root. Each lookup
     * assigns straight to the fragment's package-visible field, which is why those fields are not
     * private.
     */
    @UiThread
    public ServiceListFragment_ViewBinding(ServiceListFragment target, View source) {
        this.target = target;

        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
        target.complanyName = Utils.findRequiredViewAsType(source, R.id.complanyName, "field 'complanyName'", TextView.class);
        target.makingPeople = Utils.findRequiredViewAsType(source, R.id.makingPeople, "field 'makingPeople'", TextView.class);
        target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.lv_serviceProject = Utils.findRequiredViewAsType(source, R.id.lv_serviceProject, "field 'lv_serviceProject'", RecyclerView.class);
        target.ll_checkBox = Utils.findRequiredViewAsType(source, R.id.ll_checkBox, "field 'll_checkBox'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        // These three fields are plain View, so they are fetched without a class check.
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.servicePersonnel = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'servicePersonnel'", TextView.class);
        target.et_explain = Utils.findRequiredViewAsType(source, R.id.et_explain, "field 'et_explain'", EditText.class);
        target.serviceOrderView = Utils.findRequiredView(source, R.id.scroll, "field 'serviceOrderView'");
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.functionBar = Utils.findRequiredViewAsType(source, R.id.ll_functionBar, "field 'functionBar'", LinearLayout.class);
        target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", AutoSizeTextView.class);
        target.agreeListing = Utils.findRequiredViewAsType(source, R.id.agreeListing, "field 'agreeListing'", Button.class);
        target.refusedListing = Utils.findRequiredViewAsType(source, R.id.refusedListing, "field 'refusedListing'", Button.class);
        target.serviceProject = Utils.findRequiredViewAsType(source, R.id.serviceProject, "field 'serviceProject'", TextView.class);
    }

    /**
     * Clearing the target first means a second call finds null and throws instead of silently
     * running again. Nulling the fields is what lets the fragment's callbacks detect that its
     * views are gone.
     */
    @Override
    @CallSuper
    public void unbind() {
        ServiceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshView = null;
        target.complanyName = null;
        target.makingPeople = null;
        target.orderDate = null;
        target.recyclerView = null;
        target.lv_serviceProject = null;
        target.ll_checkBox = null;
        target.checkBox = null;
        target.view1 = null;
        target.servicePersonnel = null;
        target.et_explain = null;
        target.serviceOrderView = null;
        target.emptyView = null;
        target.functionBar = null;
        target.prompt = null;
        target.agreeListing = null;
        target.refusedListing = null;
        target.serviceProject = null;
    }
}
