/*
 * Drives the messenger WebView's page lifecycle and link handling. Each page start evaluates the
 * fragment's bridge script, and each finished load stops and disables swipe-to-refresh. Taps on
 * links are sorted by the base site URL of the stored API environment: messenger pages stay in the
 * WebView, other pages on that site go to DeepLinkRouter, and any other URL opens in
 * WebViewActivity.
 */
package messenger

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import handlers.SessionCallback as ReviewDialog
import com.ixnoto.components.webviews.customtabs.WebViewActivity
import com.ixnoto.viewer.messenger.MessengerFragment
import app.util.CommonHelpers
import app.core.AppGlobals
import app.core.DeepLinkRouter
import app.binding.MessengerBinding
import app.session.ApiEnvironment

class MessengerWebViewClient(val fragment: MessengerFragment, val webView: WebView) : WebViewClient() {

    public override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Stops the refresh spinner and turns pull-to-refresh off once any page finishes.
        this.fragment.binding.swipeRefreshLayout.isRefreshing = false
        this.fragment.binding.swipeRefreshLayout.isEnabled = false
    }

    public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val binding: MessengerBinding = this.fragment.binding
        // Evaluated at every page start, so each newly loaded document gets the bridge script
        // again.
        val jsBridgeContent = this@MessengerWebViewClient.fragment.jsBridgeContent
        binding.webView.evaluateJavascript(jsBridgeContent, null)
    }

    public override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Loads without a user gesture, such as redirects or script navigation, stay in the
        // WebView.
        if (!request.hasGesture()) {
            return false
        }
        val urlString = request.url.toString()
        // With no app context the environment is PRODUCTION; otherwise the stored name is used,
        // and valueOf throws IllegalArgumentException for a name that is not an ApiEnvironment
        // constant.
        val environment: ApiEnvironment = if (AppGlobals.getContext() == null) {
            ApiEnvironment.PRODUCTION
        } else {
            ApiEnvironment.valueOf(CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION")
        }
        val baseWebUrl = when (environment.ordinal) {
            0 -> "https://photos-site.example/"
            1 -> "https://stage.photos-site.example/"
            2 -> "https://dev.photos-site.example/"
            else -> throw NoWhenBranchMatchedException()
        }
        val deepLinkRouter = baseWebUrl + "messenger"
        if (urlString.startsWith(deepLinkRouter, false)) {
            return false
        } else {
            if (urlString.startsWith(baseWebUrl, false) && !urlString.startsWith("$deepLinkRouter/", false)) {
                DeepLinkRouter(this.webView.context, ReviewDialog(21, this.fragment)).routeUri(Uri.parse(urlString), false)
            } else {
                // URLs off the base site open in a separate WebViewActivity, with the tapped URL
                // passed as an extra.
                this.fragment.startActivity(Intent(this.fragment.activity, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_NAVIGATION_URL, request.url.toString()))
            }
        }
        // Returning true stops the WebView from loading the URL itself.
        return true
    }
}
