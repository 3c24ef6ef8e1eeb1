/*
 * Fragment holding a login or sign-up form plus Facebook and Google buttons, with the mode taken
 * from its arguments when the view is created. Typed credentials, a Facebook token or a Google
 * token are each turned into an auth parameter map; in sign-up mode the account is created first
 * and then the same map is used to log in. After a successful login the consumer is persisted, the
 * provider is stored on the current user, and the host activity is notified. The login/sign-up
 * button is disabled for each typed attempt and re-enabled on validation, dialog and failure
 * paths, which is what blocks double submission. onActivityResult sends Google results by request
 * code and all others to the Facebook callback manager.
 */
package com.ixnoto.android.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ixnoto.android.app.App;
import com.ixnoto.android.oauth.FacebookAuthHelper;
import com.ixnoto.android.oauth.GoogleAuthHelper;
import com.ixnoto.android.oauth.PxAuth;
import com.ixnoto.sdk.rest.RestQueryMap;
import lib.common.util.NetworkUtils;
import com.ixnoto.api.oauth.Consumer;
import com.ixnoto.api.oauth.RequestToken;
import com.ixnoto.models.User;
import com.ixnoto.utils.PxAnalytics;
import com.ixnoto.viewer.R;
import com.ixnoto.viewer.main.OnLoginSuccessListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoDetailActivity extends Fragment
        implements GoogleApiClient.OnConnectionFailedListener, View.OnFocusChangeListener {

    // region Member Variables

    private static final String TAG = PhotoDetailActivity.class.getName();

    /**
     * Argument key for the mode; onCreateView reads it back, so the mode survives a rebuild that
     * only keeps the arguments.
     */
    private static final String ARG_ON_LOGIN_TAB = "on_login_tab";

    /**
     * The SDK's login button, used only programmatically: clicks on the visible facebookButton are
     * forwarded to it so the SDK runs the Facebook flow.
     */
    @Bind(R.id.button_facebook_fake)
    LoginButton facebookButtonFake;

    @Bind(R.id.button_facebook)
    Button facebookButton;

    @Bind(R.id.button_google_plus)
    Button googlePlusButton;


    @Bind(R.id.login_signup_username_email_field)
    EditText usernameEmailField;

    @Bind(R.id.login_signup_password_field)
    EditText passwordField;

    @Bind(R.id.login_signup_button)
    Button loginSignupButton;


    /**
     * Picks login over sign-up in the labels, the button handler and both social callbacks; with
     * no argument the default false means sign-up mode.
     */
    boolean mOnLoginTab = false;
    // 0 = no provider, 1 = Google, 2 = Facebook
    int authProvider = 0;

    // Auth
    private CallbackManager mFacebookCallbackManager;
    /**
     * Built in setupGoogleSDK, connected in onStart and disconnected in onStop; the sign-in intent
     * is made from it.
     */
    private GoogleApiClient mGoogleApiClient;

    // Utils
    private ProgressDialog mProgressDialog;
    /**
     * Consulted only after a failure, to choose between the no-network message and the generic
     * failure message.
     */
    private NetworkUtils mNetworkReachability = new NetworkUtils();
    /**
     * Holds the running login request so onDestroy can unsubscribe it and no result lands on a
     * destroyed fragment.
     */
    private Subscription mLoginSubscription;

    /**
     * Tags the Google sign-in activity so onActivityResult can tell its result apart from
     * Facebook's.
     */
    private static final int GPLUS_SIGNUP_REQUEST_CODE = 9001;

    // endregion

    // region Lifecycle

    /**
     * Gets a new instance of this fragment, preconfigured with a specific initial tab (e.g.login tab or sign-up tab)
     * @param onLoginTab Specify <code>true</code> for the login tab, <code>false</code> for the sign up tab.
     * @return the new fragment
     */
    public static PhotoDetailActivity newInstance(boolean onLoginTab) {
        // The mode is written both to the arguments and to the field; the field serves until
        // onCreateView, and the arguments are what a fragment rebuilt with the no-argument
        // constructor keeps.
        PhotoDetailActivity fragment = new PhotoDetailActivity();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ON_LOGIN_TAB, onLoginTab);
        fragment.setArguments(args);
        fragment.setOnLoginTab(onLoginTab);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_login_signup, container, false);
        // Must come before anything below, since every bound field is null until this runs.
        ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            // A missing key falls back to the current field value instead of forcing false.
            setOnLoginTab(getArguments().getBoolean(ARG_ON_LOGIN_TAB, mOnLoginTab));
        }
        // Runs after the mode is settled so the labels match it.
        setLabels();
        setupKeyboardActionListener();

        // Done on every view creation; the Facebook callback manager it creates must exist before
        // onActivityResult forwards anything to it.
        setupFacebookSDK();
        setupGoogleSDK();

        // The root view gets the listener too, but only the two fields' ids lead to any styling in
        // onFocusChange.
        rootView.setOnFocusChangeListener(this);
        usernameEmailField.setOnFocusChangeListener(this);
        passwordField.setOnFocusChangeListener(this);

        // Applied last so the password field shows the default typeface while staying masked.
        updatePasswordTypeface();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code other than Google's goes to the Facebook callback manager, which
        // handles the results of the SDK's login flow.
        if (requestCode == GPLUS_SIGNUP_REQUEST_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignupResult(result);
        } else {
            mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects only if setupGoogleSDK has built the client.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        // Disconnects only a connected client, matching the connect in onStart.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open progress dialog from outliving the fragment.
        dismissProgressDialog();
        if (mLoginSubscription != null) {
            mLoginSubscription.unsubscribe();
            mLoginSubscription = null;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Failure is only logged; the Google button still launches the sign-in intent.
        Log.w(TAG, connectionResult.toString());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus gained or lost in either field gives the button the blue style; nothing in this
        // class switches it back.
        if (v.getId() == usernameEmailField.getId() || v.getId() == passwordField.getId()) {
            loginSignupButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_rectangular_background));
            loginSignupButton.setTextColor(getResources().getColor(R.color.pxBlue));
        }
        // The focused field is tinted blue and the other grey; losing focus without another field
        // gaining it leaves the tints as they were.
        if (v.getId() == usernameEmailField.getId() && hasFocus) {
            passwordField.getBackground().setColorFilter(getResources().getColor(R.color.pxGrey), PorterDuff.Mode.SRC_ATOP);
            usernameEmailField.getBackground().setColorFilter(getResources().getColor(R.color.pxBlue), PorterDuff.Mode.SRC_ATOP);
        } else if (v.getId() == passwordField.getId() && hasFocus) {
            passwordField.getBackground().setColorFilter(getResources().getColor(R.color.pxBlue), PorterDuff.Mode.SRC_ATOP);
            usernameEmailField.getBackground().setColorFilter(getResources().getColor(R.color.pxGrey), PorterDuff.Mode.SRC_ATOP);
        }
    }

    // endregion

    // region Event Handlers


    @OnClick(R.id.button_facebook)
    public void onFacebookButtonClicked() {
        // Clicking the SDK button starts Facebook login, and the outcome arrives through the
        // callback registered in setupFacebookSDK.
        facebookButtonFake.callOnClick();
    }

    @OnClick(R.id.button_google_plus)
    public void onGooglePlusButtonClicked() {
        // The result comes back through onActivityResult under GPLUS_SIGNUP_REQUEST_CODE and goes
        // to handleGoogleSignupResult.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, GPLUS_SIGNUP_REQUEST_CODE);
    }

    @OnClick(R.id.login_signup_button)
    public void onLoginSignupButtonClicked() {
        // Disabled before branching; each branch re-enables it when validation fails or the
        // request fails.
        loginSignupButton.setEnabled(false);
        if (mOnLoginTab) {
            onLoginButtonClicked();
        } else {
            onSignupButtonClicked();
        }
    }

    @OnClick(R.id.forgot_your_password)
    public void onForgotPasswordButtonClicked() {
        PxAnalytics.trackForgotPassword();
        // Both links open in whatever app handles ACTION_VIEW for the URL in the string resource.
        openURL(R.string.px_recover_password_url);
    }

    @OnClick(R.id.terms_of_service)
    public void onTermsOfServiceButtonClicked() {
        openURL(R.string.px_terms_of_service_url);
    }

    // endregion

    // region UI

    /**
     * Gets a struct containing the text of each text field located on the Login/Sign-up fragment
     *
     * @return Returns a struct containing the text for each of the text fields
     */
    public TextFields getTextFields() {
        // Both values are trimmed, as in the login and sign-up handlers, so spaces at either end
        // of a password are dropped too.
        final String email = usernameEmailField.getText().toString().trim();
        final String password = passwordField.getText().toString().trim();
        return new TextFields(email, password);
    }

    /**
     * Updates the text fields on the Login/Sign-up fragment to the specified values
     *
     * @param textFields the values to put into the text fields
     */
    public void setTextFields(TextFields textFields) {
        usernameEmailField.setText(textFields.usernameEmail);
        passwordField.setText(textFields.password);
    }

    private void setOnLoginTab(boolean onLoginTab) {
        mOnLoginTab = onLoginTab;
    }

    private void setLabels() {
        // In login mode the first field takes a username or email; in sign-up mode only an email
        // is asked for.
        if (mOnLoginTab) {
            facebookButton.setText(R.string.login_with_facebook);
            googlePlusButton.setText(R.string.login_with_google_plus);
            usernameEmailField.setHint(R.string.login_username_email_hint);
            passwordField.setHint(R.string.login_password_hint);
            loginSignupButton.setText(R.string.login_button);
        } else {
            facebookButton.setText(R.string.signup_with_facebook);
            googlePlusButton.setText(R.string.signup_with_google_plus);
            usernameEmailField.setHint(R.string.signup_email_hint);
            passwordField.setHint(R.string.signup_password_hint);
            loginSignupButton.setText(R.string.signup_button);
        }
    }

    /**
     * Updates the typeface of the password text field to match the font of the username/email text field
     */
    private void updatePasswordTypeface() {
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
    }

    // endregion

    // region Social Network SDK Integration

    private void setupKeyboardActionListener() {
        // Pressing Done on the keyboard submits only while the button is enabled, so it cannot
        // start a second attempt while one is running.
        passwordField.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_DONE && loginSignupButton.isEnabled()) {
                onLoginSignupButtonClicked();
                handled = true;
            }
            return handled;
        });
    }

    private void setupFacebookSDK() {
        // Setup facebook SDK for login
        FacebookSdk.sdkInitialize(getContext());
        // Linking the button to this fragment lets the SDK's login result come back through this
        // fragment's onActivityResult.
        facebookButtonFake.setFragment(this);
        facebookButtonFake.setReadPermissions("public_profile", "email");
        mFacebookCallbackManager = CallbackManager.Factory.create();

        // The callback is registered with the LoginManager singleton but fires only for results
        // passed to this fragment's callback manager.
        LoginManager.getInstance().registerCallback(mFacebookCallbackManager,
            new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    AccessToken facbookAccessToken = loginResult.getAccessToken();
                    String facebookTokenString = facbookAccessToken.getToken();
                    // The Facebook token goes in as the request token with an empty secret to
                    // build the Facebook auth parameters.
                    RequestToken requestToken = new RequestToken(facebookTokenString, "");
                    Map<String, String> authParams = Consumer.xauthParamsFacebook(requestToken);
                    // Set before login so the success handler stores Facebook as the provider.
                    authProvider = 2;

                    if (mOnLoginTab) {
                        PxAnalytics.trackFacebookLoginService();
                        login(authParams);
                    } else {
                        // Sign-up also needs the account's email, fetched from Facebook with the
                        // token; if that fetch fails a toast says the email is missing and no
                        // account is created.
                        FacebookAuthHelper.emailRequest(facbookAccessToken)
                            .subscribe(
                                (email) -> {
                                    // The arguments are key/value pairs: mode, token and email for
                                    // the sign-up request.
                                    RestQueryMap queryMap =
                                        new RestQueryMap(
                                            "auth_mode", "facebook",
                                            "auth_token", facebookTokenString,
                                            "email", email
                                        );
                                    PxAnalytics.trackFacebookSignupService();
                                    signupAndLogin(queryMap, authParams);

                                },
                                (throwable) ->
                                    App.toast(R.string.signup_facebook_email_missing, Toast.LENGTH_LONG));
                    }
                }

                @Override
                public void onCancel() {
                    // The social flows never disable the login/sign-up button, so cancel and error
                    // only show a toast.
                    App.toast(R.string.cancel_facebook_login);
                }

                @Override
                public void onError(FacebookException exception) {
                    App.toast(R.string.facebook_login_error);
                }
            });
    }

    private void setupGoogleSDK() {
        // Asks for the account email and an extra scope; the email is used below both to request
        // the token and in the sign-up request.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                        .build();

        // Build GoogleApiClient with access to basic profile
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void handleGoogleSignupResult(GoogleSignInResult result) {
        // Without a successful result there is no account to read an email from, so only a toast
        // is shown.
        if (result.isSuccess()) {
            // Signed in successfully, request an access token for the account's email
            final String email = result.getSignInAccount().getEmail();
            // The token request runs on the IO scheduler and its callbacks on the main thread,
            // since they show toasts and start login.
            GoogleAuthHelper.requestAccessToken(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(accessToken -> {
                        RequestToken requestToken = new RequestToken(accessToken, "");
                        Map<String, String> authParams = Consumer.xauthParamsGplus(requestToken);
                        // Marks Google as the provider before login so the success handler records
                        // it.
                        authProvider = 1;

                        if (mOnLoginTab) {
                            PxAnalytics.trackGoogleLogin();
                            login(authParams);
                        } else {
                            RestQueryMap queryMap =
                                    new RestQueryMap(
                                            "auth_mode", "google_oauth2",
                                            "auth_token", accessToken,
                                            "email", email
                                    );
                            PxAnalytics.trackGoogleSignup();
                            signupAndLogin(queryMap, authParams);
                        }
                    }, throwable -> App.toast(R.string.failed_getting_google_access_token));
        } else {
            App.toast(R.string.google_signin_failed);
        }
    }


    // endregion

    // region Authentication


    private void onSignupButtonClicked() {
        // Checks run in order (empty email, empty password, email format, password length) and the
        // first failure wins; for example an invalid email with an empty password shows the
        // password-required message.
        String email = usernameEmailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            App.toast(R.string.signup_email_required);
            loginSignupButton.setEnabled(true);
        } else if (TextUtils.isEmpty(password)) {
            App.toast(R.string.signup_password_required);
            loginSignupButton.setEnabled(true);
        } else if (!PxAuth.isEmailValid(email)) {
            App.toast(R.string.signup_email_invalid);
            loginSignupButton.setEnabled(true);
        } else if (!PxAuth.isPasswordValid(password)) {
            App.toast(R.string.signup_password_too_short);
            loginSignupButton.setEnabled(true);
        } else {
            confirmUserCreation(email, password);
        }
    }

    /**
     * Only emptiness is checked here; the server judges the username or email and password in
     * login.
     */
    private void onLoginButtonClicked() {
        String username = usernameEmailField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            App.toast(R.string.login_username_required);
            loginSignupButton.setEnabled(true);
        } else if (TextUtils.isEmpty(password)) {
            App.toast(R.string.login_password_required);
            loginSignupButton.setEnabled(true);
        } else {
            Map<String, String> xAuthParams = Consumer.xauthParamsPx(username, password);
            login(xAuthParams);
        }
    }

    /**
     * Yes creates the account and then logs in with the same email and password; No or dismissing
     * the dialog re-enables the button.
     */
    private void confirmUserCreation(String email, String password) {
        new AlertDialog.Builder(getContext())
            .setTitle(R.string.signup_confirm_account_creation_title)
            .setMessage(getString(R.string.signup_confirm_account_creation_message) + ": " + email)
            .setPositiveButton(android.R.string.yes, (dialog, which) ->
                signupAndLogin(new RestQueryMap("email", email, "password", password),
                    Consumer.xauthParamsPx(email, password)))
            .setNegativeButton(android.R.string.no, (dialog, which) -> loginSignupButton.setEnabled(true))
            .setOnCancelListener(dialog -> loginSignupButton.setEnabled(true))
            .show();
    }

    /* package */ void signupAndLogin(RestQueryMap queryMap, Map<String, String> authParams) {
        // Creates the account, then logs in with authParams; connectivity is checked only when the
        // request fails, to pick the message and analytics event.
        PxAuth.signup(queryMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(user -> {
                App.toast(R.string.successfully_created_account);
                PxAnalytics.track500pxSignup();
                login(authParams);
            }, throwable -> {
                if (mNetworkReachability.isConnected()) {
                    App.toast(R.string.failed_to_signup);
                    PxAnalytics.trackFailedSignUp();
                    Crashlytics.logException(new Throwable("SIGNUP FAILED"));
                } else {
                    App.toast(R.string.no_network_connection);
                    PxAnalytics.trackNoNetworkConnectionSignUp();
                    Crashlytics.logException(new Throwable("SIGNUP FAILED - NO NETWORK"));
                }
                // Re-enabled on failure only; on success login takes over and re-enables it if
                // login fails.
                loginSignupButton.setEnabled(true);
            });
    }

    /* package */ void login(Map<String, String> authParams) {
        // The progress dialog is shown before the request and dismissed in both outcomes.
        presentProgressDialog();
        mLoginSubscription = PxAuth.login(authParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(user -> {
                dismissProgressDialog();
                PxAnalytics.track500pxLogin();
                // Credentials are persisted before the host is notified, so they are stored before
                // the host acts on the login.
                Consumer.getInstance().persist(getContext());
                // The next line casts the host activity to OnLoginSuccessListener, so a host
                // without that interface throws ClassCastException.
                User.getCurrentUser().setAuthProvider(authProvider);
                ((OnLoginSuccessListener)getActivity()).onLoginSuccess();
            }, throwable -> {
                dismissProgressDialog();
                if (mNetworkReachability.isConnected()) {
                    App.toast(R.string.unable_to_login);
                    PxAnalytics.trackFailedLogin();
                    Crashlytics.logException(new Throwable("LOGIN FAILED"));
                } else {
                    App.toast(R.string.no_network_connection);
                    PxAnalytics.trackNoNetworkConnectionLogin();
                    Crashlytics.logException(new Throwable("LOGIN FAILED - NO NETWORK"));
                }
                // Success leaves the button disabled; only a failure gives the user another try.
                loginSignupButton.setEnabled(true);
            });
    }

    // endregion

    // region Utilities

    private void openURL(int stringId) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(stringId)));
        startActivity(browserIntent);
    }

    private void presentProgressDialog() {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getContext().getResources().getString(R.string.logging_in));
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check lets this run from both login callbacks and from onDestroy without
        // dismissing a dialog twice.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    // endregion

    // region Helper Classes

    public final class TextFields {
        /**
         * Filled by getTextFields with trimmed values; as an inner class each instance belongs to
         * a fragment instance.
         */
        String usernameEmail;
        String password;

        public TextFields(String usernameEmail, String password) {
            this.usernameEmail = usernameEmail;
            this.password = password;
        }
    }

    // endregion

}
