/*
 * Handles a successful comment delete or report from CommentDialogListener. It posts a
 * DELETE_COMMENT or REPORT_COMMENT event carrying the comment to the view model's commentEvents. A
 * delete also removes the comment from the FeedStore instance. Mode 0 is delete and any other mode
 * is report; the server's result value t is not read.
 */
package app.quasatix

import app.comment.ui.ConsumerAdapter as PhotoComments
import app.diskcache.FeedStore
import app.events.DetailItem as CommentPayload
import com.ixnoto.core.models.Comment
import io.reactivex.rxjava3.functions.Consumer

class CommentResultConsumer(val viewModel: StoryCommentsViewModel, val comment: Comment, val mode: Int) : Consumer<Any> {

    companion object {
        private const val MODE_DELETE = 0
    }

    override fun accept(t: Any) {
        when (mode) {
            MODE_DELETE -> {
                val model = viewModel
                val target = comment
                val event = CommentPayload(PhotoComments.DELETE_COMMENT, target, null)
                model.commentEvents.postValue(event)
                FeedStore.getInstance().removeItem(target)
            }
            else -> {
                val model = viewModel
                val target = comment
                val event = CommentPayload(PhotoComments.REPORT_COMMENT, target, null)
                model.commentEvents.postValue(event)
            }
        }
    }
}
