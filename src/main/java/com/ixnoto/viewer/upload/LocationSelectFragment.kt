/*
 * Shows a web page for searching and picking a location inside a WebView for the upload flow.
 * createBinding inflates the layout. onViewCreated sets up the WebView, exposes
 * LocationJsInterface to page scripts as "appInterface", and loads the search page on the host
 * chosen from the stored API environment. onDestroyView tears the WebView down. Callers read the
 * picked place from a result intent with getLocationFromIntent.
 */
package com.ixnoto.viewer.upload

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import app.binding.LocationSelectBinding
import common.InsetsListener
import app.core.AppGlobals
import app.core.UserAgent
import app.session.ApiEnvironment
import androidx.webkit.WebViewFeature as ServiceLocator
import app.ui.messages.Snackbars
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.R
import com.google.android.material.snackbar.Snackbar
import network.AppLogger
import web.enableDarkMode
import web.forceInvertDarkMode

class LocationSelectFragment : BaseViewBindingFragment<LocationSelectBinding>() {

    override fun createBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
    ): LocationSelectBinding {
        return LocationSelectBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // The WebView is blanked and destroyed before the superclass teardown runs; binding!!
        // throws if the binding is already null.
        val wv = binding!!.locationSelectWebView
        wv.clearHistory()
        wv.loadUrl("about:blank")
        wv.removeAllViews()
        wv.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, InsetsListener(22))
        // When AppLogger.isEnabled() is false, only the internet error snackbar is shown, and the
        // WebView is never configured or loaded.
        if (!AppLogger.isEnabled()) {
            Snackbars.makeFromData(binding!!.root, Snackbars.resourceData(R.string.error_internet_message), Snackbar.LENGTH_SHORT).show()
            return
        }
        val webSettings = binding!!.locationSelectWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.displayZoomControls = false
        webSettings.loadsImagesAutomatically = true
        webSettings.builtInZoomControls = false
        webSettings.domStorageEnabled = true

        // append current user agent
        val currentUserAgent = webSettings.userAgentString
        // The app's UserAgent.USER_AGENT is appended after the WebView's default agent instead of
        // replacing it.
        webSettings.userAgentString = "$currentUserAgent ${UserAgent.USER_AGENT}"
        binding!!.locationSelectWebView.addJavascriptInterface(
                LocationJsInterface(this, binding!!.locationSelectWebView), "appInterface"
        )
        // Without an app context the stored preference is not read and PRODUCTION is used; a
        // stored name that is not an ApiEnvironment constant makes valueOf throw
        // IllegalArgumentException.
        val environment = if (AppGlobals.getAppContext() == null) {
            ApiEnvironment.PRODUCTION
        } else {
            val storedEnvironment = app.util.CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION")
            ApiEnvironment.valueOf(storedEnvironment ?: "PRODUCTION")
        }
        // The host is chosen by the enum's ordinal, not its name, so reordering ApiEnvironment
        // constants changes which host loads, and an ordinal above 2 throws.
        val rootEndpoint = when (environment.ordinal) {
            0 -> "https://500px.com"
            1 -> "https://stage.api.example"
            2 -> "https://dev.api.example"
            else -> throw NoWhenBranchMatchedException()
        }
        val url = "$rootEndpoint/searchLocation?version=82200"
        binding!!.locationSelectWebView.loadUrl(url)

        // Darkening is applied only in night mode: algorithmic darkening when supported, otherwise
        // forced dark, otherwise nothing.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            if (ServiceLocator.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                binding!!.locationSelectWebView.settings.enableDarkMode()
            } else if (ServiceLocator.isFeatureSupported("FORCE_DARK")) {
                binding!!.locationSelectWebView.settings.forceInvertDarkMode()
            }
        }
    }

    companion object {

        /**
         * EXTRA_LOCATION is the same string, so both names refer to one intent extra.
         */
        const val AWS_LOCATION_KEY = "LocationSelectFragment.aws_location"

        /** The picked place (an [AwsLocation]) in the result intent. */
        const val EXTRA_LOCATION = AWS_LOCATION_KEY

        @JvmStatic
        fun newInstance(args: Bundle?): LocationSelectFragment {
            // With null args the fragment's arguments stay unset.
            return LocationSelectFragment().also {
                if (args != null) {
                    it.arguments = args
                }
            }
        }

        @JvmStatic
        fun getLocationFromIntent(data: Intent?): AwsLocation? {
            // Returns null for a null intent or a missing extra; the extra is read with the
            // untyped, deprecated getParcelableExtra.
            @Suppress("DEPRECATION")
            return data?.getParcelableExtra(EXTRA_LOCATION)
        }
    }
}
