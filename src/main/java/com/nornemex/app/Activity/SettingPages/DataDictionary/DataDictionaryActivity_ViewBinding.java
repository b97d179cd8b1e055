/*
 * Connects DataDictionaryActivity's return row and list to their views and nulls both in unbind.
 * The default search root is the window's decor view.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

/**
 * Binds the return row and the dictionary list by id. It fails fast if a required view is missing.
 */
public class DataDictionaryActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is cleared on unbind so that a second call can be detected.
     */
    private DataDictionaryActivity target;

    @UiThread
    public DataDictionaryActivity_ViewBinding(DataDictionaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataDictionaryActivity_ViewBinding(DataDictionaryActivity target, View source) {
        this.target = target;

        target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataDictionaryActivity target = this.target;
        // A repeated unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_return = null;
        target.listview = null;
    }
}
