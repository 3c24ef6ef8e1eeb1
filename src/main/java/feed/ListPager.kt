/*
 * Tracks how far a list screen has paged and forwards each loaded page to the screen. Constructing
 * a ListPager registers it as the screen's pager, replacing any earlier one. The status lives in
 * the pager until feedViewModel is set, and in the view model after that.
 */
package feed

import androidx.lifecycle.ViewModel
import explore.ExploreListScreen

/**
 * The pager of a list screen: it registers with [screen], keeps how far the list was loaded in [pagingStatus] (held
 * by [feedViewModel] once there is one, so it outlives the screen's view) and hands each page that came in to the
 * screen.
 */
class ListPager(private val screen: ExploreListScreen, firstPage: Int, cursor: String?) {

    /** How far a list was loaded: the last [page] (-1 before the first), its [cursor], and whether [hasMore] follow. */
    class PagingStatus(var page: Int, var cursor: String?) {
        var hasMore = true
    }

    private val initialStatus = PagingStatus(firstPage, cursor)

    var feedViewModel: FeedViewModel? = null

    val pagingStatus: PagingStatus
        get() {
            val viewModel = feedViewModel ?: return initialStatus
            // On first access with a view model, this pager's initial status is stored there. A
            // later pager with the same view model reuses that stored status and ignores its own
            // firstPage and cursor.
            return viewModel.pagingStatus ?: initialStatus.also { viewModel.pagingStatus = it }
        }

    init {
        screen.listPager = this
    }

    fun onPageLoaded(page: Int, hasMore: Boolean) {
        // Both writes go to the same object through the getter. The cursor is not updated here.
        pagingStatus.page = page
        pagingStatus.hasMore = hasMore
        // The screen is told only after the status is updated, so it reads the new page and
        // hasMore.
        screen.onPageSelected(page)
    }
}

/** What a list screen keeps across its views: its pager's status. */
class FeedViewModel : ViewModel() {
    var pagingStatus: ListPager.PagingStatus? = null
}
