/*
 * A process-wide singleton that forwards each value passed to onTick to every current observer of
 * ticks. timerSubscription is a public field that callers set and dispose.
 */
package refresh

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The app's 30-second refresh clock, started once per process by RootActivity; screens that
 * refresh on it observe [ticks].
 */
class RefreshTimer {

    @JvmField
    var timerSubscription: Disposable? = null

    /**
     * A PublishSubject keeps no history, so a late subscriber gets only later ticks.
     */
    @JvmField
    val ticks: PublishSubject<Long> = PublishSubject.create()

    fun onTick(tick: Long) {
        ticks.onNext(tick)
    }

    companion object {
        private val timer = RefreshTimer()

        @JvmStatic
        fun get(): RefreshTimer = timer
    }
}
