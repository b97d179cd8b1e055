/*
 * Binds EditTaskActivity's view fields to views looked up by id, and clears those fields again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given view. Each lookup uses the ButterKnife helper findRequiredViewAsType, which
 * fails if a view is missing or has the wrong type; the description string names the field in that
 * error. unbind sets every bound field and the stored target to null.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class EditTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a second unbind is detected.
   */
  private EditTaskActivity target;

  @UiThread
  public EditTaskActivity_ViewBinding(EditTaskActivity target) {
    // Uses the window decor view as the root, so every id must be present somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTaskActivity_ViewBinding(EditTaskActivity target, View source) {
    this.target = target;

    // Each view is cast to the given class, so a layout that changes a view's type fails here
    // rather than later.
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.function_bar, "field 'functionBar'", LinearLayout.class);
    target.writePen = Utils.findRequiredViewAsType(source, R.id.ll_write_a_pen, "field 'writePen'", LinearLayout.class);
    target.completeTask = Utils.findRequiredViewAsType(source, R.id.ll_complete_task, "field 'completeTask'", LinearLayout.class);
    target.tv_complete_task = Utils.findRequiredViewAsType(source, R.id.tv_complete_task, "field 'tv_complete_task'", TextView.class);
    target.iv_complete_task = Utils.findRequiredViewAsType(source, R.id.iv_complete_task, "field 'iv_complete_task'", ImageView.class);
    // The isExpanded field is bound to the view with id tv_isExpanded, as a Button.
    target.isExpanded = Utils.findRequiredViewAsType(source, R.id.tv_isExpanded, "field 'isExpanded'", Button.class);
    target.ll_cancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'll_cancel'", LinearLayout.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.recyclerViewPs = Utils.findRequiredViewAsType(source, R.id.recyclerViewPs, "field 'recyclerViewPs'", RecyclerView.class);
    target.rl_planStartTime = Utils.findRequiredViewAsType(source, R.id.rl_planStartTime, "field 'rl_planStartTime'", RelativeLayout.class);
    target.tv_planStartTime = Utils.findRequiredViewAsType(source, R.id.tv_planStartTime, "field 'tv_planStartTime'", TextView.class);
    target.rl_planEndTime = Utils.findRequiredViewAsType(source, R.id.rl_planEndTime, "field 'rl_planEndTime'", RelativeLayout.class);
    target.tv_planEndTime = Utils.findRequiredViewAsType(source, R.id.tv_planEndTime, "field 'tv_planEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTaskActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.functionBar = null;
    target.writePen = null;
    target.completeTask = null;
    target.tv_complete_task = null;
    target.iv_complete_task = null;
    target.isExpanded = null;
    target.ll_cancel = null;
    target.iv_cancel = null;
    target.tv_cancel = null;
    target.recyclerViewPs = null;
    target.rl_planStartTime = null;
    target.tv_planStartTime = null;
    target.rl_planEndTime = null;
    target.tv_planEndTime = null;
  }
}
