/*
 * Binds ten view fields of EditRoasterActivity by id and type from a source view, and nulls the
 * same ten in unbind. The one-argument constructor searches the activity's decor view, so the
 * layout must already be set. Every lookup is required: a missing id or a view of another type
 * throws during construction, so no bound field is left null while the binding holds its target.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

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
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class EditRoasterActivity_ViewBinding implements Unbinder {
  private EditRoasterActivity target;

  @UiThread
  public EditRoasterActivity_ViewBinding(EditRoasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditRoasterActivity_ViewBinding(EditRoasterActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.saveData = Utils.findRequiredViewAsType(source, R.id.btn_saveData, "field 'saveData'", Button.class);
    // refresh_view is bound here as PullRefreshLayout, a different class from the
    // PullToRefreshLayout that the approval list binds under the same id.
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.tv_titleName, "field 'titleName'", TextView.class);
    // The field tv_status is looked up under the id status, so renaming either one means this line
    // must change too.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.status, "field 'tv_status'", TextView.class);
    target.rl_titleName = Utils.findRequiredViewAsType(source, R.id.rl_titleName, "field 'rl_titleName'", RelativeLayout.class);
    target.iconDown = Utils.findRequiredViewAsType(source, R.id.iconDown, "field 'iconDown'", ImageView.class);
    target.tv_storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tv_storeName'", AutoSizeTextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditRoasterActivity target = this.target;
    // A second unbind throws, since the first one cleared target; target is nulled before the
    // fields, so the binding stops holding the activity even though the fields are cleared
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.saveData = null;
    target.refreshView = null;
    target.titleName = null;
    target.tv_status = null;
    target.rl_titleName = null;
    target.iconDown = null;
    target.tv_storeName = null;
    target.rl_title = null;
    target.listView = null;
  }
}
