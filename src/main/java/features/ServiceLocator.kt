/*
 * Answers WebView feature support through androidx.webkit, treating any RuntimeException from the
 * check as unsupported.
 */
package features

import androidx.webkit.WebViewFeature

/** Which WebView features this device's WebView supports. */
object ServiceLocator {

    /**
     * Whether the WebView supports [feature] (a WebViewFeature name such as "FORCE_DARK"); a name that
     * the served androidx.webkit does not know counts as unsupported.
     */
    @JvmStatic
    fun isFeatureEnabled(feature: String): Boolean =
        try {
            // The check runs on each call; the result is not stored.
            WebViewFeature.isFeatureSupported(feature)
        } catch (unknown: RuntimeException) {
            false
        }
}
