/*
 * Shows a WebView filled either with inline HTML or with a URL, both taken from intent extras,
 * under a toolbar titled from another extra. Back presses and the toolbar's navigation button both
 * step through the WebView history before falling back to normal activity back handling. File
 * downloads go to FileDownloadListener, and the WebView is destroyed in onDestroy.
 */
package com.ixnoto.components.webviews.customtabs

import activitybinding.ActivityWebViewBinding
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import app.update.BaseFragmentActivity
import androidx.core.view.ViewCompat as InsetsCompat
import darkmode.DarkModeHelper
import downloads.FileDownloadListener
import features.ServiceLocator
import common.InsetsListener
import app.auth.webdialog.DialogWebViewClient

class WebViewActivity : BaseFragmentActivity() {

    lateinit var binding: ActivityWebViewBinding
    /**
     * True when the intent carried the HTML extra, in which case the URL extra is ignored. It is
     * set in onCreate.
     */
    var hasHtmlContent: Boolean = false

    override fun onBackPressed() {
        val wv = binding.webview
        if (wv.canGoBack()) {
            wv.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        InsetsCompat.setOnApplyWindowInsetsListener(binding.rootLayout, InsetsListener(28))

        setSupportActionBar(binding.toolbar)
        // Routes the toolbar's navigation button through the same history-aware back logic.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        setTitle(intent.getStringExtra(EXTRA_SCREEN_TITLE))

        binding.webview.settings.apply {
            javaScriptEnabled = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            builtInZoomControls = false
            domStorageEnabled = true
        }
        binding.webview.setDownloadListener(FileDownloadListener(this))
        binding.webview.webViewClient = DialogWebViewClient(1, this)

        // Dark mode is applied only when a non-empty title was set. Without the title extra, the
        // page is not darkened even in night mode.
        if (!title.isNullOrEmpty()) {
            if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                if (ServiceLocator.isFeatureEnabled("ALGORITHMIC_DARKENING")) {
                    DarkModeHelper.applyAlgorithmicDarkening(binding.webview.settings)
                } else if (ServiceLocator.isFeatureEnabled("FORCE_DARK")) {
                    DarkModeHelper.applyForceDark(binding.webview.settings)
                }
            }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val navUrl = intent.getStringExtra(EXTRA_NAVIGATION_URL)
        val htmlContent = intent.getStringExtra(EXTRA_HTML_CONTENT)
        hasHtmlContent = htmlContent != null
        // HTML takes precedence over the URL. If both extras are missing, navUrl!! throws and
        // onCreate crashes.
        if (htmlContent != null) {
            // The null base URL and null history URL mean the inline content has no page origin of
            // its own.
            binding.webview.loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "utf-8", null)
        } else {
            binding.webview.loadUrl(navUrl!!)
        }
    }

    /**
     * The same teardown order as loading blank, detaching and destroying; the WebView is unusable
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        val wv = binding.webview
        wv.clearHistory()
        wv.loadUrl("about:blank")
        wv.removeAllViews()
        wv.destroy()
    }

    companion object {
        @JvmField
        val EXTRA_NAVIGATION_URL = WebViewActivity::class.java.name + ".NAVIGATION_URL"
        @JvmField
        val EXTRA_HTML_CONTENT = WebViewActivity::class.java.name + ".HTML_CONTENT"
        @JvmField
        val EXTRA_SCREEN_TITLE = WebViewActivity::class.java.name + ".SCREEN_TITLE"
    }
}
