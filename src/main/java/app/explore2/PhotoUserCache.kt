/*
 * For each added photo, registers the user handler on the photo's owner and the photo handler on
 * the photo itself in FeedStore, each under a cursor built from that item. Either item is written
 * to the store only when the item store holds nothing under its cursor. A refresh removes both
 * listeners using cursors rebuilt from the same items.
 */
package app.explore2

import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.feed.ContentFeedViewModel
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.PhotoFeedLoader
import kotlin.random.Random

class PhotoUserCache(sourceBinder: PhotoFeedLoader) : ContentFeedViewModel<Photo>(sourceBinder) {
  /**
   * A random value from 0 up to 65534, fixed per instance and not read in this class.
   */
  val dimensionMask: Int = Random.nextInt(65535)

  override fun onItemsAdded(items: List<Photo>) {
    for (item in items) {
      val ownerRepo = FeedStore.getInstance()
      val dedupe = getUserHandler()
      val owner = item.user
      // A photo without an owner gets only the photo listener.
      if (owner != null) {
        val ownerKey = ItemCursor(owner)
        if (((ownerRepo.itemStore as CacheStore).getItem(ownerKey) as Identifiable?) == null) {
          ownerRepo.updateItem(owner, false)
        }
        ownerRepo.addListener(dedupe, ownerKey)
      }
      val repo = FeedStore.getInstance()
      val listener = photoHandler.value as ItemListener
      val key = ItemCursor(item)
      if (((repo.itemStore as CacheStore).getItem(key) as Identifiable?) == null) {
        repo.updateItem(item, false)
      }
      repo.addListener(listener, key)
    }
  }

  override fun onItemsRefreshed(items: List<Photo>) {
    for (item in items) {
      val ownerRepo = FeedStore.getInstance()
      val dedupe = getUserHandler()
      val owner = item.user
      if (owner != null) {
        // The cursor is rebuilt from the owner and must match the one registered on add.
        ownerRepo.removeListener(dedupe, ItemCursor(owner))
      }
      val repo = FeedStore.getInstance()
      val listener = photoHandler.value as ItemListener
      repo.removeListener(listener, ItemCursor(item))
    }
  }
}
