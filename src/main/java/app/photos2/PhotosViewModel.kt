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

    /** The same page under the name PhotosFragment's analytics use. */
    fun pageNumber(): Int = currentPage()

    /** One id per list session (PhotosFragment's analytics viewInfo). */
    val pageSession: String = java.util.UUID.randomUUID().toString()

    /** The list's loader, as PhotosFragment reads it. */
    val request: PhotoFeedLoader? get() = sourceBinder
}
