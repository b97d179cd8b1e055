/*
 * Looks up NoTableSelectCityActivity's annotated views by id, assigns them to its fields, and
 * clears them on unbind. A required view that is missing from the layout makes its lookup throw.
 * The header checkbox is not bound here because it lives in a list header that the activity
 * inflates.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.SideBarView;

public class NoTableSelectCityActivity_ViewBinding implements Unbinder {
  private NoTableSelectCityActivity target;

  @UiThread
  public NoTableSelectCityActivity_ViewBinding(NoTableSelectCityActivity target) {
    // The decor view spans the whole window, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoTableSelectCityActivity_ViewBinding(NoTableSelectCityActivity target, View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.lv_clerk, "field 'mListview'", ListView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.sideBarView = Utils.findRequiredViewAsType(source, R.id.sidebarview, "field 'sideBarView'", SideBarView.class);
    // Bound as a plain View with no type check, since the activity only toggles its visibility.
    target.selecteView = Utils.findRequiredView(source, R.id.selectView, "field 'selecteView'");
    target.addCityName = Utils.findRequiredViewAsType(source, R.id.addCityName, "field 'addCityName'", LinearLayout.class);
    target.deterMine = Utils.findRequiredViewAsType(source, R.id.btn_deterMine, "field 'deterMine'", Button.class);
    target.selectCount = Utils.findRequiredViewAsType(source, R.id.selectCount, "field 'selectCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoTableSelectCityActivity target = this.target;
    // Unbinding twice throws; target is dropped before the fields are nulled, so after this
    // returns the activity's bound view fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.mListview = null;
    target.mTip = null;
    target.sideBarView = null;
    target.selecteView = null;
    target.addCityName = null;
    target.deterMine = null;
    target.selectCount = null;
  }
}
