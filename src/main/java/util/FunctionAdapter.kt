/*
 * Adapts a Kotlin function to RxJava's Consumer.
 */
package util

import io.reactivex.functions.Consumer

/** Hands each value to [function], for an Rx consumer slot ([kind] 1: the RxJava error handler). */
class FunctionAdapter(@JvmField val kind: Int, @JvmField val function: (Any?) -> Any?) : Consumer<Any?> {

    override fun accept(value: Any?) {
        // The function's return value is ignored.
        function(value)
    }
}
