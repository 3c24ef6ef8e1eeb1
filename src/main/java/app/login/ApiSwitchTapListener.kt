/*
 * Opens an API-environment switch dialog when the attached view gets five taps within two seconds.
 * Each click records an uptime timestamp in a five-slot window, and only the oldest of the five is
 * compared with the current time. The non-cancelable dialog's confirm button hands off to
 * DialogClickHandler kind 0, telling it whether the app is on production now. After the dialog
 * opens, the window is zeroed, so a fresh run of five taps is needed.
 */
package app.login

import android.os.SystemClock
import android.view.View
import app.gallery.detail.DialogClickListener
import app.session.ApiEnvironment
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R
import com.ixnoto.viewer.login.LoginFragment
import dialogs.AlertDialogBuilder

class ApiSwitchTapListener(
    val fragment: LoginFragment,
) : View.OnClickListener {
    val intervalMs: Long = 2000
    /**
     * Oldest tap is at index 0 and newest at index 4; a zero means an empty slot.
     */
    val tapTimes: LongArray = LongArray(5)

    override fun onClick(view: View?) {
        // Shift left, drop old
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.size - 1)

        // Save new press
        tapTimes[tapTimes.size - 1] = SystemClock.uptimeMillis()

        // For example, taps at 1000, 1400, 1800, 2300 and 2900 ms give 2900 - 1000 = 1900, which
        // is within 2000, so the dialog opens.
        if (SystemClock.uptimeMillis() - tapTimes[0] <= intervalMs) {
            val currentApi = RestManager.getApiEnvironment()
            val isProduction = currentApi == ApiEnvironment.PRODUCTION
            val alertTitle = if (isProduction) {
                fragment.getString(R.string.app_revert_message)
            } else {
                fragment.getString(R.string.app_prod_content)
            }

            val builder = AlertDialogBuilder(fragment.requireContext(), 0)
            builder.setTitle(fragment.getString(R.string.api_switch_title))
            builder.setMessage(alertTitle)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.action_confirm, DialogClickHandler(isProduction, 0, fragment))
            builder.setNegativeButton(R.string.cancel, DialogClickListener(8))
            builder.show()

            // Clear the taps
            tapTimes.fill(0)
        }
    }
}
