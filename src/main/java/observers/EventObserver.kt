/*
 * Adapts a lambda to a LiveData Observer and passes each value to it, null included.
 */
package observers

import androidx.lifecycle.Observer

/** Runs [onEvent] for each event a screen observes. */
class EventObserver(private val onEvent: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onEvent(value)
    }
}
