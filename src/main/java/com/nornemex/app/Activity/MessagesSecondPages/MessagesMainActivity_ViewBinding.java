package com.nornemex.app.Activity.MessagesSecondPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.SearchBarLayout;

/**
 * Binds the three views by id and fails fast if the layout lacks one.
 */
public class MessagesMainActivity_ViewBinding implements Unbinder {
  private MessagesMainActivity target;

  @UiThread
  public MessagesMainActivity_ViewBinding(MessagesMainActivity target) {
    // With no explicit root, lookup starts from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagesMainActivity_ViewBinding(MessagesMainActivity target, View source) {
    this.target = target;

    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesMainActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a concurrent second unbind sees null and throws.
    this.target = null;

    target.search = null;
    target.recyclerView = null;
    target.swipeToLoadLayout = null;
  }
}
