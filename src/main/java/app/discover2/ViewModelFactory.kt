/*
 * Builds a view model whose class is picked by `kind`, not by the requested class. `source` is
 * cast to a feed loader for kinds 0 to 3 and to an `Int` for every other kind, and `id` goes to
 * each constructor.
 */
package app.discover2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.explore2.GalleryCacheSync as ExploreViewModel
import lists.ListViewModel as FeaturedViewModel
import lists.ListViewModel as GalleriesViewModel
import app.photos2.PhotosViewModel
import profileui.ProfileViewModel
import com.ixnoto.core.rest.PhotoFeedLoader

class ViewModelFactory(val source: Any?, val kind: Int, val id: String?) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // `modelClass` is never read. The result is cast to `T` unchecked, so asking for a
        // different class fails only where the caller uses it.
        return when (kind) {
            0 -> FeaturedViewModel(source as PhotoFeedLoader?, id)
            1 -> {
                val apiCall = source as PhotoFeedLoader?
                val key = id
                // A null id picks the one-argument constructor instead of passing null.
                if (key != null) GalleriesViewModel(apiCall, key) else GalleriesViewModel(apiCall)
            }
            2 -> PhotosViewModel(source as PhotoFeedLoader?, id)
            // Any other kind reads `source` as an `Int`, and null becomes -1.
            3 -> ExploreViewModel(source as PhotoFeedLoader?, id)
            else -> ProfileViewModel(source as Int? ?: -1, id)
        } as T
    }
}
