/*
 * Turns a SwipeRefreshLayout's refresh listener into an Observable of Unit.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.reactivex.rxjava3.core.Observable

/**
 * The pull-to-refresh gestures of [layout] as a stream: each pull emits once. The layout holds
 * one listener, so the latest subscriber receives the events; disposing removes it.
 */
class SwipeRefreshEvents(private val layout: SwipeRefreshLayout) {

    /**
     * Each subscription installs a new listener on the layout, replacing whichever one was set
     * before.
     */
    val refreshes: Observable<Unit> = Observable.create { emitter ->
        layout.setOnRefreshListener { emitter.onNext(Unit) }
        emitter.setCancellable { layout.setOnRefreshListener(null) }
    }
}
