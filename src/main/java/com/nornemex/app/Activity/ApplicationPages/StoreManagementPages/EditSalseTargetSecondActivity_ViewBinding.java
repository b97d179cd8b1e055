/*
 * Binds the activity's recyclerView and swipeToLoadLayout fields to views found by id, and clears
 * them again on unbind. The one-argument constructor looks the views up in the window's decor
 * view. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.R;

public class EditSalseTargetSecondActivity_ViewBinding implements Unbinder {
    private EditSalseTargetSecondActivity target;

    @UiThread
    public EditSalseTargetSecondActivity_ViewBinding(EditSalseTargetSecondActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public EditSalseTargetSecondActivity_ViewBinding(EditSalseTargetSecondActivity target, View source) {
        this.target=target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EditSalseTargetSecondActivity target=this.target;
        // A second unbind throws, because the first one set target to null.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.recyclerView=null;
        target.swipeToLoadLayout=null;
    }
}
