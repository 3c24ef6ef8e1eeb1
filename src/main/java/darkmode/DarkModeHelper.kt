/*
 * Turns on dark rendering of web content through androidx.webkit.
 */
package darkmode

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat

/** Dark rendering of web pages in a night-mode app (androidx.webkit). */
object DarkModeHelper {

    /**
     * Lets the WebView darken pages that have no dark theme of their own. The served androidx.webkit
     * (1.4) has no algorithmic-darkening switch, so this turns force-dark on, its older equivalent.
     */
    @JvmStatic
    fun applyAlgorithmicDarkening(settings: WebSettings) = applyForceDark(settings)

    /**
     * WebSettingsCompat.setForceDark throws UnsupportedOperationException when the WebView does
     * not support the force-dark feature.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun applyForceDark(settings: WebSettings) =
        WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
}
