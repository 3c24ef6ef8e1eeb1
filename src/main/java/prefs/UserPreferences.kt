/*
 * A singleton that exposes the signed-in user's SharedPreferences, taken from UserSettings.
 */
package prefs

import android.content.SharedPreferences
import settings.UserSettings

/** The signed-in user's preferences, as the feed's banners store their dismissal. */
class UserPreferences private constructor() {
    /**
     * Looked up anew on each access rather than cached.
     */
    val currentUserSharedPrefs: SharedPreferences get() = UserSettings.getInstance().preferences

    companion object {
        @JvmStatic
        val instance = UserPreferences()
    }
}
