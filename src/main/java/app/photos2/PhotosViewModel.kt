package app.photos2

import com.ixnoto.core.rest.PhotoFeedLoader
import lists.ListViewModel

/**
 * The view model of a photo list (PhotosFragmentV2's presenter): the list's loader under [key],
 * and the page that it has reached.
 */
open class PhotosViewModel(loader: PhotoFeedLoader?, key: String?) : ListViewModel(loader, key) {

    /** The page that the next load asks for (page lists count from 1). */
    fun currentPage(): Int = (loader?.cursor as? Number)?.toInt() ?: 1
}
