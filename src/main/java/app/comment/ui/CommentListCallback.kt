/*
 * Reacts to events from the comment screen, with eventType, fixed at construction, choosing how
 * the untyped argument is cast and used. 0 reloads the comments, 1 stores the photo and adds its
 * user to the autocomplete set, 2 renders a loader state, and any other value applies a
 * posted-comment outcome. A wrong argument type for the chosen eventType throws ClassCastException
 * at the cast.
 */
package app.comment.ui

import app.binding.SearchEmptyStateBinding
import app.feed.images.KeyboardToggle
import app.feed.images.ShareSheetHelper
import app.ui.messages.Snackbars
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.settings.notifications.ChannelLambda
import dialogs.CaptchaDialogs as AlertDialogHelper
import app.util.CountUtil
import app.quests.ui.QuestClickHandler2

class CommentListCallback(
    private val fragment: CommentListFragment,
    private val eventType: Int
) : Function1<Any, Unit> {
    override fun invoke(argument: Any) {
        when (eventType) {
            0 -> {
                argument as Int
                fragment.viewModel.commentsLoader.reload()
            }
            1 -> {
                argument as Photo
                fragment.photo = argument
                val autoCompleteAdapter = fragment.autoCompleteAdapter
                val photoUser = argument.user
                if (photoUser != null) {
                    autoCompleteAdapter.uniqueUsers.add(photoUser)
                }
            }
            2 -> {
                argument as StateResult<*>
                val state = argument.state
                // State 0 becomes -1, which no branch below matches, so nothing happens. Other
                // states are mapped through CommentStateCases by ordinal: 1 replaces the list, 2
                // appends to it and 3 shows a snackbar.
                val n = if (state == 0) -1 else CommentStateCases.cases[CountUtil.ordinalOf(state)]
                val data = argument.data
                when (n) {
                    1 -> {
                        val sortedComments = Comment.Companion.sortCommentByDate(data as List<Comment>)
                        val properties = fragment.viewModel.commentsLoader.params
                        // Without loader params the threshold is 0; with params but no such key,
                        // casting the null value to Int throws.
                        val autoHideCommentsCount = if (properties == null) 0 else properties["autoHideCommentsCount"] as Int
                        // The last flag is true only when the loader has no next page.
                        fragment.commentsAdapter.setComments(
                            autoHideCommentsCount,
                            sortedComments,
                            fragment.viewModel.commentsLoader.nextPage == null
                        )
                    }
                    2 -> {
                        val sortedComments = Comment.Companion.sortCommentByDate(data as List<Comment>)
                        fragment.commentsAdapter.appendComments(
                            sortedComments,
                            fragment.viewModel.commentsLoader.nextPage == null
                        )
                        // Clears the scroll listener's loading flag once the appended page is in
                        // the adapter.
                        fragment.scrollListener.loading = false
                    }
                    3 -> {
                        val snackbarContainer = (fragment.binding!! as SearchEmptyStateBinding).snackbarLayout
                        Snackbars.makeFromResourceId(snackbarContainer, 2131951786, -1).show()
                    }
                }
            }
            else -> {
                // The triple holds the outcome kind, the comment itself and its parent, which may
                // be null.
                val detailItem = argument as Triple<*, *, *>
                val commentResult = detailItem.first as ConsumerAdapter
                val comment = detailItem.second as Comment
                val parentComment = detailItem.third as Comment?
                when (commentResult.ordinal) {
                    0 -> {
                        // A comment that needs a captcha is not added yet. Instead the dialog gets
                        // the captcha image, or an empty string when no captcha info is present,
                        // and a handler carrying the fragment and the comment.
                        if (comment.needCaptcha) {
                            val context = fragment.requireContext()
                            val captchaImage = comment.captchaInfo?.captchaImage ?: ""
                            AlertDialogHelper.showCaptchaDialog(context, captchaImage,
                                QuestClickHandler2(fragment, comment, 3))
                        } else {
                            fragment.commentsAdapter.addComment(comment)
                            fragment.resetInput()
                        }
                    }
                    1 -> {
                        if (comment.needCaptcha) {
                            val context = fragment.requireContext()
                            val captchaImage = comment.captchaInfo?.captchaImage ?: ""
                            AlertDialogHelper.showCaptchaDialog(context, captchaImage,
                                ChannelLambda(fragment, comment, parentComment, 2))
                        } else {
                            // A reply with no parent is not added to the list, but the input is
                            // still reset.
                            if (parentComment != null) {
                                fragment.commentsAdapter.addReply(comment, parentComment)
                            }
                            fragment.resetInput()
                        }
                    }
                    // Shows a short message with an icon, removes the comment from the adapter and
                    // hides the keyboard for the search input. Branch 3 does the same but keeps
                    // the comment.
                    2 -> {
                        val snackbarContainer = (fragment.binding!! as SearchEmptyStateBinding).snackbarLayout
                        Snackbars.makeShortWithIcon(snackbarContainer, fragment.getString(2131951918)).show()
                        fragment.commentsAdapter.removeComment(comment)
                        ShareSheetHelper.toggleKeyboard((fragment.binding!! as SearchEmptyStateBinding).searchInput, KeyboardToggle.HIDE)
                    }
                    3 -> {
                        val snackbarContainer = (fragment.binding!! as SearchEmptyStateBinding).snackbarLayout
                        Snackbars.makeShortWithIcon(snackbarContainer, fragment.getString(2131951927)).show()
                        ShareSheetHelper.toggleKeyboard((fragment.binding!! as SearchEmptyStateBinding).searchInput, KeyboardToggle.HIDE)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
