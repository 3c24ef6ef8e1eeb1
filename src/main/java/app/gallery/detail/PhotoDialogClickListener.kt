/*
 * Handles clicks in the photo dialogs of a gallery detail fragment. actionId 0 sends the photo and
 * the gallery id of the detail view model to updateGalleryPhoto. On success it refreshes the photo
 * in FeedStore; on failure it posts UPDATE_COVER_ERROR to galleryData. Any other actionId reads
 * which as a row in the options list.
 */
package app.gallery.detail

import android.content.DialogInterface
import app.diskcache.FeedStore
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.rest.Status
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers as WorkerSchedulers
import java.util.TreeMap

class PhotoDialogClickListener(
    val fragment: GalleryDetailFragment,
    val photo: Photo,
    val actionId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionId) {
            0 -> {
                val viewModel = fragment.detailViewModel
                val params = TreeMap<String, Any?>(NaturalOrderComparator())
                params["photoId"] = photo.id
                params["galleryId"] = viewModel.galleryId
                // The request is held in the view model's disposables, so clearing them drops it.
                viewModel.disposables.add(ApiClient.getInstance().updateGalleryPhoto(params)
                    .subscribeOn(WorkerSchedulers.io())
                    .observeOn(UiSchedulers.mainThread())
                    .subscribe({
                        FeedStore.getInstance().updateItem(photo, false)
                    }, {
                        viewModel.galleryData.setValue(RequestResult.UPDATE_COVER_ERROR)
                    }))
            }
            // Item positions of the photo options list
            else -> when (which) {
                0 -> fragment.setPhotoAsGalleryCover(photo)
                1 -> fragment.removePhotoFromGallery(photo)
            }
        }
    }
}
