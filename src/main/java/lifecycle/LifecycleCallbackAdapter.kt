/*
 * Forwards only activity resume and pause events to a [LifecycleCallbacks], which keeps its list
 * of resumed activities from them. All other lifecycle events are ignored. The list only fills
 * once this adapter is registered with the Application.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Registers [LifecycleCallbacks] with the application. */
class LifecycleCallbackAdapter(@JvmField val callbacks: LifecycleCallbacks) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        callbacks.onResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        callbacks.onPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
