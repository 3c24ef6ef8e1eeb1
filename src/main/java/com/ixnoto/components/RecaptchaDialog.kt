/*
 * Shows the captcha page in a dialog and connects the page's script to a RecaptchaBridge; the
 * page, the bridge and DialogWebViewClient carry the rest of the flow.
 */
package com.ixnoto.components

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import app.auth.webdialog.DialogWebViewClient
import app.login.RecaptchaRequest
import app.session.AppEnvironment
import app.ui.messages.RecaptchaBridge
import com.ixnoto.viewer.R

/**
 * The reCAPTCHA of an email sign-up: the web site's captcha page in a web view, whose script hands
 * its token (or error) to [RecaptchaBridge]; the bridge then sends the sign-up of [apiEnvironment].
 */
class RecaptchaDialog : DialogFragment() {

    /** The sign-up that waits on the captcha. */
    var apiEnvironment: RecaptchaRequest? = null

    /**
     * Set only in onCreateView; reading it before the view exists throws.
     */
    lateinit var loadingProgressBar: ProgressBar

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_recaptcha, container, false)
        loadingProgressBar = view.findViewById(R.id.recaptcha_progress)
        val webView = view.findViewById<WebView>(R.id.recaptcha_web_view)
        webView.settings.javaScriptEnabled = true
        // Registered before loadUrl because an interface is injected only on the next page load;
        // the page's script sees it as window.Android.
        webView.addJavascriptInterface(RecaptchaBridge(this), "Android")
        webView.webViewClient = DialogWebViewClient(3, this)
        // No separator is added here, so the web URL is expected to end with a slash.
        webView.loadUrl(AppEnvironment.getWebUrl() + "mobile/recaptcha")
        return view
    }
}
