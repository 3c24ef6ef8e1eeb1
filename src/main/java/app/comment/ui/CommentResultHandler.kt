/*
 * Acts on one result of the view model's requests. Type 0 receives a new Comment, notifies
 * PhotoCommentsViewModel and posts a new-parent-comment request. Type 4 receives a Photo, copies
 * its userId into both photoUserId and userId and posts the photo. Every other type logs the
 * Throwable and shows a generic error snackbar.
 */
package app.comment.ui

import app.core.AppGlobals.logError
import app.events.DetailItem
import app.ui.messages.SnackbarMessage
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R

// Shared result callback; [type] selects which result of the view model it handles
class CommentResultHandler(private val viewModel: PhotoCommentsViewModel, private val type: Int) : (Any?) -> Unit {

	override fun invoke(result: Any?) {
		when (type) {
			0 -> {
				// Each branch casts result to what its type expects, so a mismatched value throws
				// ClassCastException.
				val comment = result as Comment
				PhotoCommentsViewModel.onNewComment()
				viewModel.requestParams.setValue(DetailItem(ConsumerAdapter.NEW_PARENT_COMMENT, comment, null))
			}
			1 -> {
				logError(result as Throwable)
				viewModel.snackbarMessages.setValue(SnackbarMessage(R.string.error_generic, 1))
			}
			2 -> {
				logError(result as Throwable)
				viewModel.snackbarMessages.setValue(SnackbarMessage(R.string.error_generic, 1))
			}
			3 -> {
				logError(result as Throwable)
				viewModel.snackbarMessages.setValue(SnackbarMessage(R.string.error_generic, 1))
			}
			4 -> {
				val photo = result as Photo
				viewModel.photoUserId = photo.userId
				viewModel.userId = photo.userId
				viewModel.photoDetails.postValue(photo)
			}
			else -> {
				logError(result as Throwable)
				viewModel.snackbarMessages.setValue(SnackbarMessage(R.string.error_generic, 1))
			}
		}
	}

}
