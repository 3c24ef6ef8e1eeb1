/*
 * Builds the settings screen: it inflates a layout, binds its views with ButterKnife, and wires
 * each button to start a screen, dialog or external intent. Three radio buttons pick the backend
 * environment: onCreate captures the environment in effect, selectEnvironment changes it, and
 * confirmRelogin compares the two through the ExitConfirmation interface, offering a logout that
 * clears session and cached network state. An upgrade banner is shown or hidden from a boolean
 * held by SettingsViewModel, which is fetched in onCreateView and observed in onViewCreated, so
 * those two steps must keep that order.
 */
package com.ixnoto.viewer.shared.users;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.sdk.models.User;
import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.ui.ComponentsGalleryActivity;
import com.ixnoto.ui.FragmentStackActivity;
import com.ixnoto.ui.HeadlessFragmentStackActivity;
import com.ixnoto.ui.inputs.LabeledRadioButton;
import com.ixnoto.ui.inputs.LabeledSwitch;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.ViewerApp;
import com.ixnoto.viewer.deactivate.DeactivateAccountFragment;
import com.ixnoto.viewer.membership.UpgradeMembershipActivity;
import com.ixnoto.viewer.messenger.blockedusers.BlockedUsersFragment;
import com.ixnoto.viewer.onboarding.NewOnboardingActivity;
import com.ixnoto.viewer.shared.AboutFragment;
import com.ixnoto.viewer.shared.BannerView;
import com.ixnoto.viewer.shared.notifications.EmailNotificationsFragment;
import com.ixnoto.viewer.shared.notifications.PushNotificationsFragment;
import com.google.android.material.appbar.AppBarLayout;

import f.b.k.p_2;
import com.ixnoto.ui.UiUtils;

import app.core.prefs.PreferencesManager;
import app.core.analytics.tracking.ViewsTracker;
import app.core.sdk.services.GalleryService;
import app.core.sdk.base.EventBus;
import app.core.sdk.base.EnvironmentManager;
import app.core.sdk.base.EnvironmentManager.EnvironmentType;
import app.core.sdk.base.LogoutEvent;
import app.core.sdk.data.Resource2;
import app.core.ui.settings.AppThemePickerFragment;
import app.core.ui.settings.offline.OfflineViewingSettingsFragment;
import app.core.ui.settings.viewmodels.SettingsViewModel;
import app.core.ui.membership.ManageMembershipFragment;

import java.lang.reflect.Field;

public class SettingsFragment extends Fragment implements HeadlessFragmentStackActivity.ExitConfirmation {

    public static final String TAG = SettingsFragment.class.getName();

    @BindView(R.id.button_onboarding) public Button mOnboardingButton;
    @BindView(R.id.membership_upgrade_view) public BannerView mUpgradeMembershipView;
    @BindView(R.id.button_manage_membership) public Button mManageMembershipButton;
    @BindView(R.id.button_app_theme) public Button mAppThemeButton;
    @BindView(R.id.button_change_password) public Button mChangePasswordButton;
    @BindView(R.id.button_push_notifications) public Button mPushNotificationsButton;
    @BindView(R.id.button_email_notifications) public Button mEmailNotificationsButton;
    @BindView(R.id.button_components_gallery) public Button mComponentsGallery;
    @BindView(R.id.button_rate) public Button mRateButton;
    @BindView(R.id.button_about) public Button mAboutButton;
    @BindView(R.id.button_feedback) public Button mFeedbackButton;
    @BindView(R.id.button_deactivate) public Button mDeactivateButton;
    @BindView(R.id.button_connect_blocked_users) public Button mMessengerBlockedUsersButton;
    @BindView(R.id.button_restore_purchases) public Button mRestorePurchasesButton;
    @BindView(R.id.button_offline_viewing) public Button mOfflineViewingButton;
    @BindView(R.id.button_use_dev) public LabeledRadioButton mUseDevButton;
    @BindView(R.id.button_use_production) public LabeledRadioButton mUseProductionButton;
    @BindView(R.id.button_use_stage) public LabeledRadioButton mUseStageButton;
    @BindView(R.id.button_tracking_on_screen) public LabeledSwitch mTrackingOnScreenButton;
    @BindView(R.id.admin_settings) public LinearLayout mAdminSettingsContainer;

    private static final String CONNECT_BLOCKED_USERS_DIALOG =
            TAG + ".CONNECT_BLOCKED_USERS_DIALOG";

    /**
     * Assigned near the end of onCreateView; onViewCreated observes it straight away and relies on
     * it already being set.
     */
    public SettingsViewModel viewModel;
    public boolean isAdmin;

