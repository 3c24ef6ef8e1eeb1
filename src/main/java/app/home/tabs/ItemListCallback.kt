package app.home.tabs

import app.diskcache.Identifiable
import com.ixnoto.core.rest.PhotoFeedLoader

/**
 * One callback type serving the list listeners, picked by kind; target must be the matching type
 * (MembershipViewModel or PhotoFeedLoader) or the casts throw. The upload list's kind
 * (PHOTO_UPLOAD_INDEX, an ActionDispatcher over the upload view model) has no caller; its branches
 * were taken out.
 */
class ItemListCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) {
    fun onItemsInserted(
        itemList: ArrayList<*>,
        appendedItems: ArrayList<*>,
    ) {
        when (kind) {
            PHOTO_FEED_INDEX -> {
                val feedLoader = target as PhotoFeedLoader
                val results =
                    feedLoader.applyFilter(appendedItems.filterIsInstance<Identifiable>())
                // attemptCount grows by the filtered count, not the raw count, so it tracks only
                // items the tracker holds.
                feedLoader.attemptCount +=
                    results.size
                feedLoader.tracker.insertItems(
                    results,
                )
                PhotoFeedLoader.retry(feedLoader)
            }
        }
    }

    fun onItemsChanged(
        data: ArrayList<*>,
        state: ArrayList<*>,
    ) {

    }

    fun onItemsRemoved(itemList: ArrayList<*>, removedItems: ArrayList<*>) {
        when (kind) {
            PHOTO_FEED_INDEX -> {
                val feedLoader = target as PhotoFeedLoader
                val results =
                    feedLoader.applyFilter(
                        removedItems.filterIsInstance<Identifiable>(),
                    )
                // Mirrors the insert path, subtracting only the items that pass the filter.
                feedLoader.attemptCount -=
                    results.size
                feedLoader.tracker.removeItems(
                    results,
                )
                // A removal resets retryCount before retry, unlike an insert.
                feedLoader.retryCount = 0
                PhotoFeedLoader.retry(feedLoader)
            }
        }
    }

    fun onItemsMoved(items: ArrayList<*>, key: ArrayList<*>) {

    }

    fun onItemsUpdated(itemList: List<*>, appendedItems: ArrayList<*>, removedItems: ArrayList<*>) {
        when (kind) {
            // Only emptiness is kept; an empty list sets hasRenviRio to false.
            LIKED_LIST_INDEX -> {
                (target as MembershipViewModel).hasRenviRio = itemList.isNotEmpty()
            }
            PHOTO_FEED_INDEX -> {
                val feedLoader = target as PhotoFeedLoader
                // A full replace ends loading and sets attemptCount to the filtered size, e.g. 10
                // items with 7 passing gives 7.
                feedLoader.loading = false
                val results =
                    feedLoader.applyFilter(itemList.filterIsInstance<Identifiable>())
                feedLoader.tracker.replaceItems(
                    results,
                )
                feedLoader.retryCount = 0
                feedLoader.attemptCount = results.size
                PhotoFeedLoader.retry(feedLoader)
            }
            else -> {}
        }
    }

    companion object {
        const val LIKED_LIST_INDEX = 0

        const val PHOTO_FEED_INDEX = 1

        const val PHOTO_UPLOAD_INDEX = 2
    }
}
