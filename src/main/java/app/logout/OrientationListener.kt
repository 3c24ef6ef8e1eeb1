/*
 * Logs each change of the default display's rotation to Crashlytics and keeps the last seen
 * rotation in viewerApp.activityCount, so repeated callbacks with an unchanged rotation log
 * nothing.
 */
package app.logout

import android.view.OrientationEventListener
import com.ixnoto.viewer.ViewerApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

class OrientationListener(val viewerApp: ViewerApp) :
    OrientationEventListener(viewerApp, 3) {
    override fun onOrientationChanged(i: Int) {
        val viewerApp: ViewerApp = this.viewerApp
        // The display's rotation is compared instead of the sensor angle i.
        val rotation = viewerApp.windowManager!!.defaultDisplay
            .rotation

        if (rotation != viewerApp.activityCount) {
            val sb = StringBuilder()
            sb.append("Device rotated from ")
            sb.append(viewerApp.activityCount)
            sb.append(" to ")
            sb.append(rotation)
            FirebaseCrashlytics.getInstance().log(sb.toString())

            viewerApp.activityCount = rotation
        }
    }
}
