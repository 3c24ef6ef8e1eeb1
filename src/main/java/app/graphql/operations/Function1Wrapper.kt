/*
 * Adapts one Kotlin function to RxJava's Consumer and Function interfaces, so the same lambda can
 * serve either role.
 */
package app.graphql.operations

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class Function1Wrapper(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : Consumer<Any>, Function<Any, ObservableSource<*>> {
    override fun accept(p0: Any) {
        // Every kind value reaches the else branch, and the function's result is discarded.
        when (kind) {
            else -> function(p0)
        }
    }

    override fun apply(p0: Any): ObservableSource<*> {
        // The result is cast, so a function that returns a non-ObservableSource throws
        // ClassCastException here.
        return when (kind) {
            else -> function(p0) as ObservableSource<*>
        }
    }
}
