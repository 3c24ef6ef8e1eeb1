/*
 * Warms the image cache by fetching URLs on the io scheduler. Photos are turned into sized URLs,
 * and any stream of URL lists can be preloaded. Results go only into the loader's cache; the
 * callback argument is not read.
 */
package images

import app.dispatch.DispatchHolder
import com.ixnoto.core.models.Photo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fetches images into the image loader's cache ahead of time (the explore sections, when the
 * user keeps them for offline viewing).
 */
object ImagePreloader {

    /** The photos' images in the size the sections show. */
    @JvmStatic
    fun preloadPhotos(callback: Any?, photos: List<Photo?>) =
        preload(Observable.fromCallable { photos.mapNotNull { it?.getImageUrlForSize(PHOTO_SIZE) } }, callback)

    /** The image URLs that [urls] emits (an app.feed.images.ImageUrlCollector's list). */
    @JvmStatic
    fun preload(urls: Observable<*>, callback: Any?) {
        // Each fetch fills the cache without a target view. Non-list emissions and non-String
        // entries are skipped, and errors are swallowed by the empty handler.
        urls.subscribeOn(Schedulers.io()).subscribe({ list ->
            (list as? List<*>)?.forEach { url -> if (url is String) DispatchHolder.getInstance().picasso.load(url).fetch() }
        }, {})
    }

    /** [preload] under the name that the section handlers call. */
    @JvmStatic
    fun subscribe(urls: Observable<*>, callback: Any?) = preload(urls, callback)

    private const val PHOTO_SIZE = 21
}
