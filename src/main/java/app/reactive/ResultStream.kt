/*
 * Static shortcuts so that Java callers can build a one-value stream or an at-once failing stream
 * in a single call.
 */
package app.reactive

import io.reactivex.rxjava3.core.Observable

/** The values and failures that the feed mappers hand on, as RxJava 3 streams. */
object ResultStream {

    /**
     * Emits value once, then completes; the T : Any bound keeps nulls out, which RxJava 3 streams
     * reject.
     */
    @JvmStatic
    fun <T : Any> just(value: T): Observable<T> = Observable.just(value)

    /** A stream that fails at once with [message]. */
    @JvmStatic
    fun <T : Any> error(message: String): Observable<T> = Observable.error(IllegalStateException(message))
}
