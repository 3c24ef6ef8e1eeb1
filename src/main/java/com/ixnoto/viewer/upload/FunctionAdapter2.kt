/*
 * Wraps one Kotlin function so RxJava can use it as a Function that returns an ObservableSource,
 * as a Consumer, or as a Predicate. Every branch of every method calls the same function with the
 * incoming value, so type never changes which call is made. Each result is cast to the return type
 * RxJava expects.
 */
package com.ixnoto.viewer.upload

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class FunctionAdapter2(
    // Selects which callback body runs.
    @JvmField val type: Int,
    @JvmField val function: Function1<Any?, Any?>
) : Function<Any, ObservableSource<*>>, Consumer<Any>, Predicate<Any> {

    override fun apply(o: Any): ObservableSource<*> {
        return when (type) {
            // The result is cast, so the function must return an ObservableSource, or the cast fails.
            0, 3, 4, 12, 21, 27 -> function.invoke(o) as ObservableSource<*>
            else -> function.invoke(o) as ObservableSource<*>
        }
    }

    override fun accept(o: Any) {
        when (type) {
            1 -> function.invoke(o)
            5 -> function.invoke(o)
            6 -> function.invoke(o)
            14 -> function.invoke(o)
            15 -> function.invoke(o)
            16 -> function.invoke(o)
            else -> function.invoke(o)
        }
    }

    override fun test(o: Any): Boolean {
        // The function must return a Boolean here, or the cast throws ClassCastException.
        return function.invoke(o) as Boolean
    }
}
