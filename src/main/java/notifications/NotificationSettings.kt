/*
 * Reports whether the app may post notifications by asking NotificationManagerCompat with the
 * app-wide context from AppGlobals.
 */
package notifications

import androidx.core.app.NotificationManagerCompat
import app.core.AppGlobals

object NotificationSettings {

    /** Whether the user lets the app post notifications. */
    @JvmStatic
    fun isEnabled(): Boolean = NotificationManagerCompat.from(AppGlobals.getContext()).areNotificationsEnabled()
}
