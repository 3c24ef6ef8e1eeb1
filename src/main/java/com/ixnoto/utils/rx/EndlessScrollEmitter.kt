package com.ixnoto.utils.rx

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ixnoto.greedolayout.GreedoLayoutManager

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Emits increasing page numbers through pageSubject when scrolling nears the end of the list;
 * pageSubject must be assigned before the first scroll event.
 */
class EndlessScrollEmitter : RecyclerView.OnScrollListener() {
    var visibleThreshold = 0
    var page = 0
    var previousTotal = 0
    var loading = false
    var wasTriggered = false
    lateinit var pageSubject: PublishSubject<Int>

    /** Whether a page is being loaded; no further page is asked for until this is cleared. */
    var isLoading: Boolean
        get() = loading
        @JvmName("setIsLoading") set(value) {
            loading = value
        }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        // Nothing is measured while a page is loading, so the trigger state stays frozen until
        // loading ends.
        if (loading) {
            // pagination in progress
            return
        }
        // Skip events with no scroll
        if (dy == 0 && dx == 0) return

        // Getting some info about current state of scrolling.
        val layoutManager = view.layoutManager
        val totalItemCount = layoutManager?.itemCount ?: 0
        val firstVisibleItem: Int
        when (layoutManager) {
            is LinearLayoutManager -> {
                firstVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
            is GreedoLayoutManager -> {
                // An empty Greedo layout reports -1, which still counts as reaching the end.
                firstVisibleItem = if (layoutManager.itemCount == 0)
                    -1
                else
                    layoutManager.firstVisiblePosition + layoutManager.childCount;
            }
            is StaggeredGridLayoutManager -> {
                val firstVisibleItemPosition = IntArray(layoutManager.spanCount)
                // The position array holds one entry per span; a smaller array would overflow it,
                // so fail early instead.
                if (firstVisibleItemPosition.size < layoutManager.spanCount) {
                    throw IllegalArgumentException(
                        "Provided int[]'s size must be more than or equal to span count. Expected:" + layoutManager.spanCount + ", array size:" + firstVisibleItemPosition.size
                    )
                }
                // Visible item position of each span
                layoutManager.findLastVisibleItemPositions(firstVisibleItemPosition)
                // The furthest position across all spans is used.
                firstVisibleItem = firstVisibleItemPosition.maxOrNull() ?: -1
            }
            else -> {
                throw IllegalArgumentException(
                    String.format(
                        "EndlessOnScrollObservable only works with %s or %s or %s",
                        "LinearLayoutManager", "GreedoLayoutManager", "StaggeredGridLayoutManager"
                    )
                )
            }
        }

        // Pagination fires when the first visible position plus the threshold reaches the last
        // index, e.g. first 17, threshold 2, total 20 gives 19 >= 19. An empty list gives total 0,
        // so any first position of -1 or more fires.
        val isLastItemReached = firstVisibleItem + visibleThreshold >= totalItemCount - 1

        // Fire the event once when the last item is reached; it is armed again
        // after totalItemCount has grown or the end of the list was left.
        if (isLastItemReached && wasTriggered && totalItemCount > previousTotal) {
            // A fired trigger re-arms only once the item count has grown past the count recorded
            // when it fired.
            wasTriggered = false
        } else if (isLastItemReached && !wasTriggered) {
            wasTriggered = true
            previousTotal = totalItemCount
            if (!loading) {
                // start the pagination
                page++
                pageSubject.onNext(page);
                // Further scroll events are ignored until loading is cleared outside this
                // listener, so one page is requested per load.
                loading = true;
            }
        } else if (!isLastItemReached) {
            wasTriggered = false
        }

    }

    companion object {
        /**
         * A listener added to [recyclerView] that has page 1 loading and asks for each next page
         * once 5 items remain below the last visible one.
         */
        @JvmStatic
        fun create(recyclerView: RecyclerView): EndlessScrollEmitter = EndlessScrollEmitter().apply {
            visibleThreshold = 5
            page = 1
            pageSubject = PublishSubject.create()
            loading = true
            recyclerView.addOnScrollListener(this)
        }

        @JvmStatic
        fun fromRecyclerView(recyclerView: RecyclerView): EndlessScrollEmitter = create(recyclerView)
    }
}
