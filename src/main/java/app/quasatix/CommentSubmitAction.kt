/*
 * Runs after a comment's captcha step: a reply whose parent is known is added under that parent in
 * the fragment's comments adapter, and then the reply state is cleared and the captcha dialog is
 * dismissed.
 */
package app.quasatix

import com.ixnoto.core.models.Comment
import com.ixnoto.viewer.story.StoryCommentListFragment
import app.dialog.CaptchaDialog

class CommentSubmitAction(
    private val parentComment: Comment?,
    private val fragment: StoryCommentListFragment,
    private val dialog: CaptchaDialog,
    private val comment: Comment,
) : () -> Unit {
    override fun invoke() {
        val fragment = this.fragment
        val dialog = this.dialog
        val comment = this.comment
        val parent = this.parentComment
        if (parent != null) {
            val adapter = fragment.commentsAdapter
            adapter.addReply(comment, parent)
        }
        fragment.clearReplyState()
        dialog.dismiss()
    }
}
