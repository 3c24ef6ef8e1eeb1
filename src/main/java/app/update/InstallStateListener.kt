/*
 * Watches install states of a Play in-app update and asks the activity for its install prompt each
 * time a state reports the download done; other states are ignored.
 */
package app.update

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/** Follows a flexible update of [activity]: once it is downloaded, the user is asked to install it. */
class InstallStateListener(@JvmField val activity: AppUpdateActivity) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateDialog()
        }
    }
}
