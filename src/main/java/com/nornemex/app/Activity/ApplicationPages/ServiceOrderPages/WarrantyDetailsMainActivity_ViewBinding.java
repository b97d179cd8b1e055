/*
 * Fills five views of the warranty details screen into the activity's fields by id and clears them
 * on unbind. Without an explicit root, the activity window's decor view is searched, so
 * setContentView must have run before binding.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.View.ViewPager.NoScrollViewPager;

/**
 * View binding of WarrantyDetailsMainActivity's @BindView fields: without it ButterKnife binds
 * nothing and they stay null. unbind may run only once per binding.
 */
public class WarrantyDetailsMainActivity_ViewBinding implements Unbinder {
  private WarrantyDetailsMainActivity target;

  @UiThread
  public WarrantyDetailsMainActivity_ViewBinding(WarrantyDetailsMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarrantyDetailsMainActivity_ViewBinding(WarrantyDetailsMainActivity target, View source) {
    this.target = target;

    // Field names do not follow the ids here: editButton comes from edit and vpager from
    // viewPager, so it is the layout ids, not the field names, that must stay in sync.
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editButton'", TextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.slidingTab, "field 'slidingTab'", SlidingTabLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AutoSizeTextView.class);
    // Must be a NoScrollViewPager, not a plain ViewPager, or the bind fails.
    target.vpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'vpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarrantyDetailsMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a second unbind throws instead of clearing anything again.
    this.target = null;

    target.editButton = null;
    target.rl_return = null;
    target.slidingTab = null;
    target.tv_title = null;
    target.vpager = null;
  }
}
