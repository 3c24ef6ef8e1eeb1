package app.home.tabs

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class RxFunctionAdapter(@JvmField val caseId: Int, @JvmField val function: (Any?) -> Any?) : Consumer<Any>, Function<Any, ObservableSource<*>> {
    override fun accept(o: Any) {
        when (caseId) {
            // Every case id here does the same thing; the listed ids and the fallback both just
            // call function.
            7,
            8,
            9,
            10,
            11,
            12,
            13,
            14,
            15,
            16,
            17,
            18,
            19,
            20,
            21,
            22,
            23,
            24,
            26,
            27 -> function(o)
            else -> function(o)
        }
    }

    override fun apply(o: Any): ObservableSource<*> = when (caseId) {
        // Case 6 expects function to yield a List, handed on as the one item of a stream; every
        // other case expects a ObservableSource, and a result of another type throws ClassCastException.
        6 -> io.reactivex.rxjava3.core.Observable.just(function(o) as List<*>)
        else -> function(o) as ObservableSource<*>
    }
}
