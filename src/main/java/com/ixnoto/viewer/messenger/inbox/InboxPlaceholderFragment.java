/*
 * Shows an inbox placeholder that either confirms the user is signed up for email or offers a
 * sign-up button. onCreateView binds the layout and picks the state from the current user. A tap
 * runs signUp, whose request runs off the main thread and reports back on it to onSignUpSuccess or
 * onSignUpError. The Disposable is kept so that onDestroyView can hand it to RestManager.dispose
 * before unbinding.
 */
package com.ixnoto.viewer.messenger.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.models.User;
import com.ixnoto.sdk.rest.NotificationSettingRequest;
import com.ixnoto.core.rest.RestManager;
import com.ixnoto.viewer.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

public class InboxPlaceholderFragment extends Fragment {

    private Unbinder unbinder;
    @BindView(R.id.sign_me_up) Button mSignMeUpButton;
    @BindView(R.id.watch_inbox_textview) TextView mWatchInboxTextView;
    @BindView(R.id.check_imageview) ImageView mCheckImageView;
    io.reactivex.disposables.Disposable disposable;

    public static InboxPlaceholderFragment newInstance() {
        return new InboxPlaceholderFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_placeholder, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Either flag counts as signed up. Only the not-signed-up branch attaches the click
        // listener.
        if (User.getCurrentUser().hasEmailNotificationsEnabled() ||
                User.getCurrentUser().getMessengerEmailSignup()) {
            mSignMeUpButton.setVisibility(View.GONE);
            mCheckImageView.setVisibility(View.VISIBLE);
            mWatchInboxTextView.setVisibility(View.VISIBLE);
        } else {
            mSignMeUpButton.setVisibility(View.VISIBLE);
            mCheckImageView.setVisibility(View.GONE);
            mWatchInboxTextView.setVisibility(View.GONE);
            mSignMeUpButton.setOnClickListener(this::signUp);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs before unbind nulls the views that the request callbacks write to.
        RestManager.dispose(disposable);
        unbinder.unbind();
    }

    /**
     * Saves the returned map into the current user, switches to the signed-up state and shows a
     * success snackbar. The button is left disabled but hidden.
     */
    public void onSignUpSuccess(HashMap newUserMap) throws Exception {
        User.updateCurrentUser(newUserMap);
        mSignMeUpButton.setVisibility(View.GONE);
        mCheckImageView.setVisibility(View.VISIBLE);
        mWatchInboxTextView.setVisibility(View.VISIBLE);
        User.getCurrentUser().saveMessengerEmailSignup();

        Snackbar.make(getView(), R.string.inbox_placeholder_success, Snackbar.LENGTH_LONG).show();

    }

    public void onSignUpError(Throwable throwable) throws Exception {
        // Undoes the disable from signUp so the user can retry.
        mSignMeUpButton.setEnabled(true);
        Snackbar.make(getView(), R.string.inbox_placeholder_error, Snackbar.LENGTH_LONG).show();
    }


    public void signUp(View view) {
        // The button stays disabled while the request is in flight, so repeat taps send nothing
        // more.
        mSignMeUpButton.setEnabled(false);
        NotificationSettingRequest setting = new NotificationSettingRequest("email_notifications", true);
        // The work is subscribed on the io scheduler, and results are observed on the Android main
        // thread because both callbacks touch views.
        disposable = RestManager.getInstance().updateNotificationSetting(setting).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSignUpSuccess, this::onSignUpError);
    }
}
