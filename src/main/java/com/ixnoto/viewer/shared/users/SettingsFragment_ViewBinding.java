/*
 * Generated ButterKnife binder that looks up twenty views of SettingsFragment's layout by id and
 * stores them in the fragment's fields. unbind sets each of those fields back to null. The
 * constructor is the binding step and unbind is the release step, and a binder can be unbound only
 * once.
 */
package com.ixnoto.viewer.shared.users;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoto.ui.inputs.LabeledRadioButton;
import com.ixnoto.ui.inputs.LabeledSwitch;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.BannerView;

public class SettingsFragment_ViewBinding implements Unbinder {
  public SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    // Kept so unbind knows which fragment to clear; nulling it there marks the binder as spent.
    this.target = target;

    // Each lookup throws if the id is missing or the view's type differs from the class passed, so
    // the layout must contain every id below.
    target.mRateButton = Utils.findRequiredViewAsType(source, R.id.button_rate, "field 'mRateButton'", Button.class);
    target.mFeedbackButton = Utils.findRequiredViewAsType(source, R.id.button_feedback, "field 'mFeedbackButton'", Button.class);
    target.mRestorePurchasesButton = Utils.findRequiredViewAsType(source, R.id.button_restore_purchases, "field 'mRestorePurchasesButton'", Button.class);
    target.mAboutButton = Utils.findRequiredViewAsType(source, R.id.button_about, "field 'mAboutButton'", Button.class);
    // This one is a BannerView rather than a Button.
    target.mUpgradeMembershipView = Utils.findRequiredViewAsType(source, R.id.membership_upgrade_view, "field 'mUpgradeMembershipView'", BannerView.class);
    target.mManageMembershipButton = Utils.findRequiredViewAsType(source, R.id.button_manage_membership, "field 'mManageMembershipButton'", Button.class);
    target.mAppThemeButton = Utils.findRequiredViewAsType(source, R.id.button_app_theme, "field 'mAppThemeButton'", Button.class);
    target.mOfflineViewingButton = Utils.findRequiredViewAsType(source, R.id.button_offline_viewing, "field 'mOfflineViewingButton'", Button.class);
    // The field name lacks the Button suffix its neighbours have, but it holds a Button all the
    // same.
    target.mComponentsGallery = Utils.findRequiredViewAsType(source, R.id.button_components_gallery, "field 'mComponentsGallery'", Button.class);
    target.mOnboardingButton = Utils.findRequiredViewAsType(source, R.id.button_onboarding, "field 'mOnboardingButton'", Button.class);
    target.mChangePasswordButton = Utils.findRequiredViewAsType(source, R.id.button_change_password, "field 'mChangePasswordButton'", Button.class);
    // The field name and the view id differ; the id is what must match the layout.
    target.mMessengerBlockedUsersButton = Utils.findRequiredViewAsType(source, R.id.button_connect_blocked_users, "field 'mMessengerBlockedUsersButton'", Button.class);
    // These three are LabeledRadioButton views, unlike the plain buttons above.
    target.mUseProductionButton = Utils.findRequiredViewAsType(source, R.id.button_use_production, "field 'mUseProductionButton'", LabeledRadioButton.class);
    target.mUseStageButton = Utils.findRequiredViewAsType(source, R.id.button_use_stage, "field 'mUseStageButton'", LabeledRadioButton.class);
    target.mUseDevButton = Utils.findRequiredViewAsType(source, R.id.button_use_dev, "field 'mUseDevButton'", LabeledRadioButton.class);
    // A LabeledSwitch, the only switch bound here.
    target.mTrackingOnScreenButton = Utils.findRequiredViewAsType(source, R.id.button_tracking_on_screen, "field 'mTrackingOnScreenButton'", LabeledSwitch.class);
    target.mDeactivateButton = Utils.findRequiredViewAsType(source, R.id.button_deactivate, "field 'mDeactivateButton'", Button.class);
    target.mEmailNotificationsButton = Utils.findRequiredViewAsType(source, R.id.button_email_notifications, "field 'mEmailNotificationsButton'", Button.class);
    target.mPushNotificationsButton = Utils.findRequiredViewAsType(source, R.id.button_push_notifications, "field 'mPushNotificationsButton'", Button.class);
    // A LinearLayout container, the only view group bound here.
    target.mAdminSettingsContainer = Utils.findRequiredViewAsType(source, R.id.admin_settings, "field 'mAdminSettingsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the fragment holds no views after
    // unbind.
    target.mRateButton = null;
    target.mFeedbackButton = null;
    target.mRestorePurchasesButton = null;
    target.mAboutButton = null;
    target.mUpgradeMembershipView = null;
    target.mManageMembershipButton = null;
    target.mAppThemeButton = null;
    target.mOfflineViewingButton = null;
    target.mComponentsGallery = null;
    target.mOnboardingButton = null;
    target.mChangePasswordButton = null;
    target.mMessengerBlockedUsersButton = null;
    target.mUseProductionButton = null;
    target.mUseStageButton = null;
    target.mUseDevButton = null;
    target.mTrackingOnScreenButton = null;
    target.mDeactivateButton = null;
    target.mEmailNotificationsButton = null;
    target.mPushNotificationsButton = null;
    target.mAdminSettingsContainer = null;
  }
}
