/*
 * Click handler for the push notification screen, with the action chosen by index. Index 0 opens
 * the system notification settings for this app, and any other index asks the view model to fetch
 * the subscriptions again.
 */
package com.ixnoto.viewer.settings.notifications

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import app.core.AppGlobals

class FragmentClickListener(private val fragment: PushNotificationsFragment, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                // Before Android O the settings screen reads the package and uid from these
                // literal extras; from O on it reads Settings.EXTRA_APP_PACKAGE.
                val intent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra("app_package", AppGlobals.context.packageName)
                putExtra("app_uid", AppGlobals.context.applicationInfo.uid)
            }
        } else {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, AppGlobals.context.packageName)
            }
        }

        // This is started through the host activity with the fragment's requestCode. It does
        // nothing if the fragment is detached.
        fragment.activity?.startActivityForResult(intent, fragment.requestCode)

            }
            else -> {
                fragment.viewModel.fetchNotificationSubscriptions()
            }
        }
    }
}
