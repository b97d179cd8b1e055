/*
 * Connects views of a receiving-records layout to fields of a ReceivingRecordsMainActivity and
 * clears them again, following ButterKnife's Unbinder contract. The two-argument constructor looks
 * up each required view by id under a given root and stores it in the matching activity field. The
 * one-argument form uses the activity window's decor view as that root. unbind nulls the same six
 * fields and may run only once.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class ReceivingRecordsMainActivity_ViewBinding implements Unbinder {
  private ReceivingRecordsMainActivity target;

  @UiThread
  public ReceivingRecordsMainActivity_ViewBinding(ReceivingRecordsMainActivity target) {
    // The decor view must already contain the inflated layout, so construct this after the
    // activity has set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingRecordsMainActivity_ViewBinding(ReceivingRecordsMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
    target.goodsDetailRecycler = Utils.findRequiredViewAsType(source, R.id.goodsDetailRecycler, "field 'goodsDetailRecycler'", RecyclerView.class);

    target.goodsTime = Utils.findRequiredViewAsType(source, R.id.goodsTime, "field 'goodsTime'", TextView.class);
    target.addNew = Utils.findRequiredViewAsType(source, R.id.addNew, "field 'addNew'", LinearLayout.class);
    target.combined = Utils.findRequiredViewAsType(source, R.id.combined, "field 'combined'", TextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingRecordsMainActivity target = this.target;
    // Because target is nulled before the fields, a second unbind call stops here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.save = null;
    target.goodsDetailRecycler = null;
    target.goodsTime = null;
    target.addNew = null;
    target.combined = null;
  }
}
