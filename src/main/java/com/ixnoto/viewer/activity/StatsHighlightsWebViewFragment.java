/*
 * Shows a stats page in a WebView inside a fragment and sends a bearer token with the first load
 * and with each followed https link on gallery.example or its subdomains. The token is read from
 * the auth session's token store. onCreateView inflates the layout, binds the web view field
 * through ButterKnife, and only then configures and loads it. onDestroyView clears the web view
 * before unbinding, because unbinding nulls that field.
 */
package com.ixnoto.viewer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixnoto.core.push.PushIntentHandler;
import com.ixnoto.core.utils.WebViewUtils;
import com.ixnoto.viewer.R;

import app.session.auth.AuthSession;
import app.session.AccessToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class StatsHighlightsWebViewFragment extends Fragment {

    @BindView(R.id.webview)
    WebView mStatsHighlightsWebView;

    private Unbinder unbinder;

    /**
     * Arguments are attached only when a bundle is given, and nothing here reads them.
     */
    public static StatsHighlightsWebViewFragment newInstance(Bundle bundle) {
        StatsHighlightsWebViewFragment statsHighlightsWebViewFragment = new StatsHighlightsWebViewFragment();
        if (bundle != null) {
            statsHighlightsWebViewFragment.setArguments(bundle);
        }
        return statsHighlightsWebViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View statsHighlightsWebView = inflater.inflate(R.layout.basic_webview, container, false);
        unbinder = ButterKnife.bind(this, statsHighlightsWebView);
        setUpWebView();
        return statsHighlightsWebView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run before unbind, since unbinding sets mStatsHighlightsWebView to null.
        WebViewUtils.clearWebView(mStatsHighlightsWebView);
        unbinder.unbind();
    }

    /**
     * Expects mStatsHighlightsWebView to be bound already, which onCreateView ensures by binding
     * first.
     */
    public void setUpWebView() {
        WebSettings webViewSettings = mStatsHighlightsWebView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDisplayZoomControls(false);
        webViewSettings.setAppCacheEnabled(true);
        webViewSettings.setLoadsImagesAutomatically(true);
        webViewSettings.setBuiltInZoomControls(false);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setPluginState(WebSettings.PluginState.ON);

        mStatsHighlightsWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Upload links are handed to the push intent handler instead of the web view
                if (url.startsWith("intent://gallery.example/upload")) {
                    // The handler is given a callback rather than the fragment, so any intent it
                    // builds is started through the fragment's startActivity.
                    PushIntentHandler pushIntentHandler = new PushIntentHandler(getContext(),
                            this::startActivityForIntent);
                    pushIntentHandler.handle(PushIntentHandler.UPLOAD_INTENT);
                    return true;
                }

                // Matching links are reloaded here with the bearer header, and the web view's own
                // load of the same URL without that header is skipped.
                if (acceptsAuthHeaders(url)) {
                    mStatsHighlightsWebView.loadUrl(url, getAuthHeaders());
                    return true;
                }

                // Any other URL, such as an http link or another host, is loaded by the web view
                // itself with no Authorization header.
                return false;
            }

            public void startActivityForIntent(Intent intent) {
                startActivity(intent);
            }
        });

        // The first page gets the headers directly here instead of going through the link override
        // above.
        mStatsHighlightsWebView.loadUrl("https://api.gallery.example/v1/mobile/display?"
                        + "url=https://gallery.example/stats?hide_navigation=true",
                getAuthHeaders());
    }

    private static boolean acceptsAuthHeaders(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("gallery.example") || host.endsWith(".gallery.example");
    }

    /**
     * The token is read from the store on each call, so every load uses the current one. With no
     * stored token the header is just "Bearer " with nothing after it.
     */
    private static String getAuthorizationHeader() {
        AccessToken token = AuthSession.getInstance().getTokenStore().retrieve();
        String authHeader = "Bearer ";
        authHeader += token != null ? token.accessToken : "";
        return authHeader;
    }

    private static Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", getAuthorizationHeader());
        return headers;
    }
}