    /**
     * Captured once in onCreate; confirmRelogin compares against it to detect an environment
     * switch made on this screen.
     */
    public EnvironmentType initialEnvironment;
    public Unbinder mUnbinder;

    public static SettingsFragment newInstance(Bundle args) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read once per fragment creation, so a change made elsewhere while the
        // fragment lives is not reflected in isAdmin or initialEnvironment.
        isAdmin = User.getCurrentUser().isAdmin();
        initialEnvironment = EnvironmentManager.Companion.getEnvironment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The returned Unbinder is kept so onDestroyView can drop the view references when the
        // view is destroyed.
        mUnbinder = ButterKnife.bind(this, view);

        getActivity().setTitle(R.string.settings);

        // Opens this app's own package id through a market: URI; NO_HISTORY keeps that screen out
        // of the back stack and MULTIPLE_TASK lets it start in a separate task.
        mRateButton.setOnClickListener(v -> {
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // Reached when no installed app handles market: URIs; the same package id is then
                // opened as a Play Store web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getContext()
                                .getPackageName())));
            }
        });
        mFeedbackButton.setOnClickListener(view1 -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.px_feedback_url)))));

        mOnboardingButton.setOnClickListener(
                onboardingView -> startActivity(
                        new Intent(getActivity(), NewOnboardingActivity.class)));

        mChangePasswordButton.setOnClickListener(v -> {
            // The password dialog opens only while a current user exists; otherwise the tap does
            // nothing.
            if (User.getCurrentUser() != null) {
                ChangePasswordFragment.newInstance().show(getFragmentManager(), null);
            }
        });

        mAboutButton.setOnClickListener(
                v -> FragmentStackActivity.launch(getContext(), AboutFragment.class, null));

        if (UiUtils.c()) {
            // When that check passes the banner text becomes the promotion hint; otherwise the
            // text from the layout stays.
            mUpgradeMembershipView.setBannerText(
                    getString(R.string.membership_upgrade_promotion_hint));
        }
        // The click is tracked before the upgrade activity starts, so every tap is recorded even
        // if the launch fails.
        mUpgradeMembershipView.setPositiveButtonClickListener(view13 -> {
            ViewsTracker.trackUpgradeMembershipClicked();
            getActivity().startActivity(
                    new Intent(getActivity(), UpgradeMembershipActivity.class));
        });

        mManageMembershipButton.setOnClickListener(v -> FragmentStackActivity
                .launch(getContext(), ManageMembershipFragment.class, null));

        mAppThemeButton.setOnClickListener(v -> {
            AppThemePickerFragment dialog = new AppThemePickerFragment();
            dialog.show(getChildFragmentManager(), null);
        });


        mOfflineViewingButton.setOnClickListener(view12 -> {
            ViewsTracker.trackOfflineViewingClicked();
            FragmentStackActivity
                    .launch(getContext(), OfflineViewingSettingsFragment.class, null);
        });

        mMessengerBlockedUsersButton.setOnClickListener(v -> {
            FragmentStackActivity
                    .launch(getContext(), BlockedUsersFragment.class, null);
        });

        // Each environment button starts checked only if it equals the environment currently set,
        // so at most one of the three starts checked.
        bindEnvironmentButton(
                EnvironmentType.PRODUCTION,
                EnvironmentManager.Companion.getEnvironment() == EnvironmentType.PRODUCTION,
                mUseProductionButton);

        bindEnvironmentButton(
                EnvironmentType.STAGE,
                EnvironmentManager.Companion.getEnvironment() == EnvironmentType.STAGE,
                mUseStageButton);

        bindEnvironmentButton(
                EnvironmentType.DEV,
                EnvironmentManager.Companion.getEnvironment() == EnvironmentType.DEV,
                mUseDevButton);

        // The switch shows the stored preference; its listener writes the same
        // "showAmplitudeOnScreen" key into the current user's SharedPreferences.
        mTrackingOnScreenButton
                .setChecked(PreferencesManager.getInstance().getShowAmplitudeOnScreen());
        mTrackingOnScreenButton.setOnCheckedChangeListener((b, isOn) -> {
            SharedPreferences shar = PreferencesManager.getInstance().currentUserSharedPrefs
                    ;
            SharedPreferences.Editor editor = shar.edit();
            editor.putBoolean("showAmplitudeOnScreen", isOn);
            // apply() saves asynchronously, so the toggle does not block the UI thread on disk.
            editor.apply();
        });

        mComponentsGallery.setOnClickListener(v -> startActivity(
                new Intent(getActivity(), ComponentsGalleryActivity.class)));

        // Admin settings are only made visible here; for non-admins the container keeps the
        // visibility set in the layout.
        if (isAdmin) {
            mAdminSettingsContainer.setVisibility(View.VISIBLE);
        }
        mDeactivateButton.setOnClickListener(v -> FragmentStackActivity
                .launch(getContext(), DeactivateAccountFragment.class, null));

        mEmailNotificationsButton.setOnClickListener(v -> FragmentStackActivity
                .launch(getContext(), EmailNotificationsFragment.class, null));
        mPushNotificationsButton.setOnClickListener(v -> FragmentStackActivity
                .launch(getContext(), PushNotificationsFragment.class, null));
        // Fetched here rather than in onViewCreated because onViewCreated runs after onCreateView
        // and needs it at once.
        viewModel = p_2.j_2.a(this).a(SettingsViewModel.class);

        // Mark the app bar as activated while the content is scrolled down
        AppBarLayout appBar = (AppBarLayout) getActivity().findViewById(R.id.app_bar_layout);
        // canScrollVertically(-1) is true once content can scroll back up, i.e. the list is
        // scrolled away from the top; the null check covers hosts whose layout has no app bar.
        view.getViewTreeObserver().addOnScrollChangedListener(() -> {
            if (appBar == null) return;
            appBar.setActivated(view.canScrollVertically(-1));
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; onCreateView binds them afresh when the view is
        // recreated.
        mUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewsTracker.trackSettingsViewed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The callback receives a Resource2 whose data says whether to show the banner.
        viewModel.getShowUpgradeBanner().a(this, profile -> {
            // Only SUCCESS changes visibility; any other status leaves the banner as it was.
            if (profile.status == Resource2.Status.SUCCESS) {
                if (profile.data) {
                    mUpgradeMembershipView.setVisibility(View.VISIBLE);
                } else {
                    mUpgradeMembershipView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public boolean confirmRelogin() {
        // Example: the fragment opened on STAGE and the user chose DEV, so the environments differ
        // and the logout prompt is shown.
        if (initialEnvironment != EnvironmentManager.getCurrentEnvironment()) {
            new AlertDialog.Builder(getContext())
                    .setMessage(
                            "You've changed a setting for which a new login is required. You will now " +
                                    "be logged out. Continue?")
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        // The session is cleared before the reflective reset, so it is gone even
                        // if the field lookup below fails.
                        ViewerApp.clearSession();
                        try {
                            // Clear the cached default RestManager instance
                            Field f = RestManager.getInstance().getClass()
                                    .getDeclaredField("sDefaultManager");
                            // Accessibility is switched on only for this single write and turned
                            // back off right after.
                            f.setAccessible(true);
                            f.set(RestManager.getInstance(), null);
                            f.setAccessible(false);

                            // Both steps sit inside the same try, so they run only when the
                            // reflective write succeeded.
                            GalleryService.INSTANCE.reset();
                            EventBus.getInstance().post(new LogoutEvent());
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show();
            // True means the dialog was shown; the logout itself happens later, only if OK is
            // pressed.
            return true;
        }

        // Environment unchanged, so no dialog is shown.
        return false;
    }

    /**
     * Sets the starting checked state and installs two listeners, so a selection made by tapping
     * or by a user-driven check change both end in selectEnvironment.
     */
    public final void bindEnvironmentButton(EnvironmentType buttonEnv, boolean isSelectedEnv,
            LabeledRadioButton button){
        button.setChecked(isSelectedEnv);

        button.setOnClickListener(view -> {
            // The toggle is immediately overridden, because selectEnvironment always ends by
            // checking this button.
            button.setChecked(!button.isChecked());
            selectEnvironment(buttonEnv, button);
        });

        button.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Check changes made while the button is not reported as pressed are ignored, so the
            // setChecked calls that selectEnvironment makes on the other buttons don't start
            // another selection.
            if (!buttonView.isPressed()) return;

            selectEnvironment(buttonEnv, button);
        });
    }


    /**
     * Clears all three buttons, then checks only the given one, so exactly one shows as selected.
     * Example: with STAGE checked, tapping DEV unchecks PRODUCTION and STAGE, checks DEV and sets
     * DEV.
     */
    public final void selectEnvironment(EnvironmentType environment, LabeledRadioButton button) {
        mUseProductionButton.setChecked(false);
        mUseStageButton.setChecked(false);
        mUseDevButton.setChecked(false);
        button.setChecked(true);

        // The change takes effect right away; confirmRelogin later compares it with the
        // environment captured in onCreate.
        EnvironmentManager.Companion.setEnvironment(environment);
    }
}
