/*
 * Hosts a WebView that opens a signed-in web page under a fixed base URL and sends the stored
 * OAuth access token as an Authorization header. Callers build arguments with makeArgs, then
 * create the fragment with newInstance or launch it with startInstance. onCreateView inflates the
 * binding. onViewCreated then configures the WebView, applies dark mode, builds the URL from the
 * arguments and loads it. handleBackPress walks the WebView history, and onDestroyView tears the
 * WebView down.
 */
package com.ixnoto.components.webviews

import com.ixnoto.viewer.R
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.update.BackPressHandler
import app.core.InsetsHolder
import com.ixnoto.core.oauth.TokenStore
import androidx.core.view.ViewCompat as InsetsCompat
import darkmode.DarkModeHelper
import features.ServiceLocator
import common.InsetsListener
import com.ixnoto.components.activities.FragmentStackActivity as ActivityNavigator
import app.session.AppEnvironment
import app.session.auth.AuthSession
import app.binding.WebViewBinding
import app.auth.webdialog.DialogWebViewClient

/**
 * Authenticated webview fragment. Sends the stored OAuth token as a Bearer header.
 */
class LoggedWebViewFragment : Fragment(), BackPressHandler {

    /**
     * Assigned only in onCreateView; onViewCreated, handleBackPress and onDestroyView all read it
     * and would throw if it were still uninitialized.
     */
    lateinit var binding: WebViewBinding

    /** Opens the screens that the page's deep links resolve to (DialogWebViewClient kind 0). */
    val deeplinkCallback: InsetsHolder = object : InsetsHolder {
        override fun openIntent(intent: Intent) = startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    /**
     * The order matters: clear history, load a blank page, detach children, then destroy. After
     * destroy the WebView must not be used again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val wv = binding.webview
        wv.clearHistory()
        wv.loadUrl("about:blank")
        wv.removeAllViews()
        wv.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InsetsCompat.setOnApplyWindowInsetsListener(binding.rootLayout, InsetsListener(26))

        binding.webview.settings.apply {
            javaScriptEnabled = true
            displayZoomControls = false
            loadsImagesAutomatically = true
            builtInZoomControls = false
            domStorageEnabled = true
        }
        binding.webview.webViewClient = DialogWebViewClient(0, this)

        // Masks uiMode to its night bits. Algorithmic darkening wins when both features are
        // enabled, force dark is used only as the fallback, and with neither enabled the page is
        // left as is.
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            if (ServiceLocator.isFeatureEnabled("ALGORITHMIC_DARKENING")) {
                DarkModeHelper.applyAlgorithmicDarkening(binding.webview.settings)
            } else if (ServiceLocator.isFeatureEnabled("FORCE_DARK")) {
                DarkModeHelper.applyForceDark(binding.webview.settings)
            }
        }

        val args = arguments
        // Without a Path argument nothing is loaded and the WebView stays empty.
        if (args != null && args.containsKey(ARGS_PATH)) {
            // The default covers a Path stored as null (makeArgs(null)), so path becomes "" rather
            // than null.
            val path = args.getString(ARGS_PATH, "")!!
            // The first slash is dropped before the path is appended to the base URL
            var relativePath = path
            // replaceFirst removes the first slash wherever it is: "/privacy" becomes "privacy",
            // and "a/b" would become "ab". The title checks below still compare the untouched
            // path.
            if (path.contains("/")) {
                relativePath = path.replaceFirst("/".toRegex(), "")
            }
            val builder = StringBuilder()
            if (PATH_SALEH == path && activity != null) {
                requireActivity().setTitle(R.string.releases_payments_title)
            }
            if (PATH_PRIVACY == path && activity != null) {
                requireActivity().setTitle(R.string.privacy_policy)
            }
            // Trace for path "/privacy" with anchor "#top": getBaseLoggedUrl() + "privacy#top" +
            // "?hide_navigation=true&in_app_messages=false". The anchor text is appended verbatim,
            // ahead of the query suffix.
            builder.append(getBaseLoggedUrl() + relativePath)
            if (args.containsKey(ARGS_ANCHOR)) {
                builder.append(args.getString(ARGS_ANCHOR, ""))
            }
            builder.append(HIDE_NAV_PARAM)
            val extraHeaders = HashMap<String, String>()
            // The cast throws ClassCastException if the session's store is not a TokenStore. With
            // no stored token, the header is sent as "Bearer " with an empty value.
            val token = (AuthSession.getInstance().tokenStore as TokenStore).retrieve()
            extraHeaders["Authorization"] = "Bearer " + (token?.accessToken ?: "")
            binding.webview.loadUrl(builder.toString(), extraHeaders)
        }
    }

    /**
     * Returns true when the WebView consumed the back press by going back one page, and false so
     * the caller can handle it otherwise.
     */
    override fun handleBackPress(): Boolean {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
            return true
        }
        return false
    }

    companion object {
        const val ARGS_ANCHOR: String = "Anchor"
        const val ARGS_PATH: String = "Path"
        const val PATH_SALEH: String = "/earnings/payouts/salesHistory"
        const val PATH_PRIVACY: String = "/privacy"
        /**
         * A var, so any reassignment changes the suffix for every later load.
         */
        var HIDE_NAV_PARAM: String = "?hide_navigation=true&in_app_messages=false"

        @JvmStatic
        fun getBaseLoggedUrl(): String = AppEnvironment.getApiUrl() + "mobile/display?url=" + AppEnvironment.getWebUrl()

        @JvmStatic
        fun makeArgs(path: String?): Bundle {
            val args = Bundle()
            args.putString(ARGS_PATH, path)
            return args
        }

        @JvmStatic
        fun makeArgs(path: String?, anchor: String?): Bundle {
            val args = Bundle()
            args.putString(ARGS_PATH, path)
            args.putString(ARGS_ANCHOR, anchor)
            return args
        }

        @JvmStatic
        fun newInstance(args: Bundle?): LoggedWebViewFragment = LoggedWebViewFragment().apply { if (args != null) arguments = args }

        @JvmStatic
        fun startInstance(activity: Activity, args: Bundle?) {
            ActivityNavigator.startFragment(activity, LoggedWebViewFragment::class.java, args)
            // Called right after startFragment so the override applies to the transition just
            // started.
            activity.overridePendingTransition(2130772036, 2130772037)
        }
    }
}
