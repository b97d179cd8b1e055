/*
 * Connects BetterDoubleGridView's @BindView field and @OnClick method to views in its inflated
 * layout. ButterKnife.bind(this) in the view's init creates it with the view as both target and
 * source, and unbind undoes the wiring.
 */
package com.nornemex.app.Tools.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class BetterDoubleGridView_ViewBinding implements Unbinder {
  private BetterDoubleGridView target;

  private View view2131756830;

  @UiThread
  public BetterDoubleGridView_ViewBinding(BetterDoubleGridView target) {
    this(target, target);
  }

  @UiThread
  public BetterDoubleGridView_ViewBinding(final BetterDoubleGridView target, View source) {
    this.target = target;

    View view;
    target.lv_level = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lv_level'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'clickDone'");
    view2131756830 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one double tap
    // runs clickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BetterDoubleGridView target = this.target;
    // A second unbind call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_level = null;

    view2131756830.setOnClickListener(null);
    view2131756830 = null;
  }
}
