package app.stats

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A flatMap step of the stats screen's request pipelines ([StatsViewModel]): hands each value to
 * [function], a response check or mapper, and goes on with the stream that it returns. [kind] only
 * names the step.
 */
class StatsFlatMap(private val kind: Int, private val function: (Nothing) -> Any?) : Function<Any, ObservableSource<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> = (function as (Any?) -> Any?).invoke(value) as ObservableSource<Any>
}
