/*
 * Keeps the shared FeedStore in step with a story feed. When stories arrive, each story and its
 * author are written into the store if it lacks them, and listeners are registered for both. When
 * the feed is refreshed, those same listeners are removed. The refresh path undoes only the
 * listener registration, so cached items stay in the store.
 */
package app.explore2

import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.feed.ContentFeedViewModel
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.PhotoFeedLoader

class StoryCacheLoader(loader: PhotoFeedLoader, kind: Int) : ContentFeedViewModel<Story>(loader) {
    override fun onItemsAdded(items: List<Story>) {
        for (story in items) {
            val store = FeedStore.getInstance()
            val userListener: ItemListener = getUserHandler()
            val user = story.createdBy
            if (user != null) {
                val cursor = ItemCursor(user)
                // Entries already in the store are kept, and the feed's copy is written only when
                // the cursor finds nothing.
                if ((store.itemStore as CacheStore).getItem(cursor) as Identifiable? == null) {
                    store.updateItem(user, false)
                }
                // The user listener is added for every author, cached just now or not, so an
                // author with several stories gets addListener once per story.
                store.addListener(userListener, cursor)
            }
            val store1 = FeedStore.getInstance()
            val listener: ItemListener = storyHandler.value as ItemListener
            val cursor = ItemCursor(story)
            if ((store1.itemStore as CacheStore).getItem(cursor) as Identifiable? == null) {
                store1.updateItem(story, false)
            }
            store1.addListener(listener, cursor)
        }
    }

    override fun onItemsRefreshed(items: List<Story>) {
        for (story in items) {
            val store = FeedStore.getInstance()
            val userListener: ItemListener = getUserHandler()
            val user = story.createdBy
            if (user != null) {
                // Only the listeners are detached here; cached users and stories remain in the
                // store.
                store.removeListener(userListener, ItemCursor(user))
            }
            val store1 = FeedStore.getInstance()
            val listener: ItemListener = storyHandler.value as ItemListener
            store1.removeListener(listener, ItemCursor(story))
        }
    }
}
