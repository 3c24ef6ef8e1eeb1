/*
 * Watches downward scrolls of a linear list and emits the next page number once the last visible
 * row is near the end; the caller loads that page and then clears isLoading or sets isLastPage.
 */
package pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Asks for the next page when a list scrolled down near its end: a load-more event (the page
 * number) is emitted once, then none until [isLoading] is reset, and none after [isLastPage].
 */
class RecyclerViewPaginator private constructor() : RecyclerView.OnScrollListener() {
    var isLoading = false
    var isLastPage = false
    var currentPage = 1

    private val events = PublishSubject.create<Int>()

    val loadMoreEvents: Observable<Int> get() = events

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // An upward or zero scroll, a load in progress, or a reached end emits nothing.
        if (dy <= 0 || isLoading || isLastPage) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With 20 rows and THRESHOLD 2, the event fires once row 18 or a later row is the last
        // visible one.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - THRESHOLD) {
            // Set before emitting so that scrolls during the load do not ask again; only the
            // caller resets it.
            isLoading = true
            // Because the count starts at 1, the first event carries page 2.
            currentPage++
            events.onNext(currentPage)
        }
    }

    companion object {
        /** How many rows before the end the next page is asked for. */
        const val THRESHOLD = 2

        @JvmStatic
        fun attach(recyclerView: RecyclerView): RecyclerViewPaginator =
            RecyclerViewPaginator().also { recyclerView.addOnScrollListener(it) }
    }
}
