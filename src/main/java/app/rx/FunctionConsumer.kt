/*
 * Adapts a Kotlin function to an RxJava 3 Consumer: it calls the function with each value and
 * discards what it returns.
 */
package app.rx

import io.reactivex.rxjava3.functions.Consumer

/** Hands each value (or error) of a subscription to [function]; [kind] names the caller's step. */
class FunctionConsumer(@JvmField val kind: Int, @JvmField val function: (Any?) -> Any?) : Consumer<Any> {
    override fun accept(value: Any) {
        function(value)
    }
}
