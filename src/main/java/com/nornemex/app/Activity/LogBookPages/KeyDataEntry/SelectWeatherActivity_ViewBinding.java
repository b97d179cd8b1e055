/*
 * Fills in and clears the four view fields of the activity, looking each up by id under a root
 * view and casting it to the field's type. A required view that is missing fails the binding.
 * unbind nulls those fields and forgets the target, so calling it a second time throws.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class SelectWeatherActivity_ViewBinding implements Unbinder {
  private SelectWeatherActivity target;

  @UiThread
  public SelectWeatherActivity_ViewBinding(SelectWeatherActivity target) {
    // With only the activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWeatherActivity_ViewBinding(SelectWeatherActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_title'", TextView.class);
    target.btn_determine = Utils.findRequiredViewAsType(source, R.id.btn_determine, "field 'btn_determine'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWeatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.rl_return = null;
    target.tv_title = null;
    target.btn_determine = null;
    target.recyclerView = null;
  }
}
