/*
 * Adapts a plain function into a LiveData Observer. The function's return value is ignored.
 */
package common

import androidx.lifecycle.Observer

/** Hands each value to [function] (a screen's observer, [kind] naming it). */
class ActivableObserver(@JvmField val kind: Int, @JvmField val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
