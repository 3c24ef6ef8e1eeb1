package touch

import messenger.MessengerJsBridge

/**
 * A task posted to the UI thread; [kind] picks what it does: 11 shows [value] as the title of the
 * messenger bridge's ([target]) activity.
 */
class TouchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {

    override fun run() {
        when (kind) {
            11 -> (target as MessengerJsBridge).activity?.title = value as String?
        }
    }
}
