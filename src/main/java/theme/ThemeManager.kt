/*
 * Sets the app-wide night mode; applyTheme only forwards to setNightMode.
 */
package theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the app theme chosen in settings ("appTheme": 1 light, 2 dark, -1 follow the system) as
 * AppCompat's night mode.
 */
object ThemeManager {

    @JvmStatic
    fun applyTheme(mode: Int) {
        setNightMode(mode)
    }

    @JvmStatic
    fun setNightMode(mode: Int) {
        // The setting's values pass straight through because they match AppCompatDelegate's
        // MODE_NIGHT_NO, MODE_NIGHT_YES and MODE_NIGHT_FOLLOW_SYSTEM constants.
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
