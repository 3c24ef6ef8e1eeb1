/*
 * A thin forwarder to the app's fragment host navigator.
 */
package helpers

import android.app.Activity
import android.os.Bundle
import android.view.View

/** Opens a screen in the app's fragment host ([com.ixnoto.components.activities.Navigator]), with [sharedView] as its shared element. */
object Navigator {
    /**
     * The shared view comes before the options in the forwarded call, unlike in this signature.
     */
    fun startFragment(activity: Activity?, fragment: Class<*>, args: Bundle?, options: Bundle?, sharedView: View?) =
        com.ixnoto.components.activities.Navigator.navigate(activity, fragment, args, sharedView, options)
}
