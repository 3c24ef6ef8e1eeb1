package app.explore

import io.reactivex.rxjava3.core.ObservableSource as q_2
import io.reactivex.rxjava3.functions.Consumer as f_2
import io.reactivex.rxjava3.functions.Function as n_2

/**
 * Wraps a Kotlin function so it can be passed where a consumer or a mapping function is expected.
 */
class RxFunctionAdapter(val branch: Int, val function: (Any?) -> Any?) : f_2<Any>, n_2<Any, q_2<*>>
{
    override fun accept(param: Any)
    {
        function(param)
    }

    /**
     * The function's result is cast to q_2, so a function returning anything else throws
     * ClassCastException here.
     */
    override fun apply(param: Any): q_2<*>
    {
        return function(param) as q_2<*>
    }
}
