/*
 * Sends the user from a snackbar action to this app's page in the system notification settings.
 */
package actions

import android.content.Intent
import android.provider.Settings
import android.view.View

/** The action of a snackbar ([mode] 1: the "notifications are off" reminder opens the app's notification settings). */
class ActionClickListener(@JvmField val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        // The new-task flag lets the view's context start this screen even when that context is
        // not an activity.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
