/*
 * Tears a web view down in one call: it clears the history, loads a blank page, removes the
 * children, and calls destroy() last, after which the view must not be used.
 */
package com.ixnoto.core.utils;

import android.webkit.WebView;

/**
 * Web view helpers of the older web pages.
 */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /**
     * Stops the page before its view goes: a blank page and no child views, then destroy(), as the
     * logged web view does.
     */
    public static void clearWebView(WebView webView) {
        webView.clearHistory();
        webView.loadUrl("about:blank");
        webView.removeAllViews();
        webView.destroy();
    }
}
