/*
 * Runs a two-step Twitter OAuth login inside an embedded web view. On start it subscribes to an
 * observable that fetches a request token off the main thread. The resulting USER_AUTHORIZATION
 * event loads the authorization page and keeps the request token. When the page redirects to the
 * callback URL, the verifier in that URL is paired with the stored request token to build a second
 * observable. Its SUCCESS event triggers a fetch of the current user, which is then stored. Both
 * subscriptions are released in onStop.
 */
package com.ixnoto.android.oauth;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ixnoto.android.app.App;
import com.ixnoto.android.rest.RestManager;
import com.ixnoto.models.User;
import com.ixnoto.viewer.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import twitter4j.auth.RequestToken;

/**
 *  This activity lets the user authorize the application with their Twitter account in a web view.
 *  If authorization is successful, the current user is fetched and stored.
 */
public class TwitterAuthActivity extends AppCompatActivity {

    private TwitterOAuthView twitterOAuthView;

    /**
     * Built once in onCreate. Each subscribe runs the request-token fetch again, so every onStart
     * loads a fresh authorization page.
     */
    private Observable<TwitterAuthHelper.AuthEvent> twitterAuthUrlObservable;
    /**
     * Stays null until a verifier arrives, which is why onStop null-checks twitterAuthSubscription
     * but not the URL subscription.
     */
    private Observable<TwitterAuthHelper.AuthEvent> twitterAuthObservable;
    private Subscription twitterAuthUrlSubscription;
    private Subscription twitterAuthSubscription;

    /**
     * Written together with the page load on the main thread, before any redirect callback can
     * run, so notifyAuthorization always sees the token that the displayed page belongs to.
     */
    private RequestToken twitterRequestToken;

    private String twitterConsumerKey;
    private String twitterConsumerSecret;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(R.string.login_with_twitter);

        twitterConsumerKey = getResources().getString(R.string.twitter_consumer_key);
        twitterConsumerSecret = getResources().getString(R.string.twitter_consumer_secret);

        twitterOAuthView = new TwitterOAuthView(this);
        setContentView(twitterOAuthView);

        twitterOAuthView.setWebViewClient(new TwitterOAuthViewClient());

        // NOTE: moving twitter4j.Twitter.getOAuthRequestToken(...) to another thread
        twitterAuthUrlObservable  = TwitterAuthHelper.createTwitterAuthUrlObservable(
                twitterConsumerKey, twitterConsumerSecret);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The helper observes on the main thread, so handleAuthEvent can touch the web view
        // directly.
        twitterAuthUrlSubscription = twitterAuthUrlObservable.subscribe(this::handleAuthEvent);
    }

    @Override
    protected void onStop() {
        // Never null here, because onStart assigns it before onStop can run.
        if (!twitterAuthUrlSubscription.isUnsubscribed()) {
            twitterAuthUrlSubscription.unsubscribe();
        }
        if ((twitterAuthSubscription != null) && (!twitterAuthSubscription.isUnsubscribed())) {
            twitterAuthSubscription.unsubscribe();
        }
        super.onStop();
    }

    /**
     * Receives events from both observables on the main thread. USER_AUTHORIZATION comes from the
     * first and SUCCESS from the second; any other type is ignored.
     */
    final void handleAuthEvent(TwitterAuthHelper.AuthEvent event) {
        switch(event.type) {
            case USER_AUTHORIZATION:
                twitterOAuthView.loadUrl(event.authorizationUrl);
                twitterRequestToken = event.twitterRequestToken;
                break;

            case SUCCESS:
                // login
                App.toast("Got access token: " + event.accessToken);

                // The user result is also moved to the main thread before it is stored. A failure
                // is only logged, and the current user is left unchanged.
                RestManager.getSharedInstance().getCurrentUser()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                user -> {
                                    User.setCurrentUser(user);
                                    App.toast("Got user with id = " + user.getId(), Toast.LENGTH_LONG);
                                },
                                throwable -> Log.e("TAG", "Error getting current user")
                        );
                break;

            default:
                break;

        }
    }


    /**
     * A null verifier ends the flow here. Otherwise the exchange uses the request token saved by
     * the earlier USER_AUTHORIZATION event.
     */
    private void notifyAuthorization(String oauthVerifier) {
        if (oauthVerifier == null) {
            // The user has denied this application the authorization or error happened.
            // Do not send anything back.
            return;
        }

        twitterAuthObservable = TwitterAuthHelper.createTwitterAuthObservable(
                twitterConsumerKey, twitterConsumerSecret, twitterRequestToken, oauthVerifier);
        twitterAuthSubscription = twitterAuthObservable.subscribe(this::handleAuthEvent);
    }

    private class TwitterOAuthViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any load error is handled like a denial, so no token exchange starts.
            notifyAuthorization(null);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished (WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) {
            // The request token was obtained with this callback URL, so after approval the page
            // redirects here. For callback?oauth_token=t&oauth_verifier=abc the verifier is "abc".
            // If the parameter is absent, the verifier is null and the flow stops. Returning true
            // stops the web view from loading the callback itself.
            if (url.startsWith(TwitterAuthHelper.DUMMY_CALLBACK_URL)) {
                Uri uri = Uri.parse(url);
                String oauthVerifier = uri.getQueryParameter("oauth_verifier");
                notifyAuthorization(oauthVerifier);
                return true;
            }

            // Returning false lets ordinary Twitter pages load in the view.
            return false;
        }
    }


    /**
     * All three constructors call init, so views created in code or inflated from XML get the same
     * settings.
     */
    public static class TwitterOAuthView extends WebView {

        public TwitterOAuthView(Context context, AttributeSet attributeSet, int defStyle) {
            super(context, attributeSet, defStyle);
            init();
        }

        public TwitterOAuthView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            init();
        }

        public TwitterOAuthView(Context context) {
            super(context);
            init();
        }

        private void init() {
            WebSettings webSettings = getSettings();
            // Skipping the cache fetches each authorization page fresh for the current request
            // token.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        }
    }

}
