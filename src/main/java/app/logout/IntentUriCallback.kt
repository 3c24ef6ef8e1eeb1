/*
 * Finishes opening the target screen after an incoming link is resolved. One public constructor
 * selects kind 0 for a resolved Uri and the other selects kind 1 for a failure. Either way the
 * same intent goes to the activity's launch method, but on success only if the activity handles
 * the link.
 */
package app.logout

import android.content.Intent
import android.net.Uri
import app.core.printStackTraceWithCaller
import com.ixnoto.viewer.RootActivity

class IntentUriCallback private constructor(
    val kind: Int,
    val intent: Intent,
    val activity: RootActivity
) : Function1<Any?, Unit> {

    // Handles the resolved link
    constructor(intent: Intent, activity: RootActivity) : this(0, intent, activity)

    // Handles a failure while resolving the link
    constructor(activity: RootActivity, intent: Intent) : this(1, intent, activity)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val uri = o as Uri?
                intent.data = uri
                // The Uri set just above is read back and must be non-null, or this line throws.
                val data = intent.data!!
                if (activity.handleDeepLink(data)) {
                    activity.launchTargetActivity(intent)
                }
            }
            else -> {
                val throwable = o as Throwable
                throwable.printStackTraceWithCaller()
                activity.launchTargetActivity(intent)
            }
        }
    }
}
