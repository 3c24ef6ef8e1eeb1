/*
 * Keeps a paged gallery feed linked to the shared feed store: as galleries arrive, each one and
 * its user are put in the store's cache if absent, and a listener is registered on each of their
 * cache entries. When the list is refreshed, those same listeners are unregistered. The user and
 * gallery listeners come from the parent view model, so it stays registered for changes to every
 * gallery and user it lists.
 */
package app.explore2

import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.rest.PhotoFeedLoader
import app.diskcache.FeedStore
import app.diskcache.ItemListener
import app.feed.ContentFeedViewModel

class GalleryCacheSync(
    loader: PhotoFeedLoader? = null,
    cacheKey: String? = null
) : ContentFeedViewModel<Gallery>(loader, cacheKey) {

    override fun onItemsAdded(items: List<Gallery>) {
        for (gallery in items) {
            val store = FeedStore.getInstance()
            val listener = getUserHandler()
            val user = gallery.user
            // Galleries without a user get only the gallery listener.
            if (user != null) {
                val cursor = ItemCursor(user)
                // Store the item first if the cache doesn't hold it yet
                if (store.cache.get(cursor) == null) {
                    store.updateItem(user, false)
                }
                store.addListener(listener, cursor)
            }
            val galleryStore = FeedStore.getInstance()
            val galleryListener = galleryHandler.value as ItemListener
            val cursor = ItemCursor(gallery)
            if (galleryStore.cache.get(cursor) == null) {
                galleryStore.updateItem(gallery, false)
            }
            galleryStore.addListener(galleryListener, cursor)
        }
    }

    override fun onItemsRefreshed(items: List<Gallery>) {
        for (gallery in items) {
            val store = FeedStore.getInstance()
            val listener = getUserHandler()
            val user = gallery.user
            if (user != null) {
                store.removeListener(listener, ItemCursor(user))
            }
            val galleryStore = FeedStore.getInstance()
            val galleryListener = galleryHandler.value as ItemListener
            galleryStore.removeListener(galleryListener, ItemCursor(gallery))
        }
    }
}
