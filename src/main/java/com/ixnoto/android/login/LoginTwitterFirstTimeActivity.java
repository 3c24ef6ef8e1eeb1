/*
 * Links a Twitter sign-in, whose token, secret and user id arrive as intent extras, to an account
 * on the 500px service. The user enters an email, which is checked against the service. A known
 * email switches the screen to a password step, while an unknown one offers to create an account
 * with a random password. Either path ends in an XAuth login, which stores the token, fetches the
 * user and attaches the Twitter credentials, closing with RESULT_OK when that request returns HTTP
 * 200. Which step is shown lives only in view visibilities, saved and restored across recreation.
 */
package com.ixnoto.android.login;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnoto.android.ui.TrackedActivity;
import com.ixnoto.android.ui.dialog.DialogHelper;
import com.ixnoto.android.xauth.XAuth500pxTask;
import com.ixnoto.android.xauth.XAuthDelegate;
import com.ixnoto.api.FiveHundredException;
import com.ixnoto.api.auth.AccessToken;
import com.ixnoto.api.tasks.AttachTwitterAuthenticationTask;
import com.ixnoto.api.tasks.CreateUserDelegate;
import com.ixnoto.api.tasks.CreateUserTask;
import com.ixnoto.api.tasks.Find500pxUserTask;
import com.ixnoto.api.tasks.Get500pxUserTask;
import com.ixnoto.api.tasks.UserRetrievedListener;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.managers.GcmManager;
import com.ixnoto.model.User;
import com.ixnoto.viewer.R;

import java.util.UUID;

