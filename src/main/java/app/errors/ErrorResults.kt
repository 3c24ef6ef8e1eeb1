package app.errors

import app.reactive.ResultStream
import io.reactivex.rxjava3.core.Observable

/** The failed stream that a mapper hands on when a response holds no data. */
object ErrorResults {

    /** A stream that fails at once with [message]. */
    @JvmStatic
    fun error(message: String): Observable<Any> = ResultStream.error(message)
}
