/*
 * Runs after the captcha dialog closes: adds the reply under its parent comment when one is set,
 * clears the fragment's input, then dismisses the dialog.
 */
package app.comment.ui

import com.ixnoto.core.models.Comment
import com.ixnoto.viewer.comments.CommentListFragment

class CaptchaDismissCallback(
    private val parentComment: Comment?,
    private val fragment: CommentListFragment,
    private val dialog: androidx.appcompat.app.AlertDialog,
    private val comment: Comment
) : Function1<Any, Unit> {
    override fun invoke(argument: Any) {
        // The cast throws ClassCastException if the argument is not a Boolean.
        argument as Boolean
        val f = fragment
        val dialogHolder = dialog
        val reply = comment
        val loaderComment = parentComment
        if (loaderComment != null) {
            f.commentsAdapter.addReply(reply, loaderComment)
        }
        f.resetInput()
        dialogHolder.dismiss()
    }
}
