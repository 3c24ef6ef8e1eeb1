package web

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat

/** Lets the WebView darken the page itself (night mode, ALGORITHMIC_DARKENING). */
fun WebSettings.enableDarkMode() = setAlgorithmicDarkeningAllowed(true)

/** Forces dark rendering on older WebViews (night mode, FORCE_DARK). */
@Suppress("DEPRECATION")
fun WebSettings.forceInvertDarkMode() = WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_ON)
