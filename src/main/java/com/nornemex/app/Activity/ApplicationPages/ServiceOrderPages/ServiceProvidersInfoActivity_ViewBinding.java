/*
 * Connects each view field of ServiceProvidersInfoActivity to the view with the matching id and
 * later releases them. The one-argument constructor searches the activity window's decor view, and
 * the two-argument one searches any given root. Each lookup requires the view to exist and to have
 * the stated type, and the string names the field in the error raised when it does not. unbind may
 * be called once: it clears the target first, so a second call throws IllegalStateException, and
 * then sets every bound field back to null.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.Tag.TagListView;

public class ServiceProvidersInfoActivity_ViewBinding implements Unbinder {
  private ServiceProvidersInfoActivity target;

  @UiThread
  public ServiceProvidersInfoActivity_ViewBinding(ServiceProvidersInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceProvidersInfoActivity_ViewBinding(ServiceProvidersInfoActivity target,
      View source) {
    this.target = target;

    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", TextView.class);
    target.tenantId = Utils.findRequiredViewAsType(source, R.id.tenantId, "field 'tenantId'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.serviceName, "field 'serviceName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.servicePhone = Utils.findRequiredViewAsType(source, R.id.servicePhone, "field 'servicePhone'", TextView.class);
    target.companyEmail = Utils.findRequiredViewAsType(source, R.id.companyEmail, "field 'companyEmail'", TextView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.cityView, "field 'cityView'", TagListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceProvidersInfoActivity target = this.target;
    // target doubles as the bound flag, and a null value means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_return = null;
    target.tv_title = null;
    target.btn_edit = null;
    target.tenantId = null;
    target.serviceName = null;
    target.address = null;
    target.servicePhone = null;
    target.companyEmail = null;
    target.cityView = null;
  }
}
