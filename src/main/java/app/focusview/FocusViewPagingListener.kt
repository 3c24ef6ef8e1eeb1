package app.focusview

import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import analytics.FeedSource
import analytics.AnalyticsTracker
import paging.PagedDataObserver as PagingListener

/**
 * PagingListener implementation that lets ViewModel know in which state the pagination data is
 */
class FocusViewPagingListener constructor(val viewModel: FocusViewViewModel, val feedSource: FeedSource?) : PagingListener() {

    fun onLoadMoreStarted() {
        viewModel.isPending = true
        // State 3 marks loading more, unlike state 4 for a first load.
        viewModel.photoState.setValue(StateResult(3, null))
    }

    override fun onLoading() {
        viewModel.isPending = true
        viewModel.photoState.setValue(StateResult.Companion.ofState4(null))
    }

    override fun onRefreshed(items: List<*>) {
        // Photos whose user is banned or deleted are dropped; a null user keeps the photo.
        val filteredItems = items.filterIsInstance<Photo>().filter { it.user?.isBannedOrDeleted != true}
        viewModel.photoState.setValue(StateResult.Companion.ofState1(filteredItems))
        AnalyticsTracker.trackPhotos(filteredItems, feedSource)
        // isPending is cleared only after state and tracking are posted, so loadNextPageIfNeeded
        // cannot start a load in between.
        viewModel.isPending = false
    }

    override fun onAppended(appendedItems: List<*>) {
        val items = appendedItems.filterIsInstance<Photo>().filter { it.user?.isBannedOrDeleted != true}
        viewModel.photoState.setValue(StateResult.Companion.ofState6(items))
        AnalyticsTracker.trackPhotos(items, feedSource)
        viewModel.isPending = false
    }

    override fun onError(throwable: Throwable?) {
        // A failed load posts the failed state, which ends the loading, and clearing isPending lets
        // the next scroll retry.
        viewModel.photoState.setValue(StateResult.Companion.ofState5(throwable))
        viewModel.isPending = false
    }
}
