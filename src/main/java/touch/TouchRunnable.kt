/*
 * Runs one of two UI actions, chosen by kind, casting the untyped target and value only when it
 * runs.
 */
package touch

import android.view.View
import messenger.MessengerJsBridge
import tooltip.TooltipController

/**
 * A task posted to the UI thread; [kind] picks what it does: 11 shows [value] as the title of the
 * messenger bridge's ([target]) activity; 9 shows the tooltip [value] at the anchor view [target].
 */
class TouchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {

    override fun run() {
        // Any other kind does nothing; a target or value of the wrong type fails its cast when the
        // task runs.
        when (kind) {
            // When the bridge has no activity, the title is left as it is.
            11 -> (target as MessengerJsBridge).activity?.title = value as String?
            9 -> (value as TooltipController).show(target as View)
        }
    }
}
