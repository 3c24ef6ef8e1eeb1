/*
 * Handles a dialog button press by doing the gallery action chosen when the listener was built,
 * and ignores which button was pressed. Actions 0 and 1 both ask the fragment's detail view model
 * to publish the gallery. Any other action deletes the gallery through the shared API client: the
 * request runs on the io scheduler, the outcome arrives on the main thread, and errors go to
 * GalleryEventHandler action 3.
 */
package app.gallery.detail

import android.content.DialogInterface
import app.graphql.operations.ApiClient
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import app.gallery.FunctionConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class GalleryDialogClickListener(
    private val fragment: GalleryDetailFragment,
    private val action: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> fragment.detailViewModel.publishGallery(fragment.galleryId)
            1 -> fragment.detailViewModel.publishGallery(fragment.galleryId)
            else -> {
                val viewModel = fragment.detailViewModel
                val galleryId = fragment.galleryId
                // A deleted gallery closes the screen (statusData DELETE_GALLERY); a failure is
                // reported as DELETE_ERROR.
                val deleteGallery = ApiClient.getInstance().deleteGallery(galleryId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { viewModel.statusData.setValue(CommentPayload.DELETE_GALLERY) },
                        FunctionConsumer(20, GalleryEventHandler(viewModel, 3))
                    )
                // The delete subscription is added to the view model's disposables together with
                // its other work.
                viewModel.disposables.add(deleteGallery)
            }
        }
    }
}
