/*
 * Holds RxJava's shared IO scheduler under two field names.
 */
package threads

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The background scheduler of the licensing requests. */
object WorkerSchedulers {
    @JvmField
    val IO: Scheduler = Schedulers.io()

    /**
     * The same instance as IO, not a second scheduler.
     */
    @JvmField
    val io: Scheduler = IO
}
