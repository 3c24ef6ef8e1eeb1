/*
 * Wraps a plain Kotlin function as an RxJava 3 flatMap function.
 */
package app.rx

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A step of a feed pipeline (`flatMap`): [function] maps a value to the stream that follows it,
 * such as a response check or a page mapper. [kind] tells the steps of one pipeline apart.
 */
class RxStep(private val kind: Int, private val function: (Any?) -> Any?) : Function<Any, ObservableSource<Any>> {

    /**
     * Only the type argument goes unchecked. A function that returns something other than an
     * ObservableSource fails with ClassCastException when apply runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> = function(value) as ObservableSource<Any>
}
