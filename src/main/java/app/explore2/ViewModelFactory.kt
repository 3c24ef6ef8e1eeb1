/*
 * Builds view models bound to one feed loader, choosing the class from factoryId.
 */
package app.explore2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feed.ForYouCardCache
import app.userlist.ui.DisposableUserSource
import com.ixnoto.core.rest.PhotoFeedLoader

class ViewModelFactory(
  val sourceBinder: PhotoFeedLoader,
  val factoryId: Int,
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // modelClass plays no part here. Ids 0 to 4 select the cases below, and any other id gives
    // ForYouCardCache.
    val viewModel = when (factoryId) {
      0 -> MoodGalleryCache(sourceBinder, 2)
      1 -> PhotoUserCache(sourceBinder)
      2 -> StoryCacheLoader(sourceBinder, 2)
      3 -> UserCacheLoader(sourceBinder, 2)
      4 -> DisposableUserSource(sourceBinder)
      else -> ForYouCardCache(sourceBinder, 2)
    }
    // The unchecked cast defers any mismatch to the caller as a ClassCastException.
    return viewModel as T
  }
}
