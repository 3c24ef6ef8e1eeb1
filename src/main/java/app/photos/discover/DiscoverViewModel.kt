/*
 * Builds a photo feed loader for one discover item, starting from page 1, and posts the refreshed
 * photos to LiveData that the header observes. Only one loader is registered at a time. The
 * previous loader is unregistered before a new one is built, and the last one is unregistered when
 * the model is cleared.
 */
package app.photos.discover

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.photos2.PhotosFragmentFactory
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.PhotoFeedLoader
import paging.PagedDataObserver

/** The photos of a discover header's cover: the first page of the discover item's photo list. */
class DiscoverViewModel : ViewModel() {
    private val photos = MutableLiveData<List<Photo>>()
    val data: LiveData<List<Photo>> get() = photos
    private var loader: PhotoFeedLoader? = null

    fun loadPhotos(item: DiscoverItemV2?) {
        // A null item leaves the current loader and the current data untouched.
        item ?: return
        val factory = PhotosFragmentFactory()
        loader?.unregisterListener()
        loader = PhotoFeedLoader().apply {
            url = factory.endpointPath(item)
            params = factory.buildQuery(item)
            resolvedUrl = PhotoFeedLoader.buildCacheKey(url, params)
            cacheKey = "page"
            cursor = 1
            tracker = object : PagedDataObserver() {
                // postValue accepts the callback from any thread, and any items that are not Photo
                // instances are dropped.
                override fun onRefreshed(items: List<*>) = photos.postValue(items.filterIsInstance<Photo>())
            }
            registerListener()
            loadAsync()
        }
    }

    override fun onCleared() {
        loader?.unregisterListener()
    }
}
