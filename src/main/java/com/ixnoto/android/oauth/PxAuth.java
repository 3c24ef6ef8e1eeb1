/*
 * Static helpers for email and password checks, sign-in and sign-up, each wrapped as an RxJava 1
 * Observable. login runs its token exchange inside fromCallable, so nothing happens until
 * subscription and the work runs on the subscribing thread. It then chains the current-user
 * request and stores that user. signup converts the query map and blocks on a newer RxJava stream
 * for its single answer.
 */
package com.ixnoto.android.oauth;

import android.util.Base64;
import android.util.Patterns;

import app.gallery.detail.RegisterUserAction;
import app.graphql.operations.ApiClient;
import app.session.AccessToken;
import app.session.auth.AuthSession;

import com.ixnoto.android.rest.RestManager;
import com.ixnoto.api.oauth.Consumer;
import com.ixnoto.core.rest.QueryMap;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.models.User;
import com.ixnoto.sdk.rest.RestQueryMap;
import com.ixnoto.sdk.util.ValidationUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The first app's own sign-in for its log-in/sign-up page, through the app's API client: a log-in trades the
 * xAuth user name and password for the app's access token, which the first client keeps, then loads the signed-in
 * user; a sign-up registers the account.
 */
public final class PxAuth {

    private PxAuth() {
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPasswordValid(String password) {
        return ValidationUtils.isValidPassword(password);
    }

    /** Signs in with the xAuth parameters; the signed-in user, or the server's refusal as an error. */
    public static Observable<User> login(Map<String, String> authParams) {
        return Observable.fromCallable(() -> {
            AuthSession.Consumer consumer = AuthSession.getInstance().consumer;
            Map<String, String> request = new HashMap<>();
            // The cert header uses Basic over the consumer key and secret, joined by a colon and
            // encoded as UTF-8. NO_WRAP keeps line breaks out of the Base64 text.
            request.put("x_auth_cert", "Basic " + Base64.encodeToString(
                    (consumer.consumerKey + ":" + consumer.consumerSecret).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            request.put("username", authParams.get("x_auth_username"));
            request.put("password", authParams.get("x_auth_password"));
            // blockingFirst waits on the current thread for the first token. A failed request
            // throws, fromCallable turns that into the Observable's error, and no user is fetched.
            AccessToken token = ApiClient.getInstance().authenticate(request).blockingFirst();
            // The token is stored in both credential holders before the user request in flatMap is
            // made.
            Consumer.getInstance().setAccessToken(
                    new com.ixnoto.api.oauth.AccessToken(token.accessToken, token.refreshToken));
            CredentialsManager.setTokenAndSecret500px(token.accessToken, "");
            return token;
        }).flatMap(token -> RestManager.getSharedInstance().getCurrentUser())
                .doOnNext(User::setCurrentUser);
    }

    /** Registers the account of the query's email and password (or auth mode and token). */
    public static Observable<Object> signup(RestQueryMap queryMap) {
        // Entries are flattened into alternating keys and values, twice the map's size: {email=a,
        // password=b} becomes [email, a, password, b].
        Object[] args = new Object[queryMap.size() * 2];
        int i = 0;
        for (Map.Entry<String, Object> entry : queryMap.entrySet()) {
            args[i++] = entry.getKey();
            args[i++] = entry.getValue();
        }
        QueryMap request = new QueryMap(args);
        // Each subscription runs the registration again and blocks until its first result arrives.
        return Observable.fromCallable(() ->
                io.reactivex.rxjava3.core.Observable.create(new RegisterUserAction(request)).blockingFirst());
    }
}
