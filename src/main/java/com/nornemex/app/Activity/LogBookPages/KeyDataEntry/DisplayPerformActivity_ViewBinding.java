/*
 * Looks up seventeen views by id under a root view and assigns each to the matching field of a
 * DisplayPerformActivity, then on unbind nulls those same fields and drops the activity. The
 * one-argument constructor searches the window's decor view, so binding must happen after the
 * layout is set. The target field is the only state: it is set by the constructor and cleared by
 * the first unbind, and a second unbind throws.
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

/**
 * Binds the @BindView fields of DisplayPerformActivity (the display check form) onto the activity and clears them
 * again on unbind; without it ButterKnife binds nothing and the fields stay null.
 */
public class DisplayPerformActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; its null value afterwards is what unbind uses to detect
   * a repeated call.
   */
  private DisplayPerformActivity target;

  @UiThread
  public DisplayPerformActivity_ViewBinding(DisplayPerformActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayPerformActivity_ViewBinding(DisplayPerformActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType throws when the id is absent or the view is
    // not of the given class, using the quoted field description in the message.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", AutoSizeTextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.checkDate = Utils.findRequiredViewAsType(source, R.id.checkDate, "field 'checkDate'", TextView.class);
    target.goodsAllNumber = Utils.findRequiredViewAsType(source, R.id.goodsAllNumber, "field 'goodsAllNumber'", EditText.class);
    target.goodsAllNumberCal = Utils.findRequiredViewAsType(source, R.id.goodsAllNumberCal, "field 'goodsAllNumberCal'", ImageView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goodsNumber, "field 'goodsNumber'", EditText.class);
    target.goodsNumberCal = Utils.findRequiredViewAsType(source, R.id.goodsNumberCal, "field 'goodsNumberCal'", ImageView.class);
    target.goodsSecondNumber = Utils.findRequiredViewAsType(source, R.id.goodsSecondNumber, "field 'goodsSecondNumber'", EditText.class);
    target.goodsSecondNumberCal = Utils.findRequiredViewAsType(source, R.id.goodsSecondNumberCal, "field 'goodsSecondNumberCal'", ImageView.class);
    target.festivalNumber = Utils.findRequiredViewAsType(source, R.id.festivalNumber, "field 'festivalNumber'", EditText.class);
    target.festivalNumberCal = Utils.findRequiredViewAsType(source, R.id.festivalNumberCal, "field 'festivalNumberCal'", ImageView.class);
    target.secondaryDisplay = Utils.findRequiredViewAsType(source, R.id.secondaryDisplay, "field 'secondaryDisplay'", EditText.class);
    target.secondaryDisplayCal = Utils.findRequiredViewAsType(source, R.id.secondaryDisplayCal, "field 'secondaryDisplayCal'", ImageView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    // The field name and the id differ here: annotationImg is bound from R.id.annotation.
    target.annotationImg = Utils.findRequiredViewAsType(source, R.id.annotation, "field 'annotationImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.determine = Utils.findRequiredViewAsType(source, R.id.determine, "field 'determine'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayPerformActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer references the activity.
    this.target = null;

    // Nulls the same seventeen fields that were bound, so the activity keeps no view references
    // after unbind.
    target.storeName = null;
    target.rl_return = null;
    target.checkDate = null;
    target.goodsAllNumber = null;
    target.goodsAllNumberCal = null;
    target.goodsNumber = null;
    target.goodsNumberCal = null;
    target.goodsSecondNumber = null;
    target.goodsSecondNumberCal = null;
    target.festivalNumber = null;
    target.festivalNumberCal = null;
    target.secondaryDisplay = null;
    target.secondaryDisplayCal = null;
    target.note = null;
    target.annotationImg = null;
    target.recyclerView = null;
    target.determine = null;
  }
}
