/*
 * Wraps a plain Kotlin function so that it can serve as a mapping function or a consumer in both
 * RxJava 2 and RxJava 3 chains. The result of apply is cast to a type chosen by caseIndex.
 */
package com.ixnoto.viewer.upload

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.Pair
import io.reactivex.rxjava3.functions.Consumer as Consumer3
import io.reactivex.rxjava3.functions.Function as Function3

/** Adapts a Kotlin function to RxJava's [Function] and [Consumer]; [caseIndex] selects the result type of [apply]. */
class FunctionAdapter3(val caseIndex: Int, val function: Function1<Any?, Any?>) : Function<Any, Any>, Consumer<Any>, Function3<Any, Any>, Consumer3<Any> {
    /**
     * The cast fails with a ClassCastException when the wrapped function returns a different type
     * than caseIndex expects.
     */
    override fun apply(t: Any): Any {
        return when (caseIndex) {
            1 -> {
                function.invoke(t) as ObservableSource<*>
            }
            5 -> {
                function.invoke(t) as ObservableSource<*>
            }
            7 -> {
                function.invoke(t) as ObservableSource<*>
            }
            8 -> {
                function.invoke(t) as ObservableSource<*>
            }
            // Index 11 is the one AiDataFetchCallable uses, where the function yields a
            // path/AiData pair.
            11 -> {
                function.invoke(t) as Pair<*, *>
            }
            15 -> {
                function.invoke(t) as ObservableSource<*>
            }
            else -> {
                // Every index not listed expects an Int result.
                function.invoke(t) as Int
            }
        }
    }

    /**
     * Used as a consumer, the wrapped function's result is discarded.
     */
    override fun accept(t: Any) {
        function.invoke(t)
    }
}
