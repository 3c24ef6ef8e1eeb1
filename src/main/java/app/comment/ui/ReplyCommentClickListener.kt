/*
 * Handles taps inside a CommentView by action code: 0 opens the author's profile, 1 shows the
 * options and 2 starts a reply through the view's listener. Code 3 reveals more replies, and any
 * other code collapses them. Both change the comment's isExpand and displayReplyCommentCount, then
 * call refreshReplies so the view reflects them.
 */
package app.comment.ui

import android.view.View

class ReplyCommentClickListener(
    val view: CommentView,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> this.view.commentListener?.openCommentUserProfile(
                view,
                this.view.comment
            )
            1 -> this.view.commentListener?.showCommentOptions(this.view.comment)
            2 -> this.view.commentListener?.startReply(this.view, this.view.comment)
            3 -> {
                // Each expand shows EXPAND_REPLY more replies, capped at the reply count: with 5
                // of 10 replies shown, 5 + 7 = 12 exceeds 10, so 10 are shown.
                val expandCount: Int = this.view.comment.displayReplyCommentCount + EXPAND_REPLY
                this.view.comment.isExpand = true
                this.view.comment.displayReplyCommentCount =
                    if (expandCount > this.view.comment.replies.size) this.view.comment.replies.size else expandCount
                this.view.refreshReplies()
            }
            else -> {
                this.view.comment.isExpand = false
                this.view.comment.displayReplyCommentCount = DEFAULT_VISIBLE_REPLIES
                this.view.refreshReplies()
            }
        }
    }

    private companion object {
        const val EXPAND_REPLY: Int = 7
        const val DEFAULT_VISIBLE_REPLIES: Int = 0
    }
}
