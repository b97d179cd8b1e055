/*
 * Connects the views of a sales-report layout to fields of a SalesReportMainActivity and releases
 * them later, following ButterKnife's Unbinder contract. The two-argument constructor resolves
 * each required view by id under a root view, checks its type, and assigns it to an activity
 * field. Most inputs come as a label, an EditText and an ImageView. The one-argument constructor
 * supplies the window's decor view as the root. unbind clears exactly the fields bound here, once;
 * a repeated call throws.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

public class SalesReportMainActivity_ViewBinding implements Unbinder {
  private SalesReportMainActivity target;

  @UiThread
  public SalesReportMainActivity_ViewBinding(SalesReportMainActivity target) {
    // Using the decor view means the whole window hierarchy is searched, so the activity's layout
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalesReportMainActivity_ViewBinding(SalesReportMainActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws at construction,
    // and the quoted field name is used in that message.
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.leftRadioButton = Utils.findRequiredViewAsType(source, R.id.leftRadioButton, "field 'leftRadioButton'", RadioButton.class);
    target.rightRadioButton = Utils.findRequiredViewAsType(source, R.id.rightRadioButton, "field 'rightRadioButton'", RadioButton.class);

    // Field names and resource ids differ for these three views, so renaming either side means
    // updating the id and the field string separately.
    target.complete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'complete'", Button.class);
    // The view with id tv_storeName must be an AutoSizeTextView, not a plain TextView, or the type
    // check fails.
    target.storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'storeName'", AutoSizeTextView.class);
    target.salesTime = Utils.findRequiredViewAsType(source, R.id.sales_time, "field 'salesTime'", TextView.class);

    target.indicatorsText = Utils.findRequiredViewAsType(source, R.id.indicatorsText, "field 'indicatorsText'", TextView.class);
    // Personal indicators, sales amount, sales volume and sales number each bind a label, an
    // editable field and an image view, and the unbind order keeps the same grouping.
    target.personalIndicators = Utils.findRequiredViewAsType(source, R.id.personalIndicators, "field 'personalIndicators'", EditText.class);
    target.personalCal = Utils.findRequiredViewAsType(source, R.id.personalCal, "field 'personalCal'", ImageView.class);

    target.salesAmountText = Utils.findRequiredViewAsType(source, R.id.salesAmountText, "field 'salesAmountText'", TextView.class);
    target.salesAmount = Utils.findRequiredViewAsType(source, R.id.salesAmount, "field 'salesAmount'", EditText.class);
    target.salesAmountCal = Utils.findRequiredViewAsType(source, R.id.salesAmountCal, "field 'salesAmountCal'", ImageView.class);

    // yieldRate, customerPrice and informant are bound as TextView only, with no EditText or image
    // beside them.
    target.yieldRate = Utils.findRequiredViewAsType(source, R.id.yieldRate, "field 'yieldRate'", TextView.class);

    target.salesVolumeText = Utils.findRequiredViewAsType(source, R.id.salesVolumeText, "field 'salesVolumeText'", TextView.class);
    target.salesVolume = Utils.findRequiredViewAsType(source, R.id.salesVolume, "field 'salesVolume'", EditText.class);
    target.salesVolumeCal = Utils.findRequiredViewAsType(source, R.id.salesVolumeCal, "field 'salesVolumeCal'", ImageView.class);

    target.salesNumberText = Utils.findRequiredViewAsType(source, R.id.salesNumberText, "field 'salesNumberText'", TextView.class);
    target.salesNumber = Utils.findRequiredViewAsType(source, R.id.salesNumber, "field 'salesNumber'", EditText.class);
    target.salesNumberCal = Utils.findRequiredViewAsType(source, R.id.salesNumberCal, "field 'salesNumberCal'", ImageView.class);

    target.customerPrice = Utils.findRequiredViewAsType(source, R.id.customerPrice, "field 'customerPrice'",TextView.class);
    target.informant = Utils.findRequiredViewAsType(source, R.id.informant, "field 'informant'", TextView.class);

    target.addNew = Utils.findRequiredViewAsType(source, R.id.addNew, "field 'addNew'", LinearLayout.class);
    // The gifts list is the last binding; adding a field here also needs a matching null
    // assignment in unbind.
    target.giftsRecycler = Utils.findRequiredViewAsType(source, R.id.giftsRecycler, "field 'giftsRecycler'",RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesReportMainActivity target = this.target;
    // target is taken into a local and this.target cleared first, so a second call fails here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the activity must not
    // use these fields after unbind.
    target.rl_return = null;
    target.leftRadioButton = null;
    target.rightRadioButton = null;

    target.complete = null;
    target.storeName = null;
    target.salesTime = null;

    target.indicatorsText = null;
    target.personalIndicators = null;
    target.personalCal = null;

    target.salesAmountText = null;
    target.salesAmount = null;
    target.salesAmountCal = null;

    target.yieldRate = null;

    target.salesVolumeText = null;
    target.salesVolume = null;
    target.salesVolumeCal = null;

    target.salesNumberText = null;
    target.salesNumber = null;
    target.salesNumberCal = null;

    target.customerPrice = null;
    target.informant = null;

    target.addNew = null;
    target.giftsRecycler = null;
  }
}
