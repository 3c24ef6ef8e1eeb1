/*
 * Builds the actions offered for a comment in a comment list and carries them out against the
 * hosting fragment. showCommentOptions fills two parallel lists, labels and actions, so the index
 * of the tapped dialog item picks the matching lambda. The two reply methods set the fragment's
 * parentComment and fill its input field, and the profile methods hand off to Dispatcher. Every
 * method reaches the activity or context through the fragment, and requireActivity and
 * requireContext throw when it is not attached.
 */
package app.comment.ui

import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.profile.ProfileFragment
import app.dispatch.DispatchHolder
import app.feed.images.KeyboardToggle
import app.feed.images.ShareSheetHelper
import app.navigation.Dispatcher
import com.ixnoto.viewer.profile.ProfileFragment.Companion as ProfileArgs
import app.utils.StringFormatter

class CommentActionHandler(val fragment: CommentListFragment) : CommentActionListener2 {

    override fun showCommentOptions(comment: Comment) {
        val context = fragment.requireActivity()
        val labels = ArrayList<String>()
        val actions = ArrayList<() -> Unit>()
        val currentUser = User.currentUser
        // With no signed-in user the id falls back to -1, so the author check below fails and
        // Report is offered.
        val currentUserId = if (currentUser != null) currentUser.id else -1
        // Anyone who is not the author gets Report; a comment with a null userId never counts as
        // the viewer's own.
        if (!(comment.userId != null && comment.userId == currentUserId)) {
            labels.add(context.getString(R.string.button_report))
            actions.add { fragment.confirmReportComment(comment) }
        }

        // Authors may delete their own comments; photo owners may delete any comment on their photo
        if (comment.userId != null && comment.userId == currentUserId) {
            labels.add(context.getString(R.string.button_delete))
            actions.add { fragment.confirmDeleteComment(comment) }
        } else {
            // A photo owner looking at someone else's comment gets two items, Report then Delete;
            // an author gets Delete alone, so the list is never empty.
            val photo = fragment.photo
            if (photo != null && currentUserId == photo.userId) {
                labels.add(context.getString(R.string.button_delete))
                actions.add { fragment.confirmDeleteComment(comment) }
            }
        }

        // The chosen item acts on this exact comment.
        MaterialAlertDialogBuilder(context)
            .setItems(labels.toTypedArray()) { _, which -> actions[which]() }
            .show()
    }

    override fun startReply(commentView: CommentView, comment: Comment) {
        fragment.binding.commentEditText
            .hint = fragment.resources.getString(R.string.comments_input_hint)
        // Replying to a reply targets that reply's parent, found in the adapter by parentId;
        // replying to a top-level comment targets the comment itself.
        fragment.parentComment = if (comment.isReply) {
            fragment.commentsAdapter.findComment(comment.parentId)
        } else {
            comment
        }
        // The format resource receives the text already typed and the author's username followed
        // by a space, built by StringFormatter.
        fragment.binding.commentEditText.setText(
            fragment.getString(
                R.string.comments_formatted_name, fragment.binding.commentEditText.text, StringFormatter.append(
                    StringBuilder(),
                    comment.user?.username,
                    ' '
                )
            )
        )
        // The cursor goes after the inserted name before focus and the keyboard are requested, so
        // typing continues straight after it.
        fragment.binding.commentEditText.setSelection(fragment.binding.commentEditText.text.length)
        fragment.binding.commentEditText.requestFocus()
        ShareSheetHelper.toggleKeyboard(fragment.binding.commentEditText, KeyboardToggle.SHOW)
    }

    override fun openCommentUserProfile(view: View, comment: Comment) {
        // Taps on a banned or deleted author's avatar do nothing; a comment with a null user still
        // goes on to open a profile.
        if (comment.user?.isBannedOrDeleted == true) {
            return
        }
        // The tapped view's transitionName goes into the args, and the view itself goes along as
        // the transition source; a missing userId becomes -1.
        Dispatcher.startHeadlessWithTransition(
            fragment.requireActivity(),
            ProfileFragment::class.java,
            ProfileArgs.createArgs(
                comment.userId ?: -1,
                null,
                view.transitionName,
                null
            ),
            view
        )
    }

    /**
     * Opens a profile by name alone, with 0 as the id and no transition view.
     */
    override fun openUserProfileByName(userName: String) {
        Dispatcher.startActivityWithFlags(
            fragment.requireContext(),
            ProfileFragment::class.java,
            ProfileArgs.createArgs(0, userName, null, null),
            null
        )
    }

    /**
     * Same steps as startReply, for reply rows drawn by CommentItemView.
     */
    override fun startReplyFromView(
        commentReplyView: CommentItemView,
        comment: Comment,
    ) {
        fragment.binding.commentEditText
            .hint = fragment.resources.getString(R.string.comments_input_hint)
        fragment.parentComment = if (comment.isReply) {
            fragment.commentsAdapter.findComment(comment.parentId)
        } else {
            comment
        }
        fragment.binding.commentEditText.setText(
            fragment.getString(
                R.string.comments_formatted_name, fragment.binding.commentEditText.text, StringFormatter.append(
                    StringBuilder(),
                    comment.user?.username,
                    ' '
                )
            )
        )
        fragment.binding.commentEditText.setSelection(fragment.binding.commentEditText.text.length)
        fragment.binding.commentEditText.requestFocus()
        ShareSheetHelper.toggleKeyboard(fragment.binding.commentEditText, KeyboardToggle.SHOW)
    }
}
