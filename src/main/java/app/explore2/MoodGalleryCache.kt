/*
 * For each gallery added to the feed, registers the gallery handler as a listener in the shared
 * FeedStore under a cursor built from that gallery, and writes the gallery into the store only
 * when its item store holds nothing under that cursor. A refresh removes the listener again using
 * a cursor built the same way.
 */
package app.explore2

import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.feed.ContentFeedViewModel
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.rest.PhotoFeedLoader

class MoodGalleryCache(sourceBinder: PhotoFeedLoader, mode: Int) : ContentFeedViewModel<MoodGallery>(sourceBinder) {
  override fun onItemsAdded(items: List<MoodGallery>) {
    for (item in items) {
      val repo = FeedStore.getInstance()
      val listener = moodGalleryHandler.value as ItemListener
      if (item == null) continue
      val key = ItemCursor(item)
      val existing = (repo.itemStore as CacheStore).getItem(key)
      // Writing only on a miss leaves any entry the store already holds untouched, while the
      // listener is added in both cases.
      if ((existing as Identifiable?) == null) {
        repo.updateItem(item, false)
      }
      repo.addListener(listener, key)
    }
  }

  override fun onItemsRefreshed(items: List<MoodGallery>) {
    for (item in items) {
      val repo = FeedStore.getInstance()
      val listener = moodGalleryHandler.value as ItemListener
      if (item == null) continue
      val key = ItemCursor(item)
      repo.removeListener(listener, key)
    }
  }
}
