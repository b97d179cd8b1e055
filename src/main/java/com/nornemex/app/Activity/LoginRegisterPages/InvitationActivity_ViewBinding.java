/*
 * Fills InvitationActivity's three @BindView fields by looking up each required view id under a
 * source view and casting it to the field's type. The one-argument constructor uses the activity
 * window's decor view as that source. unbind clears the fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.zcw.togglebutton.ToggleButton;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullToRefreshLayout.class);
    target.rl_switch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rl_switch'", RelativeLayout.class);
    target.tb_switch = Utils.findRequiredViewAsType(source, R.id.tb_switch, "field 'tb_switch'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // The target reference serves as the bound flag, so it is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rl_switch = null;
    target.tb_switch = null;
  }
}
