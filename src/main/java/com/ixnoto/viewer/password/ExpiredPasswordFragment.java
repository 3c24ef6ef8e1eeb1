/*
 * Validates a new password and its re-entry as the user types, and shows the result on the form.
 * onCreateView binds the views, merges text changes from both fields through checkPasswordErrors
 * into a bitfield of error flags, and after a 400 ms pause hands that bitfield to
 * showPasswordErrors on the main thread. showPasswordErrors then sets or clears each field's error
 * and enables or disables the reset button.
 */
package com.ixnoto.viewer.password;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.sdk.util.ValidationUtils;
import com.ixnoto.ui.rx.TextObservables;
import com.ixnoto.viewer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ExpiredPasswordFragment extends Fragment {

    @BindView(R.id.new_password_edit_text) MaterialEditText mNewPasswordEditText;
    @BindView(R.id.reenter_password_edit_text) MaterialEditText mReenterPasswordEditText;
    @BindView(R.id.reset_password_button) Button mResetPasswordButton;


    //<=[=======Constants========]=>//

    // Password Errors
    static final int NO_ERROR = 1;
    /**
     * Each error has its own bit so checkPasswordErrors can OR several together; NO_ERROR uses bit
     * 1 and is never combined with them.
     */
    static final int PASSWORD_TOO_SHORT = 1 << 1;
    static final int PASSWORDS_NOT_EQUAL = 1 << 2;


    //<=[=======Fields========]=>//

    private ExpiredPasswordViewModel viewModel;
    private Unbinder unbinder;


    //<=[=======Lifecycle========]=>//

    public static Fragment newInstance() {
        return new ExpiredPasswordFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(ExpiredPasswordViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.expired_password_fragment,
                container,
                false);
        // Binding must come before the subscription below, because the subscription reads the
        // bound fields.
        unbinder = ButterKnife.bind(this, view);

        // combineLatest emits once both fields have produced text, then again on every later
        // change to either field. debounce waits for 400 ms of quiet and emits on the computation
        // scheduler, so observeOn moves delivery back to the main thread before any view is
        // touched.
        Observable.combineLatest(TextObservables.textChanges(mNewPasswordEditText),
                TextObservables.textChanges(mReenterPasswordEditText),
                ExpiredPasswordFragment::checkPasswordErrors)
                .debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showPasswordErrors);

        return view;
    }


    //<=[=======Methods========]=>//

    // Updates the error messages and the reset button from the bitfield returned by checkPasswordErrors
    private void showPasswordErrors(Integer errorBitField) {
        // Only this branch re-enables the button; the checks below can only disable it.
        if ((errorBitField & NO_ERROR) == NO_ERROR) {
            mNewPasswordEditText.setError(null);
            mReenterPasswordEditText.setError(null);
            mResetPasswordButton.setEnabled(true);
        }
        if ((errorBitField & PASSWORD_TOO_SHORT) == PASSWORD_TOO_SHORT) {
            mNewPasswordEditText.setError("Password too short");
            mResetPasswordButton.setEnabled(false);
        } else {
            mNewPasswordEditText.setError(null);
        }
        if ((errorBitField & PASSWORDS_NOT_EQUAL) == PASSWORDS_NOT_EQUAL) {
            mReenterPasswordEditText.setError("Passwords do not match");
            mResetPasswordButton.setEnabled(false);
        } else {
            mReenterPasswordEditText.setError(null);
        }
    }

    // Returns a bitfield which determines what password errors should be shown
    // The difference between NO_ERROR and the rest is that the other codes represent a single error happening, whereas
    // NO_ERROR would be the case where no error has occurred
    // Valid, non-error cases should return NO_ERROR
    static int checkPasswordErrors(String password, String reenteredPassword) {
        // For example, an invalid password that differs from its re-entry gives 2|4 = 6. If both
        // checks pass, the field stays 0 and NO_ERROR (1) is returned.
        int errorBitField = 0;
        if (!ValidationUtils.isValidPassword(password)) {
            errorBitField |= ExpiredPasswordFragment.PASSWORD_TOO_SHORT;
        }
        if (!password.equals(reenteredPassword)) {
            errorBitField |= ExpiredPasswordFragment.PASSWORDS_NOT_EQUAL;
        }
        return errorBitField != 0 ? errorBitField : NO_ERROR;
    }
}
