/*
 * Adapts a Kotlin function to RxJava's Function so it can map stream items.
 */
package functions

import io.reactivex.functions.Function

/** Hands each item of an Rx stream to [function] and passes its result on ([kind] 23: ViewerApp's start stream). */
class FunctionWrapper(@JvmField val kind: Int, @JvmField val function: (Any?) -> Any?) : Function<Any?, Any?> {

    /**
     * Rx rejects null items, so a null result is passed on as Unit.
     */
    override fun apply(item: Any): Any = function(item) ?: Unit
}
