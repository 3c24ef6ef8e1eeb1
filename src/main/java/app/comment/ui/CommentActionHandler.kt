package app.comment.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import com.ixnoto.components.views.bottomsheet.EllipseBottomSheetDialog
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.google.android.gms.internal.cast.r_2
import app.dispatch.DispatchHolder
import app.feed.images.KeyboardToggle
import app.feed.images.ShareSheetHelper
import menu.MenuItemCallback
import app.navigation.Dispatcher
import profile.ProfileArgs
import app.session.AuthSession
import text.StringFormatter

class CommentActionHandler(val fragment: CommentListFragment) : CommentActionListener {

    /**
     * Builds the options sheet per tap; report shows only for others' comments, delete for the
     * author or photo owner.
     */
    override fun showCommentOptions(comment: Comment) {
        val context = fragment.requireActivity()
        val session = AuthSession(context)
        val currentUser = User.currentUser
        // -1 stands in for a signed-out user so the id comparisons below fail rather than match.
        val currentUserId = if (currentUser != null) currentUser.id else -1
        // A null userId never counts as the current user, so such comments always offer report.
        if (!(comment.userId != null && comment.userId == currentUserId)) {
            session.item(R.string.button_report).icon(R.drawable.flag)
        }

        // Authors may delete their own comments; photo owners may delete any comment on their photo
        if (comment.userId != null && comment.userId == currentUserId) {
            session.item(R.string.button_delete).icon(R.drawable.delete)
        } else {
            val photo = fragment.photo
            if (photo != null && currentUserId == photo.userId) {
                session.item(R.string.button_delete).icon(R.drawable.delete)
            }
        }

        // The callback carries the comment so the chosen item can act on this exact comment.
        session.callback =
            MenuItemCallback(2, DispatchHolder(14, fragment, comment))

        val fm: FragmentManager = fragment.childFragmentManager
        val isBarVisible = fragment.isBarVisible
        val widthScale = fragment.widthScale
        // Sheet arguments follow the fragment's bar visibility and width scale so the sheet
        // matches the current layout.
        val args = r_2.n(isBarVisible, widthScale, false)

        val sheet = EllipseBottomSheetDialog()
        sheet.arguments = args
        sheet.items = session
        sheet.show(fm, null)
    }

    override fun startReply(commentView: CommentView, comment: Comment) {
        fragment.binding.commentEditText
            .hint = fragment.resources.getString(R.string.comments_input_hint)
        // Replies to a reply attach to its top-level parent, so threads stay one level deep;
        // findComment may return null.
        fragment.parentComment = if (comment.isReply) {
            fragment.commentsAdapter.findComment(comment.parentId)
        } else {
            comment
        }
        // Appends the author's username and a space after any text already typed, rather than
        // replacing it.
        fragment.binding.commentEditText.setText(
            fragment.getString(
                R.string.comments_formatted_name, fragment.binding.commentEditText.text, StringFormatter.append(
                    StringBuilder(),
                    comment.user?.username,
                    ' '
                )
            )
        )
        // Cursor goes to the end so typing continues after the inserted name.
        fragment.binding.commentEditText.setSelection(fragment.binding.commentEditText.text.length)
        fragment.binding.commentEditText.requestFocus()
        ShareSheetHelper.toggleKeyboard(fragment.binding.commentEditText, KeyboardToggle.SHOW)
    }

    override fun openCommentUserProfile(view: View, comment: Comment) {
        // Banned or deleted users have no profile to open, so the tap is ignored.
        if (comment.user?.isBannedOrDeleted == true) {
            return
        }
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

    override fun openUserProfileByName(userName: String) {
        Dispatcher.startActivityWithFlags(
            fragment.requireContext(),
            ProfileFragment::class.java,
            ProfileArgs.createArgs(0, userName, null, null),
            null
        )
    }

    /**
     * Same steps as startReply, for taps coming from a reply row view.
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
