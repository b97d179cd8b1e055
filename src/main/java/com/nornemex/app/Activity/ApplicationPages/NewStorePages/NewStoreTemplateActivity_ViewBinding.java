/*
 * Finds the ten listed views of NewStoreTemplateActivity by id and assigns them; unbind nulls the
 * same ten fields and drops the target. Each lookup throws if its id is missing or has another
 * view class.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

/**
 * View binding of NewStoreTemplateActivity's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class NewStoreTemplateActivity_ViewBinding implements Unbinder {
  private NewStoreTemplateActivity target;

  @UiThread
  public NewStoreTemplateActivity_ViewBinding(NewStoreTemplateActivity target) {
    // Uses the window's decor view as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewStoreTemplateActivity_ViewBinding(NewStoreTemplateActivity target, View source) {
    this.target = target;

    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
    target.tv_endOpeningTime = Utils.findRequiredViewAsType(source, R.id.tv_endOpeningTime, "field 'tv_endOpeningTime'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.rl_endOpeningTime = Utils.findRequiredViewAsType(source, R.id.rl_endOpeningTime, "field 'rl_endOpeningTime'", RelativeLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    // plannedOpeningTime is bound to the id rl_plannedOpeningTime as a RelativeLayout, unlike the
    // other fields whose names match their ids.
    target.plannedOpeningTime = Utils.findRequiredViewAsType(source, R.id.rl_plannedOpeningTime, "field 'plannedOpeningTime'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStoreTemplateActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be collected while the activity object still exists.
    target.rl_close = null;
    target.rl_edit = null;
    target.tv_endOpeningTime = null;
    target.tv_edit = null;
    target.rl_job = null;
    target.btn_delete = null;
    target.rl_endOpeningTime = null;
    target.iv_img = null;
    target.plannedOpeningTime = null;
    target.tv_title = null;
  }
}
