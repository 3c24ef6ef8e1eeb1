/*
 * Does for a feed of users what the story loader does for stories. Arriving users are written into
 * the FeedStore when absent and get the user handler attached, and a refresh detaches that handler
 * again. Null entries in either list are skipped.
 */
package app.explore2

import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.feed.ContentFeedViewModel
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.PhotoFeedLoader

class UserCacheLoader(loader: PhotoFeedLoader, kind: Int) : ContentFeedViewModel<User?>(loader) {
    override fun onItemsAdded(items: List<User?>) {
        for (user in items) {
            val store = FeedStore.getInstance()
            val listener: ItemListener = getUserHandler()
            if (user == null) {
                continue
            }
            val cursor = ItemCursor(user)
            // A user already in the store is left unchanged, and only its listener is added.
            if ((store.itemStore as CacheStore).getItem(cursor) as Identifiable? == null) {
                store.updateItem(user, false)
            }
            store.addListener(listener, cursor)
        }
    }

    override fun onItemsRefreshed(items: List<User?>) {
        for (user in items) {
            val store = FeedStore.getInstance()
            val listener: ItemListener = getUserHandler()
            if (user == null) {
                continue
            }
            store.removeListener(listener, ItemCursor(user))
        }
    }
}
