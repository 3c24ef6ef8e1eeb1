/*
 * Tracks, in a shared list, the activities that are currently between resume and pause.
 */
package lifecycle

import android.app.Activity

/** Per-activity callbacks that ViewerApp registers through a [LifecycleCallbackAdapter]; it keeps the activities that are resumed. */
class LifecycleCallbacks {

    @JvmField
    val resumed = ArrayList<Activity>()

    fun onResumed(activity: Activity) {
        resumed.add(activity)
    }

    fun onPaused(activity: Activity) {
        // remove drops one matching entry. An activity paused without a recorded resume leaves the
        // list unchanged.
        resumed.remove(activity)
    }
}
