package app.quasatix

import android.content.Context
import android.view.View
import app.comment.ui.CommentActionListener2
import app.comment.ui.CommentItemView
import app.comment.ui.CommentReplyView
import app.feed.images.KeyboardToggle
import app.feed.images.KeyboardUtil
import app.listeners.SheetOptionListener
import app.navigation.Dispatcher
import app.sheet.SheetOptionsBuilder
import com.ixnoto.components.views.bottomsheet.EllipseBottomSheetDialog
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.story.StoryCommentListFragment

class CommentInteractionListener(val fragment: StoryCommentListFragment) : CommentActionListener2 {

    /**
     * The first option appears when the comment's author is unknown or is not the current user.
     */
    override fun showOptions(comment: Comment) {
        val storyFragment = fragment
        val activity = storyFragment.requireActivity()
        val sheetOptions = SheetOptionsBuilder(activity as Context)
        val currentUser = User.getCurrentUser()
        // -1 stands in when no one is signed in, so it matches no comment author and no story
        // owner.
        val currentUserId = if (currentUser != null) currentUser.id else -1
        val commentUserId = comment.userId
        if (commentUserId == null || commentUserId != currentUserId) {
            sheetOptions.addOption(2131953101).setIcon(2131231288)
        }
        val ownerId = comment.userId
        // The second option appears for the comment's own author, or for any comment when the
        // current user owns the story.
        if (ownerId == null || ownerId != currentUserId) {
            // This reads the story's current value; before it loads the value is null and the
            // story-owner case adds nothing.
            val story = storyFragment.viewModel.storyHolder.value as Story?
            if (story != null && currentUserId == story.userId) {
                sheetOptions.addOption(2131952006).setIcon(2131231212)
            }
        } else {
            sheetOptions.addOption(2131952006).setIcon(2131231212)
        }

        val optionAction = com.google.android.gms.internal.measurement.c1_2(29, storyFragment, comment)
        // The sheet listener gets the fragment and comment, so a picked option acts on this
        // comment.
        sheetOptions.listener = SheetOptionListener(2, optionAction)
        val supportFragmentManager = storyFragment.requireActivity().supportFragmentManager
        val bundle = com.google.android.gms.internal.cast.r_2.n(true, 1.0f, false)
        val dialog = EllipseBottomSheetDialog()
        dialog.arguments = bundle
        dialog.sheetOptions = sheetOptions
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Replying to a reply attaches the new comment to that reply's parent, so threads stay one
     * level deep.
     */
    override fun onReply(commentView: CommentItemView, comment: Comment) {
        val storyFragment = fragment
        storyFragment.binding.commentInput.hint = storyFragment.resources.getString(2131951697)
        storyFragment.parentComment = if (comment.isReply) {
            storyFragment.commentsAdapter.findComment(comment.parentId)
        } else {
            comment
        }
        val input = storyFragment.binding.commentInput
        val currentText = storyFragment.binding.commentInput.text
        // The format string combines the current text with the username and a trailing space; a
        // missing user gives "null ".
        input.setText(
            storyFragment.getString(
                2131951928,
                currentText,
                "${comment.user?.username} "
            )
        )
        // Moving the cursor to the end lets typing continue after the inserted name.
        storyFragment.binding.commentInput.setSelection(storyFragment.binding.commentInput.text.length)
        storyFragment.binding.commentInput.requestFocus()
        KeyboardUtil.toggleKeyboard(storyFragment.binding.commentInput, KeyboardToggle.SHOW)
    }

    /**
     * Does the same as onReply, for taps coming from a reply view.
     */
    override fun onReplyView(commentReplyView: CommentReplyView, comment: Comment) {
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

    override fun openProfile(view: View, comment: Comment) {
        val user = comment.user
        // Banned or deleted users have no profile to open, so the tap is ignored.
        if (user != null && user.isBannedOrDeleted) {
            return
        }
        val activity = fragment.requireActivity()
        val userId = comment.userId
        // -1 is passed when the comment has no user id.
        val profileUserId = userId ?: -1
        Dispatcher.startWithTransition(
            activity,
            ProfileFragment::class.java,
            ProfileFragment.newArgs(profileUserId, null, view.transitionName, null),
            view
        )
    }

    /**
     * Opens the profile by name, with id 0, for when only a username is known.
     */
    override fun openProfileByName(userName: String) {
        val context = fragment.requireContext()
        Dispatcher.start(
            context,
            ProfileFragment::class.java,
            ProfileFragment.newArgs(0, userName, null, null),
            null
        )
    }
}
