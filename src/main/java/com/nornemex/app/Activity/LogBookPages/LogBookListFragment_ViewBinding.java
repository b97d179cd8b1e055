/*
 * Binds the views of a LogBookListFragment's layout into its fields, and clears them again, under
 * ButterKnife's Unbinder contract. The constructor looks up each required view by resource id in
 * the given root view and casts it to the field's type. unbind may then be called once; it nulls
 * the same fields so the fragment stops holding the view hierarchy.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class LogBookListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LogBookListFragment target;

  @UiThread
  public LogBookListFragment_ViewBinding(LogBookListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_store_tour = Utils.findRequiredViewAsType(source, R.id.ll_store_tour, "field 'll_store_tour'", LinearLayout.class);
    target.critical_data = Utils.findRequiredViewAsType(source, R.id.critical_data, "field 'critical_data'", TextView.class);
    target.tv_store_tour = Utils.findRequiredViewAsType(source, R.id.tv_store_tour, "field 'tv_store_tour'", TextView.class);
    target.iv_store_tour = Utils.findRequiredViewAsType(source, R.id.iv_store_tour, "field 'iv_store_tour'", ImageView.class);
    // The field name and the id differ here: storeName is bound to tv_storeName.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.rl_main_title = Utils.findRequiredViewAsType(source, R.id.rl_main_title, "field 'rl_main_title'", RelativeLayout.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogBookListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added above needs a matching
    // line below.
    target.ll_title = null;
    target.ll_store_tour = null;
    target.critical_data = null;
    target.tv_store_tour = null;
    target.iv_store_tour = null;
    target.storeName = null;
    target.rl_main_title = null;
    target.iv_camera = null;
    target.rl_title = null;
    target.down = null;
  }
}
