/*
 * FeedStore listener that forwards a changed item to its GalleryDetailViewModel. Kind 0 casts the
 * item to Gallery for galleryLiveData, and any other kind casts it to User for userLiveData.
 */
package app.gallery.detail

import app.diskcache.Identifiable
import app.diskcache.ItemListener
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User

class ViewModelItemListener(private val owner: GalleryDetailViewModel, private val kind: Int) : ItemListener() {
    override fun onItemChanged(item: Identifiable) {
        when (kind) {
            0 -> {
                owner.galleryLiveData.update(item as Gallery)
            }
            else -> {
                owner.userLiveData.update(item as User)
            }
        }
    }
}
