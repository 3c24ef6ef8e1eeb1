/*
 * Serves as the Rx success or error handler for the story comments screen, with its action chosen
 * by mode. Mode 0 stores a loaded Story in storyHolder. Mode 4 logs an engagement event and posts
 * the new comment as a NEW_PARENT_COMMENT event. Every other mode, including unknown ones, treats
 * arg as a Throwable, reports it, and posts the same snackbar message to messageEvents. Each mode
 * casts arg to the type it expects, so a value of another type throws ClassCastException.
 */
package app.quasatix

import app.comment.ui.ConsumerAdapter as PhotoComments
import app.core.AppGlobals
import app.events.DetailItem as CommentPayload
import app.ui.messages.SnackbarMessage
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Story

class StoryCommentsCallback(val viewModel: StoryCommentsViewModel, val mode: Int) : (Any?) -> Unit {

    companion object {
        private const val MODE_LOAD = 0
        private const val MODE_LOAD_ERROR = 1
        private const val MODE_DELETE_ERROR = 2
        private const val MODE_REPORT_ERROR = 3
        private const val MODE_POST_SUCCEEDED = 4
    }

    override fun invoke(arg: Any?) {
        when (mode) {
            MODE_LOAD -> {
                val story = arg as Story
                val model = viewModel
                // The story is assigned to value directly; the story request in
                // StoryCommentsViewModel delivers it on the main thread.
                model.storyHolder.value = story
            }
            MODE_LOAD_ERROR -> {
                val error = arg as Throwable
                val model = viewModel
                AppGlobals.reportException(error)
                model.messageEvents.postValue(SnackbarMessage(2131952774, 1))
            }
            MODE_DELETE_ERROR -> {
                val error = arg as Throwable
                val model = viewModel
                AppGlobals.reportException(error)
                model.messageEvents.postValue(SnackbarMessage(2131952774, 1))
            }
            MODE_REPORT_ERROR -> {
                val error = arg as Throwable
                val model = viewModel
                AppGlobals.reportException(error)
                model.messageEvents.postValue(SnackbarMessage(2131952774, 1))
            }
            MODE_POST_SUCCEEDED -> {
                val comment = arg as Comment
                val model = viewModel
                // Only top-level posts land here; replies succeed through SwitchCallback 16 in
                // replyToComment, though both share error mode 5.
                StoryCommentsViewModel.trackCommentEvent()
                model.commentEvents.postValue(CommentPayload(PhotoComments.NEW_PARENT_COMMENT, comment, null))
            }
            else -> {
                val error = arg as Throwable
                val model = viewModel
                AppGlobals.reportException(error)
                model.messageEvents.postValue(SnackbarMessage(2131952774, 1))
            }
        }
    }
}
