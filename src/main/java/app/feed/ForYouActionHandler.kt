/*
 * Routes values posted to the for-you fragment into UI changes, one handler instance per observed
 * stream, picked by kind. Model updates go to the fragment's adapter as card replacements or a
 * user update. Block-user and photo-delete results drive a progress dialog and snackbars through
 * the fragment's own helpers. Success and error close whatever dialog the progress step opened, if
 * any.
 */
package app.feed

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.ForYouFragment
import app.focusview.PhotoActionType
import app.ui.messages.SnackbarMessage

// Handles the values observed by ForYouFragment; kind selects which observer this is.
internal class ForYouActionHandler(
    private val fragment: ForYouFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Every kind casts p1 to a fixed type, so a value of another type reaching this handler throws
     * ClassCastException; kind 0 shows the snackbar message as given.
     */
    override fun invoke(p1: Any?): Unit = with(fragment) {
        when (kind) {
            0 -> showSnackbar(p1 as SnackbarMessage)
            // Kinds 1 and 3 to 6 swap the adapter's card of the matching feed type for the updated
            // model; kind 2 goes through updateUser instead.
            1 -> adapter.replaceCardNode(ForYouFeedTypeEnum.PHOTO, p1 as Photo)
            2 -> adapter.updateUser(p1 as User)
            3 -> adapter.replaceCardNode(ForYouFeedTypeEnum.STORY, p1 as Story)
            4 -> adapter.replaceCardNode(ForYouFeedTypeEnum.FOLLOWING_PROFILE, p1 as FollowingProfile)
            5 -> adapter.replaceCardNode(ForYouFeedTypeEnum.MOOD_GALLERY, p1 as MoodGallery)
            6 -> adapter.replaceCardNode(ForYouFeedTypeEnum.GALLERY, p1 as Gallery)
            7 -> {
                val cast = p1 as StateResult<*>
                // For a block-user result, progress opens a dialog, and success or error closes it
                // and shows a snackbar, the error one with the ERROR alert type; any other state
                // does nothing.
                when (cast.state) {
                    ActionState.PROGRESS -> {
                        showProgressDialog(getString(R.string.progress_dialog_block_user))
                    }
                    ActionState.SUCCESS -> {
                        progressDialog?.run { dismiss() }
                        showSnackbar(SnackbarMessage(R.string.snackbar_message_user_blocked_success))
                    }
                    ActionState.ERROR -> {
                        progressDialog?.run { dismiss() }
                        showSnackbar(SnackbarMessage(R.string.snackbar_message_user_blocked_error, AlertType.ERROR))
                    }
                    else -> {
                    }
                }
            }
            8 -> {
                p1 as Pair<Int, StateResult<PhotoActionType>>
                val first = p1.first
                val second = p1.second
                // The pair's Int is handed to adapter.removePhoto on success, and second.extra
                // tells a licensing-photo delete from a plain photo delete when choosing the
                // texts.
                when (second.state) {
                    ActionState.PROGRESS -> {
                        showProgressDialog(
                            getString(if (second.extra === PhotoActionType.DELETE_LICENSING_PHOTO) {
                                R.string.progress_dialog_delete_licensing_photo
                            } else {
                                R.string.progress_dialog_delete_photo
                            })
                        )
                    }
                    ActionState.SUCCESS -> {
                        // A licensing-photo delete leaves the feed's cards as they are; only other
                        // deletes remove a card from the adapter.
                        if (second.extra !== PhotoActionType.DELETE_LICENSING_PHOTO) {
                            adapter.removePhoto(first)
                        }
                        progressDialog?.run { dismiss() }
                        showSnackbar(SnackbarMessage(
                            if (second.extra === PhotoActionType.DELETE_LICENSING_PHOTO) {
                                R.string.snackbar_message_delete_licensing_photo_success
                            } else {
                                R.string.snackbar_message_delete_photo_success
                            }))
                    }
                    // Unlike kind 7, a failed delete only closes the dialog and shows no snackbar.
                    ActionState.ERROR -> {
                        progressDialog?.run { dismiss() }
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // This branch covers every kind above 8; the user's items are removed only when
                // second (just blocked) is true.
                p1 as Pair<Int, Boolean>
                val first = p1.first
                if (p1.second) adapter.removeUserItems(first, forYouViewModel.loader?.url ?: "")
            }
        }
    }
}
