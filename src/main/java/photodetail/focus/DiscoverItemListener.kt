/*
 * Callbacks from the photo details to their screen: open a discover item's photos, or show more
 * details.
 */
package photodetail.focus

import com.ixnoto.core.models.discover.DiscoverItemV2

/** What the photo details (PhotoDetailView) ask of their screen: photos of an item, more details. */
interface DiscoverItemListener {
    fun openPhotosHeader(discoverItemV2: DiscoverItemV2)

    fun onMorePhotoDetailsClick()
}
