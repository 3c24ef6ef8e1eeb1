/*
 * Flattens every section's item list, treating a null list as empty. It keeps each item's URL, and
 * items without a photo or a URL are skipped.
 */
package common

import com.ixnoto.core.models.discover.DiscoverItemV2
import java.util.concurrent.Callable

/** The image URLs, at [imageSize], of the photos of the discover sections [items]. */
class ImageUrlsCallable(private val imageSize: Int, private val items: List<DiscoverItemV2>) : Callable<List<String>> {
    override fun call(): List<String> =
        items.flatMap { it.items.orEmpty() }.mapNotNull { it.photo?.getImageUrlForSize(imageSize) }
}
