/*
 * Onboarding page with a single switch for email notifications. submit sends the switch state to
 * the server; on success, onUserUpdated updates the current user from the response map, and
 * finishOnboarding stores the opt-out flag, marks onboarding done and closes the host activity.
 * The subscription field holds the latest request and is released in onDestroyView. On failure,
 * handleRetrofitError gets a callback that submits again.
 */
package com.ixnoto.viewer.onboarding.pages;

import android.widget.Switch;

import app.core.preferences.onboarding.OnboardingPreferences;

import butterknife.BindView;

import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.NotificationSettingRequest;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.shared.fragments.BaseOnboardingFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class OnboardingEmailListFragmentVarB extends BaseOnboardingFragment {

    /**
     * Overwritten by every submit call, including retries started from the error callback.
     */
    private Disposable subscription;

    @BindView(R.id.enable_email_notifications) Switch mEmailNotificationSwitch;

    public static OnboardingEmailListFragmentVarB newInstance() {
        return new OnboardingEmailListFragmentVarB();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_onboarding_email_list_var_b;
    }

    @Override
    public void submit() {
        boolean isEmailEnabled = mEmailNotificationSwitch.isChecked();
        NotificationSettingRequest notificationSettingRequest =
                new NotificationSettingRequest("email_notifications", isEmailEnabled);

        // Progress is hidden on either outcome, so the host must implement
        // OnboardingActivityCallbacks.
        subscription = RestManager.getInstance()
                .updateNotificationSetting(notificationSettingRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> ((OnboardingActivityCallbacks) getActivity())
                        .setProgressVisible(false))
                .subscribe(this::onUserUpdated, this::onSaveError);
    }

    /**
     * The throws Exception clauses on these handlers match RxJava's Consumer, so they can be
     * passed as method references to subscribe.
     */
    public void onUserUpdated(HashMap hashMap) throws Exception {
        User.updateCurrentUser(hashMap);
        finishOnboarding();
    }

    public void onSaveError(Throwable throwable) throws Exception {
        handleRetrofitError(throwable, view -> submit());
    }

    public void hideProgress() throws Exception {
        ((OnboardingActivityCallbacks) getActivity())
                .setProgressVisible(false);
    }

    public void finishOnboarding() {
        // Stores the inverse of the switch: when checked, the opt-out is false; when unchecked, it
        // is true.
        OnboardingPreferences.saveEmailOptOut(! mEmailNotificationSwitch.isChecked());

        // Both flags are saved on the current user before finish closes the activity.
        User.getCurrentUser().saveHasFinishedOnboarding(true);
        User.getCurrentUser().saveShouldContinueOnboarding(false);

        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RestManager.unsubscribe(subscription);
    }

}
