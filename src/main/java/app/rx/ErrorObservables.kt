package app.rx

import io.reactivex.Observable

/**
 * An Observable that fails at once with this message (RxJava 2, as the stats pipelines that the
 * GraphQL result mappers feed are); the mappers return it when a response lacks its data.
 */
fun String.toErrorObservable(): Observable<Nothing> = Observable.error(Exception(this))