public class LoginTwitterFirstTimeActivity extends TrackedActivity
        implements Find500pxUserTask.FindUserCallback, UserRetrievedListener {
    /**
     * Bundle keys; the two visibility keys hold View visibility ints, and the found-email key
     * holds the email shown on the password step.
     */
    private static final String INSTANCE_KEY_EMAIL_VISIBILITY = "EMAIL_VISIBILITY";
    private static final String INSTANCE_KEY_PASSWORD_VISIBILITY = "PASSWORD_VISIBILITY";

    private static final String INSTANCE_KEY_FOUND_EMAIL_VALUE = "FOUND_EMAIL";

    private EditText mEmailField;
    private EditText mPasswordField;
    private TextView mPasswordPromptText;
    private TextView mEmailPromptText;
    private TextView mFoundEmailText;
    private ImageButton mEmailSubmitButton;
    private ImageButton mPasswordSubmitButton;
    /**
     * One listener is shared by the password login and the auto-create path, so both reach the
     * same token handling and error dialogs.
     */
    private XAuthListener mXAuthListener = new XAuthListener();
    /**
     * Read once from the launching intent and sent unchanged to AttachTwitterAuthenticationTask
     * after the account login succeeds; any of them is null if its extra is absent.
     */
    private String mTwitterToken;
    private String mTwitterSecret;
    private String mTwitterUserId;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_twitter_first_time);

        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(R.string.login_twitter);
        Intent intent = getIntent();

        mTwitterToken = intent.getStringExtra("AccessToken");
        mTwitterSecret = intent.getStringExtra("TokenSecret");
        mTwitterUserId = intent.getStringExtra("TwitterUserId");

        mEmailField = (EditText) findViewById(R.id.twitter_email_field);
        mEmailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only the keyboard's Go action submits; other actions return false so the
                // system's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitEmail();
                    result = true;
                }

                return result;
            }
        });

        mEmailSubmitButton = (ImageButton) findViewById(R.id.submit_email_button);
        mEmailSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEmail();
            }
        });

        mPasswordField = (EditText) findViewById(R.id.password_field);
        mPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    submitPassword();
                    result = true;
                }

                return result;
            }
        });

        mPasswordSubmitButton = (ImageButton) findViewById(R.id.submit_password_button);
        mPasswordSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPassword();
            }
        });

        mPasswordPromptText = (TextView) findViewById(R.id.userFoundText);
        mFoundEmailText = (TextView) findViewById(R.id.foundEmail);
        mEmailPromptText = (TextView) findViewById(R.id.enterEmailText);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Only two visibilities are saved, so each view copies the one for its step: the
            // found-email text, prompt and button follow the password field, and the email prompt
            // and button follow the email field.
            mFoundEmailText.setVisibility(savedInstanceState.getInt(INSTANCE_KEY_PASSWORD_VISIBILITY));
            mFoundEmailText.setText(savedInstanceState.getString(INSTANCE_KEY_FOUND_EMAIL_VALUE));
            mEmailField.setVisibility(savedInstanceState.getInt(INSTANCE_KEY_EMAIL_VISIBILITY));
            mEmailPromptText.setVisibility(savedInstanceState.getInt(INSTANCE_KEY_EMAIL_VISIBILITY));
            mEmailSubmitButton.setVisibility(savedInstanceState.getInt(INSTANCE_KEY_EMAIL_VISIBILITY));
            mPasswordField.setVisibility(savedInstanceState.getInt(INSTANCE_KEY_PASSWORD_VISIBILITY));
            mPasswordPromptText.setVisibility(savedInstanceState.getInt(INSTANCE_KEY_PASSWORD_VISIBILITY));
            mPasswordSubmitButton.setVisibility(savedInstanceState.getInt(INSTANCE_KEY_PASSWORD_VISIBILITY));

            // Gives the password field focus again after recreation when the password step was
            // showing.
            if (mPasswordField.getVisibility() != View.GONE) {
                mPasswordField.requestFocus();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the found email alongside the visibilities so submitPassword still has the address
        // after recreation.
        if (outState != null) {
            outState.putInt(INSTANCE_KEY_EMAIL_VISIBILITY, mEmailField.getVisibility());
            outState.putInt(INSTANCE_KEY_PASSWORD_VISIBILITY, mPasswordField.getVisibility());
            outState.putString(INSTANCE_KEY_FOUND_EMAIL_VALUE, mFoundEmailText.getText().toString());
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard for both fields because either one may hold focus when the activity
        // pauses.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(mEmailField.getWindowToken(), 0);
        mgr.hideSoftInputFromWindow(mPasswordField.getWindowToken(), 0);

        super.onPause();
    }

    @Override
    public void isUserFound(boolean found) {
        // Closes the progress dialog that submitEmail opened before starting the lookup.
        DialogHelper.dismissProgressDialog(this);

        if (found) {
            // Copies the trimmed email into the visible text; submitPassword later reads the
            // address from here, not from the hidden email field.
            mFoundEmailText.setText(mEmailField.getText().toString().trim());
            mFoundEmailText.setVisibility(View.VISIBLE);
            mEmailPromptText.setVisibility(View.GONE);
            mEmailField.setVisibility(View.GONE);
            mEmailSubmitButton.setVisibility(View.GONE);
            mPasswordPromptText.setVisibility(View.VISIBLE);
            mPasswordField.setVisibility(View.VISIBLE);
            mPasswordSubmitButton.setVisibility(View.VISIBLE);
            mPasswordField.requestFocus();

        } else {
            // For an unknown email, confirming creates an account with the typed email and a
            // random UUID password that the user never sees. On success the same pair is passed
            // straight to XAuth, so login goes through XAuthListener just as after submitPassword.
            DialogHelper.showConfirmationDialog(this, R.string.auto_create_account, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String email = mEmailField.getText().toString().trim();
                    final String password = UUID.randomUUID().toString();

                    new CreateUserTask(new CreateUserDelegate() {
                        @Override
                        public void userCreated() {
                            new XAuth500pxTask(mXAuthListener, email, password).
                                    execute();
                        }

                        @Override
                        public void userCreateValidatingError(String errorMessage) {
                            DialogHelper.showErrorDialog(LoginTwitterFirstTimeActivity.this, errorMessage);
                        }

                        @Override
                        public void userCreateFailed() {
                            DialogHelper.showErrorDialog(LoginTwitterFirstTimeActivity.this, R.string.login_failed_msg);
                        }
                    }, LoginTwitterFirstTimeActivity.this).execute(email, password);
                }
            });
        }
    }

    @Override
    public void onUserRetrieved(User user) {
        DialogHelper.dismissProgressDialog(this);

        // A null user clears the token pair stored in userAuthenticated and reuses the listener's
        // error path, which closes the dialog and shows the login-failed message.
        if (user == null) {
            CredentialsManager.clearTokenAndSecret500px();
            mXAuthListener.userAuthenticationError(null);
        } else {
            CredentialsManager.set500pxUser(user, this);
            new AttachTwitterAuthenticationTask(this, new AttachTwitterAuthenticationTask.AttachAuthCallback() {
                @Override
                public void authResultedInHttpStatusCode(int httpStatusCode) {
                    // Only status 200 sets RESULT_OK and finishes; any other code leaves the
                    // activity open on its current step.
                    if (httpStatusCode == 200) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }).execute(mTwitterToken, mTwitterSecret, mTwitterUserId);
        }
    }

    private void submitEmail() {
        final String email = mEmailField.getText().toString().trim();
        if (email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            DialogHelper.showProgressDialog(this);
            // The activity is the FindUserCallback, so the result comes back through isUserFound.
            new Find500pxUserTask(this).execute(email);

        } else {
            DialogHelper.showErrorDialog(this, R.string.email_invalid);
        }
    }

    private void submitPassword() {
        // Reads the address from the found-email text, filled in by isUserFound or restored from
        // saved state.
        final String email = mFoundEmailText.getText().toString().trim();
        final String password = mPasswordField.getText().toString().trim();
        // The password is trimmed first, so an entry made only of spaces counts as empty and shows
        // the password-required dialog.
        if (password.length() > 0) {
            DialogHelper.showProgressDialog(this);

            new XAuth500pxTask(mXAuthListener, email, password).execute();

        } else {
            DialogHelper.showErrorDialog(this, R.string.password_required);
        }
    }

    /**
     * On success the token pair is stored before notification registration and the user fetch, and
     * that fetch reports back to onUserRetrieved on this activity. Errors end the flow with a
     * dialog.
     */
    private class XAuthListener implements XAuthDelegate {
        @Override
        public void userAuthenticated(AccessToken accessToken) {
            CredentialsManager.setTokenAndSecret500px(accessToken.getToken(), accessToken.getTokenSecret());
            GcmManager.registerForNotification();
            // Runs with the newly stored credentials; the result arrives in onUserRetrieved, which
            // owns the rest of the flow.
            new Get500pxUserTask(LoginTwitterFirstTimeActivity.this).execute();
        }

        @Override
        public void userAuthenticationError(FiveHundredException exception) {
            // Closes whichever progress dialog is open, then shows a fixed failure message; the
            // exception itself is not used, so the null passed from onUserRetrieved takes the same
            // path.
            DialogHelper.dismissProgressDialog(LoginTwitterFirstTimeActivity.this);
            DialogHelper.showErrorDialog(LoginTwitterFirstTimeActivity.this, R.string.login_failed_msg);
        }

        @Override
        public void userAuthenticationValidatingError(String errorMessage) {
            // Shows the message text that XAuth returned, in place of the fixed failure string.
            DialogHelper.showErrorDialog(LoginTwitterFirstTimeActivity.this, errorMessage);
        }
    }
}
