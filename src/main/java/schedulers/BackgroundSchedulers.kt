/*
 * Exposes RxJava's io scheduler to Java as a field under two names, io and IO, which hold the same
 * instance.
 */
package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler for background work (network, disk). */
object BackgroundSchedulers {

    @JvmField
    val io: Scheduler = Schedulers.io()

    @JvmField
    val IO: Scheduler = io
}
