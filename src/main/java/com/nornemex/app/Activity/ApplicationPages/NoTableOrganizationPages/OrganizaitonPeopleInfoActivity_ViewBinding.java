/*
 * Connects each view field of OrganizaitonPeopleInfoActivity to its view in the layout, and later
 * clears those fields. The one-argument constructor hands the activity's window decor view to the
 * two-argument constructor, which fills every field by looking up its id under that root. unbind
 * drops all the references again and can run only once per binding.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.View.RoundImageView;
import com.zcw.togglebutton.ToggleButton;

public class OrganizaitonPeopleInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; after that it is null, which marks the
   * bindings as cleared.
   */
  private OrganizaitonPeopleInfoActivity target;

  @UiThread
  public OrganizaitonPeopleInfoActivity_ViewBinding(OrganizaitonPeopleInfoActivity target) {
    // The decor view is the root of the whole window, so any id in the content view can be found,
    // provided setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizaitonPeopleInfoActivity_ViewBinding(OrganizaitonPeopleInfoActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field text goes into that error message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'titleLabel'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", RoundImageView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.nameLabel, "field 'nameLabel'", EditText.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phoneCode, "field 'phoneCode'", TextView.class);
    target.iconDown = Utils.findRequiredViewAsType(source, R.id.iconDown, "field 'iconDown'", ImageView.class);
    target.phoneLabel = Utils.findRequiredViewAsType(source, R.id.phoneLabel, "field 'phoneLabel'", EditText.class);
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.emailLabel, "field 'emailLabel'", EditText.class);
    target.postLabel = Utils.findRequiredViewAsType(source, R.id.postLabel, "field 'postLabel'", EditText.class);
    target.depLabel = Utils.findRequiredViewAsType(source, R.id.depLabel, "field 'depLabel'", TextView.class);
    target.bottomSave = Utils.findRequiredViewAsType(source, R.id.bottomSave, "field 'bottomSave'", Button.class);
    target.managerLabel = Utils.findRequiredViewAsType(source, R.id.managerLabel, "field 'managerLabel'", ToggleButton.class);
    target.jobLabel = Utils.findRequiredViewAsType(source, R.id.jobLabel, "field 'jobLabel'", ToggleButton.class);
    // The field is named refresh but its view id is refresh_view, so the two cannot be renamed
    // independently.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh'", PullRefreshLayout.class);
    // refreshHead is bound as a plain View with no type check or cast.
    target.refreshHead = Utils.findRequiredView(source, R.id.refreshHead, "field 'refreshHead'");
    target.depIcon = Utils.findRequiredViewAsType(source, R.id.depIcon, "field 'depIcon'", ImageView.class);
    target.rl_department = Utils.findRequiredViewAsType(source, R.id.rl_department, "field 'rl_department'", RelativeLayout.class);
    target.zhegaiPhone = Utils.findRequiredViewAsType(source, R.id.zhegaiPhone, "field 'zhegaiPhone'", Button.class);
    target.rl_manager = Utils.findRequiredViewAsType(source, R.id.rl_manager, "field 'rl_manager'", RelativeLayout.class);
    target.rl_job = Utils.findRequiredViewAsType(source, R.id.rl_job, "field 'rl_job'", RelativeLayout.class);
    target.mengBan = Utils.findRequiredViewAsType(source, R.id.mengBan, "field 'mengBan'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizaitonPeopleInfoActivity target = this.target;
    // A second call finds target already null and throws instead of silently clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to views so they are not kept alive
    // past the activity's view hierarchy.
    target.backButton = null;
    target.saveButton = null;
    target.titleLabel = null;
    target.headImage = null;
    target.nameLabel = null;
    target.phoneCode = null;
    target.iconDown = null;
    target.phoneLabel = null;
    target.emailLabel = null;
    target.postLabel = null;
    target.depLabel = null;
    target.bottomSave = null;
    target.managerLabel = null;
    target.jobLabel = null;
    target.refresh = null;
    target.refreshHead = null;
    target.depIcon = null;
    target.rl_department = null;
    target.zhegaiPhone = null;
    target.rl_manager = null;
    target.rl_job = null;
    target.mengBan = null;
  }
}
