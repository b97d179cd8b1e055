/*
 * Fills each view field of QuotationInfoActivity by finding its id in a source view with a type
 * check, and sets them all back to null on unbind. The one-argument constructor uses the window's
 * decor view as the source, so it must run after setContentView. findRequiredViewAsType throws if
 * an id is absent or has the wrong type, and the quoted field name appears in that error.
 * Unbinding is allowed only once.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class QuotationInfoActivity_ViewBinding implements Unbinder {
  private QuotationInfoActivity target;

  @UiThread
  public QuotationInfoActivity_ViewBinding(QuotationInfoActivity target) {
    // The decor view contains the whole content layout, so every id inflated by setContentView can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotationInfoActivity_ViewBinding(QuotationInfoActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.complanyName = Utils.findRequiredViewAsType(source, R.id.complanyName, "field 'complanyName'", TextView.class);
    target.makingPeople = Utils.findRequiredViewAsType(source, R.id.makingPeople, "field 'makingPeople'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    target.effectiveDate = Utils.findRequiredViewAsType(source, R.id.effectiveDate, "field 'effectiveDate'", TextView.class);
    target.quotationName = Utils.findRequiredViewAsType(source, R.id.quotationName, "field 'quotationName'", EditText.class);
    target.footTitle = Utils.findRequiredViewAsType(source, R.id.tv_footTitle, "field 'footTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_serviceProject, "field 'listView'", ListView.class);
    target.sumamount = Utils.findRequiredViewAsType(source, R.id.sumamount, "field 'sumamount'", TextView.class);
    // addService and headView are looked up as plain View, so no type cast is checked for them.
    target.addService = Utils.findRequiredView(source, R.id.addService, "field 'addService'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullRefreshLayout.class);
    target.headView = Utils.findRequiredView(source, R.id.headView, "field 'headView'");
    target.ll_checkBox = Utils.findRequiredViewAsType(source, R.id.ll_checkBox, "field 'll_checkBox'", LinearLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.functionBar = Utils.findRequiredViewAsType(source, R.id.ll_functionBar, "field 'functionBar'", LinearLayout.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", AutoSizeTextView.class);
    target.agreeListing = Utils.findRequiredViewAsType(source, R.id.agreeListing, "field 'agreeListing'", Button.class);
    target.refusedListing = Utils.findRequiredViewAsType(source, R.id.refusedListing, "field 'refusedListing'", Button.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.rl_amount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'rl_amount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationInfoActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so code in the activity that
    // touches them after onDestroy must check for null first.
    target.rl_return = null;
    target.complanyName = null;
    target.makingPeople = null;
    target.orderDate = null;
    target.effectiveDate = null;
    target.quotationName = null;
    target.footTitle = null;
    target.listView = null;
    target.sumamount = null;
    target.addService = null;
    target.refreshView = null;
    target.headView = null;
    target.ll_checkBox = null;
    target.checkBox = null;
    target.functionBar = null;
    target.prompt = null;
    target.agreeListing = null;
    target.refusedListing = null;
    target.tv_pay = null;
    target.rl_amount = null;
  }
}
