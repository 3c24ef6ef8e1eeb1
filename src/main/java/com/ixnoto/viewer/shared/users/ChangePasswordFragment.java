/*
 * Runs a dialog where the user enters the current password and a new one twice, then sends the
 * change to GalleryService. onCreateDialog inflates and binds the fields, builds the AlertDialog,
 * and disables its positive button when the dialog is shown. The three text fields feed one stream
 * of validation codes. A valid form enables the button and hides the error; any other code
 * disables the button and shows a message. passwordsValid mirrors that state for the click
 * handler, and onDestroyView releases the bindings and the validation subscription.
 */
package com.ixnoto.viewer.shared.users;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.data.api.GalleryService;
import app.core.data.validation.PasswordValidator;
import app.core.util.AppContext;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.sdk.rest.RestManager;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.ViewerApp;

import app.util.DensityUtils;
import com.ixnoto.ui.UiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ChangePasswordFragment extends DialogFragment {

    @BindView(R.id.current_password) public EditText mCurrentPasswordView; 
    @BindView(R.id.new_password) public EditText mNewPasswordView;
    @BindView(R.id.confirm_new_password) public EditText mConfirmPasswordView; 
    @BindView(R.id.error_text_view) public TextView mErrorView;

    public Unbinder unbinder;
    public Button positiveButton;
    /**
     * Set only by the validation subscriber; the update click sends nothing while it is false.
     */
    public boolean passwordsValid;
    public Disposable validationSubscription;

    public ChangePasswordFragment() {
        // Required empty constructor.
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the generated ChangePasswordFragment_ViewBinding.
        unbinder.unbind();

        // Stops the text-change pipeline so it no longer touches the released views.
        RestManager.disposeQuietly(validationSubscription);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View customView = View.inflate(getActivity(), R.layout.dialog_change_password, null);
        // Binding must happen before the validation streams below read the EditText fields.
        unbinder = ButterKnife.bind(this, customView);

        AlertDialog.Builder customizer = new AlertDialog.Builder(getActivity());
        customizer.b(R.string.change_password);

        getActivity();
        // 16 dp converted to pixels, used only as the top padding of the custom view.
        int paddingTop = DensityUtils.dpToPx(16.0F);
        customizer.setView(customView, 0, paddingTop, 0, 0);

        String cancelText = getActivity().getString(R.string.cancel);
        // A null listener keeps the standard behaviour: the button just dismisses the dialog.
        customizer.setNegativeButton(cancelText, null);

        String updateText = getActivity().getString(R.string.update);
        customizer.a(updateText, (dialog, i) -> {
            // The dialog closes on click either way; when the form is invalid, no request is sent.
            if (passwordsValid) {
                String oldPassword = mCurrentPasswordView.getText().toString();
                String newPassword = mNewPasswordView.getText().toString();
                // The request runs on Schedulers.b() and its outcome comes back on the main
                // thread. Either outcome is reported to the user only by a short toast.
                GalleryService.getInstance().changePassword(oldPassword, newPassword)
                        .subscribeOn(Schedulers.b())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(passwordChangeResult -> {
                                    ViewerApp.onPasswordChanged();
                                    AppContext.showToast(R.string.password_change_successful, Toast.LENGTH_SHORT);
                                },
                                throwable -> {
                                    AppContext.showToast(R.string.password_change_failed, Toast.LENGTH_SHORT);
                                });
            }
        });

        final AlertDialog dialog = customizer.a();
        dialog.setOnShowListener(d -> {
            // The button can only be fetched once the dialog is shown. It starts disabled and
            // stays so until a valid code arrives.
            positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setEnabled(false);
        });

        // combineLatest emits only after all three fields have emitted, then recomputes the code
        // from the latest three values on each change.
        validationSubscription = Observable.combineLatest(
                UiUtils.a(mCurrentPasswordView),
                UiUtils.a(mNewPasswordView),
                UiUtils.a(mConfirmPasswordView),
                ChangePasswordFragment::validatePasswords)
                .debounce(400, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorCode -> {
                    // A code arrives only after 400 ms with no new input. distinctUntilChanged
                    // drops a code equal to the previous one, so typing more while the fields are
                    // still mismatched does not run showError again.
                    switch (errorCode) {
                        case 0:
                            
                            passwordsValid = true;
                            positiveButton.setEnabled(true);
                            mErrorView.setVisibility(View.INVISIBLE);

                            break;
                        case 1:
                            showError(R.string.password_too_short_error);
                            break;
                        case 2:
                            showError(R.string.passwords_do_not_match);
                            break;
                        case 3:
                            showError(R.string.current_password_required);
                            break;
                    }
                });

        return dialog;
    }

    /**
     * Keeps the button, the error view and passwordsValid in step for every failing code.
     */
    public final void showError(int errorTextResId) {
        passwordsValid = false;
        positiveButton.setEnabled(false);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setText(errorTextResId);
    }

    // Returns 0 when valid; 1 for an invalid new password, 2 when the passwords
    // don't match and 3 when the current password is missing.
    public static int validatePasswords(
            String oldPassword,
            String newPassword,
            String confirmPassword) {

        // The checks run in this order and stop at the first failure, so only one error shows. A
        // valid new password with a mismatched confirmation and an empty current password gives 2,
        // not 3.
        if (!PasswordValidator.isValid(newPassword)) {
            return 1;
        } else if (!newPassword.equals(confirmPassword)) {
            return 2;
        } else if (TextUtils.isEmpty(oldPassword)) {
            return 3;
        }

        return 0;
    }
}
