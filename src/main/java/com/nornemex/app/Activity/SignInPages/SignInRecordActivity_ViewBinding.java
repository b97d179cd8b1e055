/*
 * Connects the five @BindView fields of SignInRecordActivity to their views in the layout, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. Each
 * lookup throws an exception naming the field if the id is missing or the view has a different
 * type.
 */
package com.nornemex.app.Activity.SignInPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

public class SignInRecordActivity_ViewBinding implements Unbinder {
  private SignInRecordActivity target;

  @UiThread
  public SignInRecordActivity_ViewBinding(SignInRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInRecordActivity_ViewBinding(SignInRecordActivity target, View source) {
    this.target = target;

    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'storeName'", TextView.class);
    target.storeAdress = Utils.findRequiredViewAsType(source, R.id.tv_store_adress, "field 'storeAdress'", TextView.class);
    target.storePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'storePhone'", TextView.class);
  }

  /**
   * Works only once: a second call throws because target is already null. Nulling the fields drops
   * the activity's references to its bound views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignInRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
    target.ratingBar = null;
    target.storeName = null;
    target.storeAdress = null;
    target.storePhone = null;
  }
}
