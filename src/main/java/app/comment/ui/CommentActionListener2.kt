package app.comment.ui

import android.view.View
import com.ixnoto.core.models.Comment

/** The taps on a comment row: its author, its options, and replying to it. */
interface CommentActionListener2 {
    fun showCommentOptions(comment: Comment)

    fun startReply(commentView: CommentView, comment: Comment)

    fun openCommentUserProfile(view: View, comment: Comment)

    fun openUserProfileByName(userName: String)

    fun startReplyFromView(commentReplyView: CommentItemView, comment: Comment)
}
