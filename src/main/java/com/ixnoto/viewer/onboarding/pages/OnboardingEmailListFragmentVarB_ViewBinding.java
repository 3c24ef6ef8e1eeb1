/*
 * Binds the email switch of OnboardingEmailListFragmentVarB by id and releases it on unbind.
 */
package com.ixnoto.viewer.onboarding.pages;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.viewer.R;

public class OnboardingEmailListFragmentVarB_ViewBinding implements Unbinder {
  private OnboardingEmailListFragmentVarB target;

  @UiThread
  public OnboardingEmailListFragmentVarB_ViewBinding(OnboardingEmailListFragmentVarB target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view found is not a Switch.
    target.mEmailNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.enable_email_notifications, "field 'mEmailNotificationSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    OnboardingEmailListFragmentVarB target = this.target;
    // target is set to null on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailNotificationSwitch = null;
  }
}
