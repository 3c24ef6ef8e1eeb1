/*
 * Turns coroutine Flows into cold RxJava 3 Observables. Each subscription launches its own
 * collection in GlobalScope on the Unconfined dispatcher, so values arrive on whatever thread the
 * flow resumes on. Disposing the subscription cancels that job. from and wrap are aliases of
 * toObservable, and both count formatters widen to Long and forward to app.core.formatCount.
 */
package app.rx

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Bridges coroutine flows, such as an Apollo call's toFlow(), to RxJava 3 streams; formats counts for the lists. */
object RxUtils {

    /**
     * Emits each value of [flow], then completes; an exception of the flow becomes the error.
     * Disposing cancels the collection.
     */
    @JvmStatic
    @OptIn(DelicateCoroutinesApi::class)
    fun <T : Any> toObservable(flow: Flow<T>): Observable<T> = Observable.create { emitter ->
        val job = GlobalScope.launch(Dispatchers.Unconfined) {
            // CancellationException is caught before Throwable, so a cancel caused by disposal is
            // not turned into an error.
            try {
                flow.collect { emitter.onNext(it) }
                emitter.onComplete()
            } catch (e: CancellationException) {
                // disposed: nothing is delivered
            } catch (e: Throwable) {
                // tryOnError drops the error once the subscriber has disposed, where onError would
                // send it to the global RxJavaPlugins handler.
                emitter.tryOnError(e)
            }
        }
        // With Unconfined, a flow that never suspends has already finished inside launch before
        // this line runs, and cancelling a finished job does nothing.
        emitter.setCancellable { job.cancel() }
    }

    @JvmStatic
    fun <T : Any> from(flow: Flow<T>): Observable<T> = toObservable(flow)

    @JvmStatic
    fun <T : Any> wrap(flow: Flow<T>): Observable<T> = toObservable(flow)

    /** Counts as the user lists show them: 999, 1.5 K, 2.3 M (app.core.formatCount). */
    @JvmStatic
    fun formatCount(count: Int): String = app.core.formatCount(count.toLong())

    /** Counts as the stats screens show them (the same format). */
    @JvmStatic
    fun formatNumber(count: Int): String = formatCount(count)
}
