package com.ixnoto.android.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnoto.android.Application;
import com.ixnoto.viewer.R;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The {@link TwitterOAuthView} is to do OAuth for Twitter.
 * 
 * This is an android.webkit.WebView, so it can be an element in the layout XML.
 * 
 * <h3>How to use</h3> Just instantiate and call start().
 * 
 * <pre>
 * {@code
 * TwitterOAuthView view = (TwitterOAuthView) findViewById(R.id.twitter_oauth);
 * view.start(YOUR_TWITTER_CONSUMER_KEY, YOUR_TWITTER_CONSUMER_SECRET, YOUR_TWITTER_CALLBACK_URL, dummy_callback,
 *         new TwitterOAuthView.Listener() {
 *             &#064;Override
 *             public void onSuccess(TwitterOAuthView view, AccessToken accessToken) {
 *                 // DO SOMETHING
 *             }
 * 
 *             &#064;Override
 *             public void onFailure(TwitterOAuthView view, TwitterOAuthView.Result result) {
 *                 showDialog(FAILED_DIALOG);
 *             }
 *         });
 * } </pre>
 * 
 * <h3>Note</h3> <em>{@link #start(String, String, String, boolean, Listener)} and {@link Listener} must be called/implemented by the main thread.</em>
 * 
 */
public class TwitterOAuthView extends WebView {

    private static final String TAG = "TwitterOAuthView";

    /**
     * CANCELLATION is produced only when onPostExecute receives a null result.
     */
    public enum Result {
        SUCCESS, CANCELLATION, REQUEST_TOKEN_ERROR,
        AUTHORIZATION_ERROR, ACCESS_TOKEN_ERROR
    }

    public interface Listener {
        /**
         * When the OAuth process is successfully finished.
         * 
         * @param view The {@link TwitterOAuthView}.
         * @param accessToken The access token of the user.
         */
        public void onSuccess(TwitterOAuthView view, AccessToken accessToken);

        /**
         * When the OAuth process is failed.
         * 
         * @param view The {@link TwitterOAuthView}.
         * @param result The reason why this failed.
         */
        public void onFailure(TwitterOAuthView view, Result result);
    }

    /**
     * Created only by the single-argument constructor. Views inflated from XML have no dialog, so
     * onPageFinished checks for null.
     */
    private ProgressDialog pd;

    @SuppressWarnings("deprecation")
    private void init() {
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    public TwitterOAuthView(final Context context) {
        super(context);
        init();
        // Shown immediately with an empty title. It is dismissed when a page finishes loading.
        pd = ProgressDialog.show(context, "", context.getString(R.string.login_loading), true);
    }

    public TwitterOAuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("deprecation")
    public TwitterOAuthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Start OAuth process for Twitter.
     * 
     * @param consumerKey Twitter consumer key.
     * @param consumerSecret Twitter consumer secret.
     * @param callbackUrl The callback URL whose loading marks the end of the authorization step.
     * @param dummyCallbackUrl When <code>true</code>, the callback URL page itself is not loaded.
     * @param listener {@link TwitterOAuthView.Listener} instance.
     */
    public void start(String consumerKey, String consumerSecret, String callbackUrl, boolean dummyCallbackUrl, Listener listener) {

        // Fails fast on the calling thread before any background work starts. dummyCallbackUrl is
        // a primitive and cannot be null.
        if (consumerKey == null || consumerSecret == null || callbackUrl == null || listener == null)
            throw new IllegalArgumentException();

        // Arguments travel as Object and are cast back by position in doInBackground, so this
        // order must match that unpacking.
        new TwitterOAuthTask().execute(consumerKey, consumerSecret, callbackUrl, dummyCallbackUrl, listener);
    }

    /**
     * Runs the three OAuth steps off the main thread. The middle step hands the authorization page
     * to the WebView through onProgressUpdate, then blocks until the WebView client signals that
     * authorization has ended.
     */
    private class TwitterOAuthTask extends AsyncTask<Object, Void, Result> {

        private Twitter twitter;
        private String callbackUrl;
        private RequestToken requestToken;
        /**
         * Written on the main thread by the WebView client and read by the background thread,
         * hence volatile.
         */
        private volatile String verifier;
        private volatile boolean authorizationDone;
        private boolean dummyCallbackUrl;
        private Listener listener;
        private AccessToken accessToken;

        @Override
        protected void onPreExecute() {
            // Installed before doInBackground runs, so the client is in place by the time the
            // authorization URL loads.
            setWebViewClient(new LocalWebViewClient());
        }

        @Override
        protected Result doInBackground(Object... params) {
            // Unpack parameters.
            String consumerKey = (String) params[0];
            String consumerSecret = (String) params[1];
            callbackUrl = (String) params[2];
            // Cast to Boolean, then auto-unboxed.
            dummyCallbackUrl = (Boolean) params[3];
            listener = (Listener) params[4];

            if (Application.DEBUG) {
                Log.d(TAG, "CONSUMER KEY = " + consumerKey);
                Log.d(TAG, "CONSUMER SECRET = <hidden>");
                Log.d(TAG, "CALLBACK URL = " + callbackUrl);
                Log.d(TAG, "DUMMY CALLBACK URL = " + dummyCallbackUrl);
            }

            if (Application.DEBUG) {
                System.setProperty("twitter4j.debug", "true");
            }

            // Get a request token.
            twitter = new TwitterFactory().getInstance();
            twitter.setOAuthConsumer(consumerKey, consumerSecret);
            requestToken = getRequestToken();
            if (requestToken == null) {
                return Result.REQUEST_TOKEN_ERROR;
            }

            // Display the authorization page and wait for it to finish.
            authorize();
            // Blocks until the callback URL, a load error or an SSL error is seen. A null verifier
            // after that means authorization did not complete.
            waitForAuthorization();
            if (verifier == null) {
                return Result.AUTHORIZATION_ERROR;
            }

            // Get an access token.
            accessToken = getAccessToken();
            if (accessToken == null) {
                return Result.ACCESS_TOKEN_ERROR;
            }

            return Result.SUCCESS;
        }

        @Override
        protected void onProgressUpdate(Void... unused) {
            // Runs on the main thread, where WebView calls must be made.
            String url = requestToken.getAuthorizationURL();
            if (Application.DEBUG) {
                Log.d(TAG, "Loading the authorization URL: " + url);
            }
            loadUrl(url);
        }

        @Override
        protected void onPostExecute(Result result) {
            if (Application.DEBUG) {
                Log.d(TAG, "onPostExecute: result = " + result);
            }

            // A missing result counts as a cancellation.
            if (result == null) {
                result = Result.CANCELLATION;
            }

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

            // Notify.
            if (result == Result.SUCCESS) {
                listener.onSuccess(TwitterOAuthView.this, accessToken);
            } else {
                listener.onFailure(TwitterOAuthView.this, result);
            }
        }

        private RequestToken getRequestToken() {
            try {
                RequestToken requestToken = twitter.getOAuthRequestToken(callbackUrl);
                if (Application.DEBUG) {
                    Log.d(TAG, "Got a request token.");
                }
                return requestToken;

            } catch (TwitterException e) {
                e.printStackTrace();
                Log.e(TAG, "Failed to get a request token.", e);
                return null;
            }
        }

        private void authorize() {
            // publishProgress moves the page load onto the main thread. This method returns at
            // once.
            publishProgress();
        }

        private void waitForAuthorization() {
            // The flag is re-checked after every wakeup, so spurious wakeups and swallowed
            // interrupts do not end the wait early.
            synchronized (this) {
                while (!authorizationDone) {
                    try {
                        if (Application.DEBUG) {
                            Log.d(TAG, "Waiting for the authorization step to be done.");
                        }
                        wait();
                    } catch (InterruptedException e) {}
                }
            }
            if (Application.DEBUG) {
                Log.d(TAG, "Finished waiting for the authorization step to be done.");
            }
        }

        private void notifyAuthorization() {
            // Set before notify, so the waiting loop sees true when it wakes.
            authorizationDone = true;
            synchronized (this) {
                if (Application.DEBUG) {
                    Log.d(TAG, "Notifying that the authorization step was done.");
                }
                notify();
            }
        }

        private AccessToken getAccessToken() {
            try {
                // Exchanges the request token together with the verifier taken from the callback
                // URL.
                AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
                if (Application.DEBUG) {
                    Log.d(TAG, "Got an access token for " + accessToken.getScreenName());
                }
                return accessToken;
            } catch (TwitterException e) {
                e.printStackTrace();
                Log.e(TAG, "Failed to get an access token.", e);
                return null;
            }
        }

        private class LocalWebViewClient extends WebViewClient {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (Application.DEBUG) {
                    Log.e(TAG, "onReceivedError: [" + errorCode + "] " + description);
                }
                // Any load error ends the wait. Unless a verifier was already captured, the task
                // then reports AUTHORIZATION_ERROR.
                notifyAuthorization(); // Let's move onto the next step.
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse invalid certificates and end the authorization step.
                handler.cancel();
                // The verifier stays null unless already captured, so this normally ends in
                // AUTHORIZATION_ERROR.
                notifyAuthorization();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // On API levels below 11 the callback check also runs here, and the page is halted
                // when it returns true.
                if (Build.VERSION.SDK_INT < 11) {
                    boolean stop = shouldOverrideUrlLoading(view, url);
                    if (stop) {
                        stopLoading();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // pd is null for XML-inflated views. The isShowing check covers later page loads,
                // since every finished page calls this.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If the URL is not the callback URL, load it as normal.
                if (!url.startsWith(callbackUrl)) {
                    return false;
                }
                // If the URL is the callback URL, ...
                if (Application.DEBUG) {
                    Log.d(TAG, "Detected the callback URL: " + url);
                }
                // Get oauth_verifier.
                Uri uri = Uri.parse(url);
                // Null when the parameter is absent, which then yields AUTHORIZATION_ERROR.
                verifier = uri.getQueryParameter("oauth_verifier");
                if (Application.DEBUG) {
                    Log.d(TAG, "oauth_verifier = " + verifier);
                }
                // Let's move onto the next step.
                notifyAuthorization();
                // If a dummy callback URL is used, stop loading the URL.
                return dummyCallbackUrl;
            }
        }
    }
}
