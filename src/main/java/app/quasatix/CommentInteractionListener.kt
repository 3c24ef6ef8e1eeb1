/*
 * Handles the taps that a story comment row reports to its StoryCommentListFragment. These are an
 * options dialog for reporting or deleting a comment, starting a reply in the fragment's comment
 * input, and opening a commenter's profile either from a row view or by user name. The methods
 * read and write the fragment's binding, its parentComment field and its view model's story.
 * requireActivity and requireContext throw if the fragment is not attached. Chosen dialog options
 * call back into the fragment's confirmReportComment and confirmDeleteComment.
 */
package app.quasatix

import android.content.Context
import android.view.View
import app.comment.ui.CommentActionListener2
import app.comment.ui.CommentItemView
import app.comment.ui.CommentView
import app.feed.images.KeyboardToggle
import app.feed.images.ShareSheetHelper as KeyboardUtil
import app.navigation.Dispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.story.StoryCommentListFragment

class CommentInteractionListener(val fragment: StoryCommentListFragment) : CommentActionListener2 {

    override fun showCommentOptions(comment: Comment) {
        val storyFragment = fragment
        val activity = storyFragment.requireActivity()
        val labels = ArrayList<String>()
        val actions = ArrayList<() -> Unit>()
        val currentUser = User.getCurrentUser()
        // -1 stands for no signed-in user, so a signed-out viewer matches no comment author whose
        // id is not -1 and is offered only the report option.
        val currentUserId = if (currentUser != null) currentUser.id else -1
        val commentUserId = comment.userId
        if (commentUserId == null || commentUserId != currentUserId) {
            // Each label is added together with its action, so the dialog's item index selects the
            // matching lambda.
            labels.add(activity.getString(2131953101))
            actions.add { storyFragment.confirmReportComment(comment) }
        }
        val ownerId = comment.userId
        // Delete is offered to the comment's author, or else to the story's owner. For example, on
        // a story by user 7, user 7 viewing user 3's comment gets both report and delete, while
        // user 5 gets only report.
        if (ownerId == null || ownerId != currentUserId) {
            // The story is read when the dialog opens; if it has not loaded yet, non-authors can
            // only be offered report.
            val story = storyFragment.viewModel.storyHolder.value as Story?
            if (story != null && currentUserId == story.userId) {
                labels.add(activity.getString(2131952006))
                actions.add { storyFragment.confirmDeleteComment(comment) }
            }
        } else {
            labels.add(activity.getString(2131952006))
            actions.add { storyFragment.confirmDeleteComment(comment) }
        }

        // A picked option acts on this comment.
        MaterialAlertDialogBuilder(activity)
            .setItems(labels.toTypedArray()) { _, which -> actions[which]() }
            .show()
    }

    /**
     * Makes the comment input a reply to comment. It formats the current text and the commenter's
     * username plus a space into a string resource's pattern, then shows the keyboard.
     */
    override fun startReply(commentView: CommentView, comment: Comment) {
        val storyFragment = fragment
        storyFragment.binding.commentInput.hint = storyFragment.resources.getString(2131951697)
        storyFragment.parentComment = if (comment.isReply) {
            // A reply to a reply is filed under the same parent as the reply it answers, found by
            // parentId in the adapter.
            storyFragment.commentsAdapter.findComment(comment.parentId)
        } else {
            comment
        }
        val input = storyFragment.binding.commentInput
        val currentText = storyFragment.binding.commentInput.text
        input.setText(
            storyFragment.getString(
                2131951928,
                currentText,
                "${comment.user?.username} "
            )
        )
        // The cursor moves to the end of the new text before focus and the keyboard are requested,
        // so typing continues after the inserted name.
        storyFragment.binding.commentInput.setSelection(storyFragment.binding.commentInput.text.length)
        storyFragment.binding.commentInput.requestFocus()
        KeyboardUtil.toggleKeyboard(storyFragment.binding.commentInput, KeyboardToggle.SHOW)
    }

    /**
     * Does the same as startReply for a reply started from a CommentItemView; the view argument is
     * not read.
     */
    override fun startReplyFromView(commentReplyView: CommentItemView, comment: Comment) {
        val storyFragment = fragment
        storyFragment.binding.commentInput.hint = storyFragment.resources.getString(2131951697)
        storyFragment.parentComment = if (comment.isReply) {
            storyFragment.commentsAdapter.findComment(comment.parentId)
        } else {
            comment
        }
        val input = storyFragment.binding.commentInput
        val currentText = storyFragment.binding.commentInput.text
        input.setText(
            storyFragment.getString(
                2131951928,
                currentText,
                "${comment.user?.username} "
            )
        )
        storyFragment.binding.commentInput.setSelection(storyFragment.binding.commentInput.text.length)
        storyFragment.binding.commentInput.requestFocus()
        KeyboardUtil.toggleKeyboard(storyFragment.binding.commentInput, KeyboardToggle.SHOW)
    }

    override fun openCommentUserProfile(view: View, comment: Comment) {
        val user = comment.user
        // Profiles of banned or deleted users are not opened; a comment with no user object still
        // goes ahead.
        if (user != null && user.isBannedOrDeleted) {
            return
        }
        val activity = fragment.requireActivity()
        val userId = comment.userId
        // A comment with no author id opens the profile with id -1.
        val profileUserId = userId ?: -1
        // The view's transitionName goes into the profile args, and the view itself goes to the
        // dispatcher for the transition.
        Dispatcher.startHeadlessWithTransition(
            activity,
            ProfileFragment::class.java,
            ProfileFragment.newArgs(profileUserId, null, view.transitionName, null),
            view
        )
    }

    /**
     * Opens a profile by user name alone, passing 0 as the id and no transition view.
     */
    override fun openUserProfileByName(userName: String) {
        val context = fragment.requireContext()
        Dispatcher.startActivityWithFlags(
            context,
            ProfileFragment::class.java,
            ProfileFragment.newArgs(0, userName, null, null),
            null
        )
    }
}
