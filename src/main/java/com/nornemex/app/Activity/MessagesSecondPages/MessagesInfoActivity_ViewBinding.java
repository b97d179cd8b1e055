/*
 * Connects five MessagesInfoActivity view fields to the views with matching ids and clears them
 * again in unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one accepts any root view. Each ButterKnife lookup throws, naming the field, when
 * the id is missing or the view has another type.
 */
package com.nornemex.app.Activity.MessagesSecondPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.R;

/**
 * Binds the annotated views of MessagesInfoActivity by id (what ButterKnife generates for it).
 */
public class MessagesInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MessagesInfoActivity target;

  @UiThread
  public MessagesInfoActivity_ViewBinding(MessagesInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagesInfoActivity_ViewBinding(MessagesInfoActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The RecyclerView is looked up under swipe_target, the content id that SwipeToLoadLayout
    // expects, and stored in the recyclerView field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesInfoActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields, because each one is now null.
    target.rl_return = null;
    target.title = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
    target.search = null;
  }
}
