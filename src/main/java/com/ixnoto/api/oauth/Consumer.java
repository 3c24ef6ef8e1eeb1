/*
 * Keeps one shared instance, created on the first getInstance call, that holds the current access
 * token in memory. configure must run before auth or refreshAccessToken, which otherwise throw
 * IllegalStateException. Each sign-in method builds the provider's form fields and passes them
 * through auth to the Authorizer, storing whatever token comes back, including null. persist
 * writes only the two token strings to private SharedPreferences. hasValidAccessToken reloads them
 * whenever the in-memory token is null.
 */
package com.ixnoto.api.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * A consumer is a container for authorization credentials.
 *
 * It also manages persistence to SharedPreferences
 */
public class Consumer {
    private static final String CLASS_NAME = Consumer.class.getName();
    /**
     * The preferences file name and its keys are prefixed with the class name.
     */
    private static final String KEY_AUTHORIZATION_PREF = CLASS_NAME + ".KEY_AUTHORIZATION";
    private static final String KEY_ACCESS_TOKEN = CLASS_NAME + ".KEY_ACCESS_TOKEN";
    private static final String KEY_REFRESH_TOKEN = CLASS_NAME + ".KEY_REFRESH_TOKEN";

    /**
     * These are form field names sent in the access-token request body.
     */
    private static final String KEY_X_AUTH_MODE = "x_auth_mode";
    private static final String KEY_X_AUTH_TOKEN = "x_auth_token";
    private static final String KEY_X_AUTH_USERNAME = "x_auth_username";
    private static final String KEY_X_AUTH_PASSWORD = "x_auth_password";
    private static final String KEY_X_AUTH_VERSION = "x_auth_version";
    private static final String KEY_X_AUTH_SECRET = "x_auth_secret";

    private static final String PX_API_URL = "https://api.500px.com/v1";
    private static final String PX_REQUEST_TOKEN_URL = PX_API_URL + "/oauth/request_token";
    private static final String PX_ACCESS_TOKEN_URL = PX_API_URL + "/oauth/access_token";
    private static final String PX_REFRESH_ACCESS_TOKEN_URL = PX_API_URL + "/oauth/refresh";

    private static Consumer sDefaultInstance;

    public static Consumer getInstance() {
        if (sDefaultInstance == null) {
            sDefaultInstance = new Consumer();
        }
        return sDefaultInstance;
    }

    private Signer mAuthSigner;
    private Authorizer mAuthorizer;
    private AccessToken mAccessToken;

    private Consumer() {
    }

    /**
     * Calling this again replaces the authorizer and signer but keeps any current token.
     */
    public void configure(String consumerKey, String consumerSecret) {
        mAuthorizer = new Authorizer(PX_REQUEST_TOKEN_URL, PX_ACCESS_TOKEN_URL, PX_REFRESH_ACCESS_TOKEN_URL);
        mAuthSigner = new Signer(consumerKey, consumerSecret);
    }

    /**
     * commit writes synchronously. The expiration time is not stored, so a reloaded token never
     * expires.
     */
    public void persist(Context context) {
        if (mAccessToken == null) {
            throw new IllegalStateException("No access token found");
        }
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(KEY_AUTHORIZATION_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_ACCESS_TOKEN, mAccessToken.accessToken);
        editor.putString(KEY_REFRESH_TOKEN, mAccessToken.refreshToken);
        editor.commit();
    }

    /**
     * The in-memory token is dropped first, so the next validity check reloads from the now-empty
     * file and reports false.
     */
    public void clear(Context context) {
        mAccessToken = null;
        context.getSharedPreferences(KEY_AUTHORIZATION_PREF, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public boolean hasValidAccessToken(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (mAccessToken == null) {
            // The reload happens only when no token is in memory, so a token set by auth or
            // setAccessToken takes precedence over stored values.
            populatePersistedAccessToken(applicationContext);
        }

        return mAccessToken != null && mAccessToken.isValid();
    }

    private void populatePersistedAccessToken(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(KEY_AUTHORIZATION_PREF, Context.MODE_PRIVATE);
        // Missing keys load as empty strings, so the rebuilt token is never null but fails
        // isValid.
        String savedAccessToken = preferences.getString(KEY_ACCESS_TOKEN, "");
        String savedRefreshToken = preferences.getString(KEY_REFRESH_TOKEN, "");
        mAccessToken = new AccessToken(savedAccessToken, savedRefreshToken);
    }

    public AccessToken xAuth(String username, String password) {
        return auth(xauthParamsPx(username, password));
    }

    public AccessToken gplusAuth(RequestToken gplusToken) {
        return auth(xauthParamsGplus(gplusToken));
    }

    public AccessToken facebookAuth(RequestToken facebookToken) {
        return auth(xauthParamsFacebook(facebookToken));
    }

    public AccessToken twitterAuth(RequestToken twitterToken) {
        return auth(xauthParamsTwitter(twitterToken));
    }

    public AccessToken auth(Map<String, String> xauthParams) {
        if (mAuthorizer == null) {
            throw new IllegalStateException("The consumer's authorizer is null. Did you forget to configure the consumer?");
        }

        // A failed sign-in stores null, which makes the next hasValidAccessToken fall back to
        // persisted values.
        mAccessToken = mAuthorizer.auth(mAuthSigner, xauthParams);
        return mAccessToken;
    }

    public AccessToken refreshAccessToken() {
        if (mAuthorizer == null) {
            throw new IllegalStateException("The consumer's authorizer is null. Did you forget to configure the consumer?");
        }
        if (AccessToken.isEmpty(mAccessToken)) {
            throw new IllegalStateException("You do not have a valid access token to refresh. Did you forget to sign in?");
        }
        // A failed refresh also leaves null here rather than the previous token.
        mAccessToken = mAuthorizer.refreshAccessToken(mAuthSigner, mAccessToken);
        return mAccessToken;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(AccessToken accessToken) {
        this.mAccessToken = accessToken;
    }

    public static Map<String, String> xauthParamsPx(String username, String password) {
        // HashMap order decides the order of fields in the form body.
        Map<String, String> params = new HashMap<>();
        params.put(KEY_X_AUTH_PASSWORD, password);
        params.put(KEY_X_AUTH_USERNAME, username);
        params.put(KEY_X_AUTH_VERSION, "oauth2");
        params.put(KEY_X_AUTH_MODE, "client_auth");
        return params;
    }

    public static Map<String, String> xauthParamsGplus(RequestToken gplusToken) {
        Map<String, String> params = new HashMap<>();
        // Only the provider token string is sent; any secret in the RequestToken is ignored.
        params.put(KEY_X_AUTH_TOKEN, gplusToken.tokenString);
        params.put(KEY_X_AUTH_MODE, "google_oauth2_auth");
        params.put(KEY_X_AUTH_VERSION, "oauth2");
        return params;
    }

    public static Map<String, String> xauthParamsFacebook(RequestToken facebookToken) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_X_AUTH_TOKEN, facebookToken.tokenString);
        params.put(KEY_X_AUTH_MODE, "facebook_auth");
        params.put(KEY_X_AUTH_VERSION, "oauth2");
        return params;
    }

    /**
     * A Twitter sign-in hands on the user's Twitter token and its secret.
     */
    public static Map<String, String> xauthParamsTwitter(RequestToken twitterToken) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_X_AUTH_TOKEN, twitterToken.tokenString);
        params.put(KEY_X_AUTH_SECRET, twitterToken.tokenSecret);
        params.put(KEY_X_AUTH_MODE, "twitter_auth");
        params.put(KEY_X_AUTH_VERSION, "oauth2");
        return params;
    }
}
