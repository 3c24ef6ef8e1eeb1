/*
 * When its stream emits, posts a report or delete request for its comment to requestParams; the
 * emitted value is ignored, and a delete also evicts the comment from FeedStore.
 */
package app.comment.ui

import app.diskcache.FeedStore
import app.events.DetailItem
import com.ixnoto.core.models.Comment

// Shared callback; [type] 0 reports the comment, any other value deletes it
class CommentActionHandler2(private val viewModel: PhotoCommentsViewModel, private val comment: Comment, private val type: Int) : io.reactivex.rxjava3.functions.Consumer<Any> {

	override fun accept(result: Any) {
		when (type) {
			0 -> {
				viewModel.requestParams.setValue(DetailItem(ConsumerAdapter.REPORT_COMMENT, comment, null))
			}
			else -> {
				viewModel.requestParams.setValue(DetailItem(ConsumerAdapter.DELETE_COMMENT, comment, null))
				FeedStore.getInstance().removeItem(comment)
			}
		}
	}

}
