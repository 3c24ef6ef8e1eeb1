/*
 * Runs the action a user confirms in a comment dialog: with mode 0 it deletes the comment, and
 * with any other mode it reports it. Each branch builds its request from the comment, runs it on
 * the IO scheduler and delivers the result on the main thread. The delete request also reads the
 * story held in the fragment's view model. A success goes to a CommentResultConsumer with the
 * matching mode, and a failure goes to a StoryCommentsCallback with mode 2 or 3. Each subscription
 * is added to the view model's disposables, so onCleared disposes it along with the rest.
 */
package app.quasatix

import android.content.DialogInterface
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.story.StoryCommentListFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CommentDialogListener(
    val fragment: StoryCommentListFragment,
    val comment: Comment,
    val mode: Int
) : DialogInterface.OnClickListener {

    companion object {
        private const val MODE_DELETE = 0
    }

    /**
     * The clicked button index which is not read; the constructor's mode alone picks the action.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            MODE_DELETE -> {
                val storyFragment = fragment
                val targetComment = comment
                val viewModel = storyFragment.viewModel
                val apiClient = ApiClient.getInstance()
                // If the story has not loaded yet, story is null and the delete query carries a
                // null userId.
                val story = viewModel.storyHolder.value as Story?
                val params = QueryMap("userId", story?.userId, "commentId", targetComment.id).toMap()
                val request = apiClient.deleteComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val onDeleted = CommentResultConsumer(viewModel, targetComment, 0)
                val onError = StoryCommentsCallback(viewModel, 2)
                val disposable = request.subscribe(onDeleted, onError::invoke)
                viewModel.disposables.add(disposable)
            }
            else -> {
                val storyFragment = fragment
                val targetComment = comment
                val viewModel = storyFragment.viewModel
                val apiClient = ApiClient.getInstance()
                val request = apiClient.reportComment(
                    QueryMap("commentId", targetComment.id, "commentUserId", targetComment.userId)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val onReported = CommentResultConsumer(viewModel, targetComment, 1)
                val onError = StoryCommentsCallback(viewModel, 3)
                val disposable = request.subscribe(onReported, onError::invoke)
                viewModel.disposables.add(disposable)
            }
        }
    }
}
