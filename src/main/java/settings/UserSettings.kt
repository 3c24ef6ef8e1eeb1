/*
 * A singleton whose preferences file is chosen for the signed-in user on every access.
 * isRetrySnackbarSuppressed reads a flag from it that defaults to false.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import app.core.AppGlobals
import com.ixnoto.core.models.User

/** The signed-in user's settings on this device (one preferences file a user). */
class UserSettings private constructor() {

    /**
     * Example: user id 42 reads user_settings_42, and with no current user the name is
     * user_settings_0.
     */
    val preferences: SharedPreferences
        get() = AppGlobals.getContext().getSharedPreferences(
            "user_settings_" + (User.getCurrentUser()?.id ?: 0), Context.MODE_PRIVATE
        )

    /** Whether the user turned off the feed's retry snackbar. */
    fun isRetrySnackbarSuppressed(): Boolean = preferences.getBoolean(KEY_SUPPRESS_RETRY_SNACKBAR, false)

    companion object {
        const val KEY_SUPPRESS_RETRY_SNACKBAR = "suppressRetrySnackbar"
        private val INSTANCE = UserSettings()

        @JvmStatic
        fun getInstance(): UserSettings = INSTANCE
    }
}
