/*
 * Connects ScreeningView's listView field and its done button to views found in the given source
 * view, and tears that link down again. Binding fails at once if either view is missing from the
 * layout.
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

/**
 * View binding of ScreeningView's listView and its done button (without it ButterKnife binds
 * nothing and the list stays null); unbind may be called only once.
 */
public class ScreeningView_ViewBinding implements Unbinder {
  private ScreeningView target;

  private View viewBtnDone;

  @UiThread
  public ScreeningView_ViewBinding(ScreeningView target) {
    this(target, target);
  }

  @UiThread
  public ScreeningView_ViewBinding(final ScreeningView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source view, naming the field or method in
    // the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'clickDone'");
    viewBtnDone = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so clickDone is
    // not run twice by a double tap.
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
    ScreeningView target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
