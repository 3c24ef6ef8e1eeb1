/*
 * Wraps a message in an Exception and returns it as an RxJava 3 Observable that fails as soon as
 * it is subscribed.
 */
package errors

import io.reactivex.rxjava3.core.Observable

/** Failed streams with a message, for steps whose response was not what they expected. */
object ErrorHelper {

    @JvmStatic
    fun <T : Any> errorObservable(message: String): Observable<T> = Observable.error(Exception(message))
}
