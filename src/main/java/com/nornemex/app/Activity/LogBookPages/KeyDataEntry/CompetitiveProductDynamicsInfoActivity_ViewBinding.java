/*
 * Wires the activity's view fields to their layout views and clears them again. The constructor
 * finds each view by id under the source view and assigns it to the matching field on the
 * activity; a missing view or a view of the wrong type fails right there. The one-argument form
 * uses the window's decor view as the source, so the layout must already be set. unbind nulls
 * every field, and a second call throws because the target has been dropped.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;

public class CompetitiveProductDynamicsInfoActivity_ViewBinding implements Unbinder {
  private CompetitiveProductDynamicsInfoActivity target;

  @UiThread
  public CompetitiveProductDynamicsInfoActivity_ViewBinding(
      CompetitiveProductDynamicsInfoActivity target) {
    // Requires setContentView to have run, since the views are looked up under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompetitiveProductDynamicsInfoActivity_ViewBinding(
      CompetitiveProductDynamicsInfoActivity target, View source) {
    this.target = target;

    // The field name text is used in the error message when the view is missing or has another
    // type.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.salesNumber = Utils.findRequiredViewAsType(source, R.id.salesNumber, "field 'salesNumber'", EditText.class);
    target.salesAmount = Utils.findRequiredViewAsType(source, R.id.salesAmount, "field 'salesAmount'", EditText.class);
    target.salesActivity = Utils.findRequiredViewAsType(source, R.id.salesActivity, "field 'salesActivity'", EditText.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.qCalculator = Utils.findRequiredViewAsType(source, R.id.qCalculator, "field 'qCalculator'", ImageView.class);
    target.aCalculator = Utils.findRequiredViewAsType(source, R.id.aCalculator, "field 'aCalculator'", ImageView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompetitiveProductDynamicsInfoActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.determine = null;
    target.name = null;
    target.salesNumber = null;
    target.salesAmount = null;
    target.salesActivity = null;
    target.startDate = null;
    target.endDate = null;
    target.qCalculator = null;
    target.aCalculator = null;
    target.note = null;
    target.recyclerView = null;
  }
}
