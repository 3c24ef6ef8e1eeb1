/*
 * Turns the result or error of a gallery request into an update of the detail view model's
 * LiveData, with the branch fixed by the action given at construction. Each branch casts its
 * argument to the type it expects, so a value of another type throws ClassCastException, and each
 * branch returns Unit.
 */
package app.gallery.detail

import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.R
import app.core.AppGlobals as AppUtils
import com.ixnoto.core.rest.RestUtils as ErrorUtils
import app.ui.messages.SnackbarMessage as AlertMessage
import app.diskcache.FeedStore

class GalleryEventHandler(
    private val viewModel: GalleryDetailViewModel,
    private val action: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?) = when (action) {
        0 -> {
            val gallery = p1 as Gallery
            // A published gallery is written back to the feed cache before success is signalled.
            FeedStore.getInstance().updateItem(gallery, false)
            viewModel.galleryData.setValue(RequestResult.PUBLISH_SUCCESS)
            Unit
        }
        1 -> {
            val throwable = p1 as Throwable
            AppUtils.reportException(throwable)
            // An HTTP 422 status gives REPUBLISH_ERROR, and any other status, for example 500,
            // gives PUBLISH_ERROR.
            if (ErrorUtils.getHttpStatusCode(throwable) == 422) {
                viewModel.galleryData.setValue(RequestResult.REPUBLISH_ERROR)
            } else {
                viewModel.galleryData.setValue(RequestResult.PUBLISH_ERROR)
            }
            Unit
        }
        2 -> {
            p1 as Throwable?
            viewModel.galleryData.setValue(RequestResult.REMOVE_PHOTO_ERROR)
            Unit
        }
        // Unlike the other branches this one uses postValue, so it may be called off the main
        // thread.
        3 -> {
            p1 as Throwable?
            viewModel.galleryData.postValue(RequestResult.DELETE_ERROR)
            Unit
        }
        4 -> {
            val throwable = p1 as Throwable
            viewModel.statusData.setValue(AlertMessage(R.string.write_access_needed, 1))
            AppUtils.reportException(throwable)
            Unit
        }
        else -> {
            p1 as Throwable?
            viewModel.galleryData.setValue(RequestResult.UPDATE_COVER_ERROR)
            Unit
        }
    }
}
