/*
 * Wraps an EndlessScrollEmitter built on the list: isLoading reads and writes the emitter's flag,
 * and the emitter's page subject is exposed as an RxJava 2 Observable.
 */
package pagination

import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.utils.rx.EndlessScrollEmitter
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

/**
 * Asks for the next page when a list is scrolled near its end ([EndlessScrollEmitter]), as RxJava 2
 * events; none is asked for while [isLoading].
 */
class ScrollPaginator private constructor(private val emitter: EndlessScrollEmitter) {

    var isLoading: Boolean
        get() = emitter.loading
        set(value) {
            emitter.loading = value
        }

    /**
     * The RxJava 3 subject crosses into RxJava 2 through a Flowable, which buffers any page
     * numbers a slow subscriber has not yet taken.
     */
    val loadMoreEvents: Observable<Int>? =
        Observable.fromPublisher(emitter.pageSubject.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER))

    companion object {
        @JvmStatic
        fun attach(recyclerView: RecyclerView): ScrollPaginator = ScrollPaginator(EndlessScrollEmitter.create(recyclerView))
    }
}
