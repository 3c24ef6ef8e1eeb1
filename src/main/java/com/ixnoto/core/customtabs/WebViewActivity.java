/*
 * Shows a web page or inline HTML in an embedded WebView under a toolbar whose navigation button
 * closes the screen. Callers build the launch Intent with createIntent, which stores the URL as a
 * string extra. onCreate binds the views, sets up the WebView, attaches an ActivityWebViewClient
 * that holds this activity, and then loads one of the two extras. onDestroy removes that client
 * again.
 */
package com.ixnoto.core.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoto.viewer.R;

import com.ixnoto.ui.UiUtils;

import app.shared.core.web.ActivityWebViewClient;
import app.shared.ui.BaseActivity;

public class WebViewActivity extends BaseActivity {
    /**
     * Both extra keys start with the fully qualified class name, so they cannot clash with extras
     * that use the same suffix elsewhere.
     */
    public static final String className = WebViewActivity.class.getName();

    public static final String navigationUrlKey = className + ".NAVIGATION_URL";
    public static final String htmlContentKey = className + ".HTML_CONTENT";
    
    /**
     * Set once in onCreate; it is true only when the HTML extra was present and was loaded instead
     * of the URL.
     */
    public boolean showingHtmlContent = false;

    @BindView(R.id.webview_title_text) public TextView mWebViewTitle;
    @BindView(R.id.webview_url_text) public TextView mWebViewUrl;
    @BindView(R.id.webview_toolbar) public Toolbar mWebViewToolbar;
    @BindView(R.id.webview) public WebView mWebView;

    /**
     * The Uri is stored as a String because onCreate reads it back with getStringExtra; no HTML
     * extra is set here, so these intents always load the URL.
     */
    public static Intent createIntent(Context context, Uri navigationUrl) {

        return new Intent(context, WebViewActivity.class).putExtra(
                navigationUrlKey, navigationUrl.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Binding must come after setContentView so the annotated fields can be found in the
        // inflated layout; every later step uses them.
        ButterKnife.bind(this);

        setSupportActionBar(mWebViewToolbar);
        UiUtils.setElevation(this, mWebViewToolbar, 4f);
        mWebViewToolbar.setNavigationOnClickListener(v -> finish());
        // An empty title keeps the action bar from showing any title text of its own.
        setTitle("");

        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new ActivityWebViewClient(this));
        
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.c(true);
        }

        // Either extra is null when its key was not put on the Intent.
        final String navigationUrl = getIntent().getStringExtra(navigationUrlKey);
        final String htmlContent = getIntent().getStringExtra(htmlContentKey);
        // Inline HTML takes precedence over a navigation URL
        showingHtmlContent = htmlContent != null;

        if (showingHtmlContent) {
            // Base and history URLs are null; the MIME type carries the charset so non-ASCII HTML
            // decodes as UTF-8.
            mWebView.loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "utf-8", null);
        } else {
            mWebView.loadUrl(navigationUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the client set in onCreate, which keeps a reference to this activity.
        mWebView.setWebViewClient(null);
    }
}
