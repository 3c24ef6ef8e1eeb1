/*
 * Wraps one lambda so it serves as an RxJava Consumer, which discards the result, and as a
 * Function, which casts the result by mode.
 */
package app.gallery

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class FunctionConsumer(val mode: Int, val function: (Any?) -> Any?) : Function<Any, Any>, Consumer<Any> {
    override fun accept(obj: Any) {
        function(obj)
    }

    // Mode 6 yields a Pair, every other mode a ObservableSource
    override fun apply(obj: Any): Any = when (mode) {
        // A result of the wrong type fails this cast with a ClassCastException.
        6 -> function(obj) as Pair<*, *>
        else -> function(obj) as ObservableSource<*>
    }
}
