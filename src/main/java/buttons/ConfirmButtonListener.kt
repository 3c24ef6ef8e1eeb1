/*
 * On any click, whatever kind and button, asks the activity's updateManager to complete the
 * downloaded update.
 */
package buttons

import android.content.DialogInterface
import app.update.AppUpdateActivity

/** The positive button of a dialog ([kind] 4: the downloaded update is installed, which restarts the app). */
class ConfirmButtonListener(@JvmField val kind: Int, @JvmField val activity: AppUpdateActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.updateManager.completeUpdate()
    }
}
