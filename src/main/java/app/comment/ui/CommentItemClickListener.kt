/*
 * Forwards a click on a comment row to the row's listener by action code: 0 opens the author's
 * profile, 1 shows the options, and any other code starts a reply; with no listener set, nothing
 * happens.
 */
package app.comment.ui

import android.view.View

class CommentItemClickListener(val view: CommentItemView, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> this.view.commentListener?.openCommentUserProfile(
                view,
                this.view.comment
            )
            1 -> this.view.commentListener?.showCommentOptions(this.view.comment)
            else -> this.view.commentListener?.startReplyFromView(
                this.view,
                this.view.comment
            )
        }
    }
}
