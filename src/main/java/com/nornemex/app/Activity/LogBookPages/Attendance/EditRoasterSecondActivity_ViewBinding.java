/*
 * Binds eleven view fields of EditRoasterSecondActivity by id and type from a source view, and
 * nulls the same eleven in unbind. The one-argument constructor searches the activity's decor
 * view, so the layout must already be set. Each lookup is required, so a missing id or a view of
 * another type throws during construction. Besides the title, status and save controls, it binds a
 * RecyclerView together with the SwipeToLoadLayout that holds the pull and load behaviour.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class EditRoasterSecondActivity_ViewBinding implements Unbinder {
  private EditRoasterSecondActivity target;

  @UiThread
  public EditRoasterSecondActivity_ViewBinding(EditRoasterSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRoasterSecondActivity_ViewBinding(EditRoasterSecondActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.status, "field 'tv_status'", TextView.class);
    target.rl_titleName = Utils.findRequiredViewAsType(source, R.id.rl_titleName, "field 'rl_titleName'", RelativeLayout.class);
    target.iconDown = Utils.findRequiredViewAsType(source, R.id.iconDown, "field 'iconDown'", ImageView.class);
    target.tv_storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tv_storeName'", AutoSizeTextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // recyclerView is looked up under the id swipe_target rather than a name matching the field,
    // so a change to that id in the layout must be made here as well.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoasterSecondActivity target = this.target;
    // A second unbind throws because target was cleared by the first; target is nulled before the
    // fields, so the binding releases the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.saveData = null;
    target.submit = null;
    target.titleName = null;
    target.tv_status = null;
    target.rl_titleName = null;
    target.iconDown = null;
    target.tv_storeName = null;
    target.rl_title = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
