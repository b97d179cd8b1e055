/*
 * Fills five views of the worker write-up screen into the activity's fields and clears them on
 * unbind. The one-argument form searches the window's decor view, and the two-argument form
 * searches any root the caller supplies.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

/**
 * View binding of WriteForWorkerActivity's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class WriteForWorkerActivity_ViewBinding implements Unbinder {
  private WriteForWorkerActivity target;

  @UiThread
  public WriteForWorkerActivity_ViewBinding(WriteForWorkerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteForWorkerActivity_ViewBinding(WriteForWorkerActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    // Two fields differ from their ids: titleName reads tv_titleName and saveData reads
    // btn_saveData, so a layout that renames those ids breaks the bind.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteForWorkerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With this null, calling unbind again throws rather than repeating the clears.
    this.target = null;

    target.rl_return = null;
    target.titleName = null;
    target.content = null;
    target.saveData = null;
    target.recyclerView = null;
  }
}
