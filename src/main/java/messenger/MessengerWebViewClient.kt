package messenger

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import callbacks.ReviewDialog
import com.ixnoto.components.webviews.customtabs.WebViewActivity
import com.ixnoto.viewer.messenger.MessengerFragment
import com.google.android.material.datepicker.h_2
import core.AppPreferences
import app.core.DeepLinkRouter
import errors.NoWhenBranchException
import kotlin.text.r_2
import app.binding.MessengerBinding
import app.session.ApiEnvironment

class MessengerWebViewClient(val fragment: MessengerFragment, val webView: WebView) : WebViewClient() {

    public override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        this.fragment.binding.swipeRefreshLayout.isRefreshing = false
        this.fragment.binding.swipeRefreshLayout.isEnabled = false
    }

    public override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        val binding: MessengerBinding = this.fragment.binding
        val jsBridgeContent = this@MessengerWebViewClient.fragment.jsBridgeContent
        binding.webView.evaluateJavascript(jsBridgeContent, null)
    }

    public override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!request.hasGesture()) {
            return false
        }
        val urlString = request.url.toString()
        val environment: ApiEnvironment = if (AppPreferences.getInstance() == null) {
            ApiEnvironment.PRODUCTION
        } else {
            ApiEnvironment.valueOf(h_2.c(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION")
        }
        val baseWebUrl = when (environment.ordinal) {
            0 -> "https://photos-site.example/"
            1 -> "https://stage.photos-site.example/"
            2 -> "https://dev.photos-site.example/"
            else -> throw NoWhenBranchException(0)
        }
        val deepLinkRouter = baseWebUrl + "messenger"
        if (r_2.k(urlString, deepLinkRouter, false)) {
            this.fragment.binding.webView.reload()
        } else {
            if (r_2.k(urlString, baseWebUrl, false) && !r_2.k(urlString, "$deepLinkRouter/", false)) {
                DeepLinkRouter(this.webView.context, ReviewDialog(21, this.fragment)).routeUri(Uri.parse(urlString), false)
            } else {
                this.fragment.startActivity(Intent(this.fragment.activity, WebViewActivity::class.java).putExtra(WebViewActivity.EXTRA_URL, request.url.toString()))
            }
        }
        return true
    }
}
