/*
 * Attaches the traffic-statistics screen's widgets to the fields of its activity and detaches them
 * again through ButterKnife's Unbinder contract. The two-argument constructor resolves each id
 * under the given root, casts the result to the declared widget type, and stores it on the target.
 * unbind reverses every assignment and is valid only once, because it nulls its own target
 * reference first.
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
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class TrafficStatisticsMainActivity_ViewBinding implements Unbinder {
  private TrafficStatisticsMainActivity target;

  @UiThread
  public TrafficStatisticsMainActivity_ViewBinding(TrafficStatisticsMainActivity target) {
    // Uses the window's decor view as the search root, which only finds the widgets after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficStatisticsMainActivity_ViewBinding(TrafficStatisticsMainActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception whose message carries the
    // quoted field description.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
    // Field and id names differ here: the storeName field is filled from tv_storeName and must be
    // an AutoSizeTextView.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.statisticalDate = Utils.findRequiredViewAsType(source, R.id.statisticalDate, "field 'statisticalDate'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weather'", TextView.class);
    target.intoStore = Utils.findRequiredViewAsType(source, R.id.intoStore, "field 'intoStore'", EditText.class);
    target.intoStoreCal = Utils.findRequiredViewAsType(source, R.id.intoStoreCal, "field 'intoStoreCal'", ImageView.class);
    target.outStoreCal = Utils.findRequiredViewAsType(source, R.id.outStoreCal, "field 'outStoreCal'", ImageView.class);
    target.outStore = Utils.findRequiredViewAsType(source, R.id.outStore, "field 'outStore'", EditText.class);
    target.conversionRate = Utils.findRequiredViewAsType(source, R.id.conversionRate, "field 'conversionRate'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The annotationImg field comes from the annotation id, so renaming either side means changing
    // this line as well.
    target.annotationImg = Utils.findRequiredViewAsType(source, R.id.annotation, "field 'annotationImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficStatisticsMainActivity target = this.target;
    // Calling unbind again after clearing throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a widget added above also needs a
    // matching line below, or the activity keeps that reference.
    target.rl_return = null;
    target.determine = null;
    target.storeName = null;
    target.statisticalDate = null;
    target.weather = null;
    target.intoStore = null;
    target.intoStoreCal = null;
    target.outStoreCal = null;
    target.outStore = null;
    target.conversionRate = null;
    target.note = null;
    target.recyclerView = null;
    target.annotationImg = null;
  }
}
