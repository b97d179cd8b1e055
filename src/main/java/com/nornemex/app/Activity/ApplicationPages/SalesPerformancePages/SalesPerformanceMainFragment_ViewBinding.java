/*
 * Generated view binding for SalesPerformanceMainFragment. The constructor looks up each annotated
 * view in the inflated layout by id and assigns it to the matching field of the fragment. unbind
 * nulls those same fields and drops the reference to the fragment.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.SearchBarLayout;

public class SalesPerformanceMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null check in unbind relies on this.
   */
  private SalesPerformanceMainFragment target;

  @UiThread
  public SalesPerformanceMainFragment_ViewBinding(SalesPerformanceMainFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field if the id is missing
    // from the layout or the view has a different type. A layout change therefore shows up as soon
    // as the fragment binds. The View-typed fields use findRequiredView, which checks only that
    // the view exists.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchBarLayout.class);
    target.ll_goal_attainment = Utils.findRequiredViewAsType(source, R.id.ll_goal_attainment, "field 'll_goal_attainment'", LinearLayout.class);
    target.view_target = Utils.findRequiredView(source, R.id.view_target, "field 'view_target'");
    target.tv_goal_attainment = Utils.findRequiredViewAsType(source, R.id.tv_goal_attainment, "field 'tv_goal_attainment'", TextView.class);
    target.ll_goods_accounted = Utils.findRequiredViewAsType(source, R.id.ll_goods_accounted, "field 'll_goods_accounted'", LinearLayout.class);
    target.view_accounted = Utils.findRequiredView(source, R.id.view_accounted, "field 'view_accounted'");
    target.tv_goods_accounted = Utils.findRequiredViewAsType(source, R.id.tv_goods_accounted, "field 'tv_goods_accounted'", TextView.class);
    target.ll_detail_data = Utils.findRequiredViewAsType(source, R.id.ll_detail_data, "field 'll_detail_data'", LinearLayout.class);
    target.view_detail = Utils.findRequiredView(source, R.id.view_detail, "field 'view_detail'");
    target.tv_detail_data = Utils.findRequiredViewAsType(source, R.id.tv_detail_data, "field 'tv_detail_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesPerformanceMainFragment target = this.target;
    // Unbinding is allowed only once. A second call throws, which is why the fragment checks its
    // handle before calling unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a failure partway through cannot leave
    // a binding that looks reusable.
    this.target = null;

    target.search = null;
    target.ll_goal_attainment = null;
    target.view_target = null;
    target.tv_goal_attainment = null;
    target.ll_goods_accounted = null;
    target.view_accounted = null;
    target.tv_goods_accounted = null;
    target.ll_detail_data = null;
    target.view_detail = null;
    target.tv_detail_data = null;
  }
}
