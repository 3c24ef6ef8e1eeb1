/*
 * Reports a failed task's exception and does nothing else: there is no retry and no message to the
 * user.
 */
package tasks

import app.core.AppGlobals
import com.google.android.gms.tasks.OnFailureListener

/** The failure listener of a Play services task ([kind] 20: the app-update check); the error is reported. */
class RequestListener(@JvmField val kind: Int) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        AppGlobals.reportException(exception)
    }
}
