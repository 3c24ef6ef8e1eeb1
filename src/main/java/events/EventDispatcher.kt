/*
 * Sends any event object to the registered lambdas, either synchronously or later on the main
 * looper. getInstance returns the one process-wide instance.
 */
package events

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/** The app's events to whoever registered for them: at once, or later on the main thread. */
class EventDispatcher {
    /**
     * Copy-on-write, so a listener can register or unregister while an event is being delivered
     * without breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()
    private val main = Handler(Looper.getMainLooper())

    fun register(listener: (Any) -> Unit) {
        listeners.add(listener)
    }

    fun unregister(listener: (Any) -> Unit) {
        // Removal compares references, so the same lambda object that was registered must be
        // passed in.
        listeners.remove(listener)
    }

    /** Hands [event] to the listeners: on the main thread later when [later], else now. */
    fun post(event: Any, later: Boolean) {
        // With later false, listeners run on the caller's thread before post returns.
        if (later) main.post { deliver(event) } else deliver(event)
    }

    private fun deliver(event: Any) = listeners.forEach { it(event) }

    companion object {
        private val instance = EventDispatcher()

        @JvmStatic
        fun getInstance(): EventDispatcher = instance
    }
}
