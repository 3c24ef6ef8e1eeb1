/*
 * Factory that builds a GalleryDetailViewModel from its constructor values and ignores modelClass,
 * so it serves only requests for that class.
 */
package app.gallery.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.core.models.Gallery

class GalleryDetailViewModelFactory(private val galleryData: Gallery?,
                                    private val userId: Int,
                                    private val token: String?,
                                    private val galleryId: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GalleryDetailViewModel(galleryData, userId, token, galleryId) as T
    }
}
