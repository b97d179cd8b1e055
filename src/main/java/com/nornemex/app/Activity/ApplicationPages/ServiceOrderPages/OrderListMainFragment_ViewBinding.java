/*
 * Connects OrderListMainFragment's view fields to its inflated layout. The constructor finds each
 * view by id, checks that it has the field's type and assigns it to the target. A missing view or
 * a wrong type throws, with the field's name in the message. unbind clears all twelve fields so
 * the fragment no longer holds the views.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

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

public class OrderListMainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are cleared.
   */
  private OrderListMainFragment target;

  @UiThread
  public OrderListMainFragment_ViewBinding(OrderListMainFragment target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy; required means a missing id throws instead of
    // leaving the field null.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", ImageView.class);
    target.not_complete = Utils.findRequiredViewAsType(source, R.id.not_complete, "field 'not_complete'", LinearLayout.class);
    target.notCompleteCount = Utils.findRequiredViewAsType(source, R.id.not_complete_count, "field 'notCompleteCount'", TextView.class);
    target.notCompleteTitle = Utils.findRequiredViewAsType(source, R.id.not_complete_title, "field 'notCompleteTitle'", TextView.class);
    target.ll_completed = Utils.findRequiredViewAsType(source, R.id.ll_completed, "field 'll_completed'", LinearLayout.class);
    target.overdueCount = Utils.findRequiredViewAsType(source, R.id.overdue_count, "field 'overdueCount'", TextView.class);
    target.overdueTitle = Utils.findRequiredViewAsType(source, R.id.overdue_title, "field 'overdueTitle'", TextView.class);
    target.iv_checkin = Utils.findRequiredViewAsType(source, R.id.iv_checkin, "field 'iv_checkin'", ImageView.class);
    target.ll_signIn = Utils.findRequiredViewAsType(source, R.id.ll_signIn, "field 'll_signIn'", LinearLayout.class);
    target.chickinTitle = Utils.findRequiredViewAsType(source, R.id.current_month_title, "field 'chickinTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListMainFragment target = this.target;
    // A second call to unbind throws rather than clearing the fields again silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the fragment's references to views that are being
    // destroyed.
    target.rl_return = null;
    target.storeName = null;
    target.addButton = null;
    target.not_complete = null;
    target.notCompleteCount = null;
    target.notCompleteTitle = null;
    target.ll_completed = null;
    target.overdueCount = null;
    target.overdueTitle = null;
    target.iv_checkin = null;
    target.ll_signIn = null;
    target.chickinTitle = null;
  }
}
