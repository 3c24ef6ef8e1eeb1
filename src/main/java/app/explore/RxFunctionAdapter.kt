package app.explore

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

/**
 * Wraps a Kotlin function so it can be passed where a consumer or a mapping function is expected.
 */
class RxFunctionAdapter(val branch: Int, val function: (Any?) -> Any?) : Consumer<Any>, Function<Any, ObservableSource<*>>
{
    override fun accept(param: Any)
    {
        function(param)
    }

    /**
     * The function's result is cast to ObservableSource, so a function returning anything else throws
     * ClassCastException here.
     */
    override fun apply(param: Any): ObservableSource<*>
    {
        return function(param) as ObservableSource<*>
    }
}
