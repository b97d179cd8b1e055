/*
 * Finds the four listed views of SetUpTaskPsActivity by id and assigns them; unbind nulls them
 * again and drops the target.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

/**
 * View binding of SetUpTaskPsActivity's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class SetUpTaskPsActivity_ViewBinding implements Unbinder {
  private SetUpTaskPsActivity target;

  @UiThread
  public SetUpTaskPsActivity_ViewBinding(SetUpTaskPsActivity target) {
    // Uses the window's decor view as root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpTaskPsActivity_ViewBinding(SetUpTaskPsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    // et_writePen is bound to the id et_write_a_pen, and saveData below to btn_saveData; the field
    // names differ from the layout ids.
    target.et_writePen = Utils.findRequiredViewAsType(source, R.id.et_write_a_pen, "field 'et_writePen'", EditText.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpTaskPsActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the activity object still exists.
    target.recyclerView = null;
    target.rl_return = null;
    target.et_writePen = null;
    target.saveData = null;
  }
}
