/*
 * Connects OrganizationAddressBookActivity's @BindView fields to their views and releases them.
 * ButterKnife.bind(activity) locates this class by name and calls the one-argument constructor,
 * which then calls the two-argument one. unbind nulls those view fields again and cannot be
 * repeated.
 */
package com.nornemex.app.Activity.AddressBookNoTablePages;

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
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.SearchBarLayout;

public class OrganizationAddressBookActivity_ViewBinding  implements Unbinder {
    private OrganizationAddressBookActivity target;
    @UiThread
    public OrganizationAddressBookActivity_ViewBinding(OrganizationAddressBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    @UiThread
    public OrganizationAddressBookActivity_ViewBinding(OrganizationAddressBookActivity target, View source) {
        this.target = target;

        target.downRefresh = Utils.findRequiredViewAsType(source, R.id.downRefresh, "field 'downRefresh'", PullRefreshLayout.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
        target.sureButton = Utils.findRequiredViewAsType(source, R.id.sureButton, "field 'sureButton'", Button.class);
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", SearchBarLayout.class);
        target.selectView = Utils.findRequiredViewAsType(source, R.id.selectView, "field 'selectView'", LinearLayout.class);
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
        target.departListView = Utils.findRequiredViewAsType(source, R.id.departListView, "field 'departListView'", NoScrollListview.class);
        target.memberListView = Utils.findRequiredViewAsType(source, R.id.memberListView, "field 'memberListView'", NoScrollListview.class);
        target.selectCount = Utils.findRequiredViewAsType(source, R.id.tv_selectCount, "field 'selectCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        OrganizationAddressBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.downRefresh = null;
        target.backButton = null;
        target.sureButton = null;
        target.searchBar = null;
        target.selectView = null;
        target.titleLabel = null;
        target.departListView = null;
        target.memberListView = null;
        target.selectCount = null;
    }
}
