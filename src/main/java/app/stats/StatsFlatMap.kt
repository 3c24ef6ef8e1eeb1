/*
 * Wraps an untyped function as an RxJava 3 flatMap step: its result continues the stream, and an
 * RxJava 2 Observable is bridged through a buffered Flowable.
 */
package app.stats

import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * A flatMap step of the stats screen's request pipelines ([StatsViewModel]): hands each value to
 * [function], a response check or mapper, and goes on with the stream that it returns. [kind] only
 * names the step. The GraphQL result mappers answer RxJava 2 streams, which go on as RxJava 3's.
 */
class StatsFlatMap(private val kind: Int, private val function: (Nothing) -> Any?) : Function<Any, ObservableSource<Any>> {

    /**
     * Typed to take Nothing so any lambda fits, the function is cast to take Any? for the call;
     * any other result must be an RxJava 3 source, or the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any> = when (val next = (function as (Any?) -> Any?).invoke(value)) {
        is io.reactivex.Observable<*> -> Observable.fromPublisher((next as io.reactivex.Observable<Any>).toFlowable(BackpressureStrategy.BUFFER))
        else -> next as ObservableSource<Any>
    }
}
