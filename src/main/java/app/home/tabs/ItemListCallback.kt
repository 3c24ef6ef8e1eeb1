package app.home.tabs

import app.callbacks2.ActionDispatcher
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.viewer.upload.PhotoUploadItem
import com.ixnoto.viewer.upload.PhotoUploadViewModel
import java.util.Collections

/**
 * One callback type serving three listeners, picked by kind; target must be the matching type
 * (MembershipViewModel, PhotoFeedLoader or ActionDispatcher) or the casts throw.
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
            PHOTO_UPLOAD_INDEX -> {
                // Every item in the full list is handled, not only the appended ones; items
                // already cached are not written again before subscribing.
                for (element in itemList) {
                    val uploadItem = element as PhotoUploadItem
                    val dispatcher = target as ActionDispatcher
                    val store = FeedStore.getInstance()
                    val listener = (dispatcher.owner as PhotoUploadViewModel).photoListener
                    // Caches the item first if it is not stored yet, then subscribes to it
                    val cursor = ItemCursor(uploadItem)
                    if ((store.cache as CacheStore).getItem(cursor) == null) {
                        store.updateItem(uploadItem, false)
                    }
                    store.addListener(listener, cursor)
                }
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
            PHOTO_UPLOAD_INDEX -> {
                for (element in removedItems) {
                    val uploadItem = element as PhotoUploadItem
                    val dispatcher = target as ActionDispatcher
                    val store = FeedStore.getInstance()
                    val listener = (dispatcher.owner as PhotoUploadViewModel).photoListener
                    // Listeners are notified with code 2 only when a subscription really existed,
                    // so removing an item twice sends one notification.
                    if (store.removeListener(listener, ItemCursor(uploadItem))) {
                        FeedStore.notifyListeners(
                            Collections.singletonList(listener),
                            uploadItem,
                            2,
                        )
                    }
                }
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
            else -> {
                target as ActionDispatcher
            }
        }
    }

    companion object {
        const val LIKED_LIST_INDEX = 0

        const val PHOTO_FEED_INDEX = 1

        const val PHOTO_UPLOAD_INDEX = 2
    }
}
