/*
 * Handles callbacks for a story's comment list, chosen by kind. Kind 0 adds a story's creator to
 * the fragment's autocomplete adapter. Kind 1 applies a loaded page of comments. Kind 2 reacts to
 * the outcome of a comment action passed as a triple. Any other kind asks the view model to try
 * loading again. The value is cast to the type each kind expects, so pairing a kind with the wrong
 * value throws ClassCastException. All effects go through the fragment's adapters, scroll
 * listener, binding and view model.
 */
package app.quasatix

import bindings.StoryCommentsBinding
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.ApiResponse
import com.ixnoto.viewer.settings.notifications.ChannelLambda
import com.ixnoto.viewer.story.StoryCommentListFragment
import app.comment.ui.ConsumerAdapter as CommentAction
import dialogs.CaptchaDialogs
import app.ui.messages.Snackbars
import app.quests.ui.QuestClickHandler2

class StoryCommentHandler(
    private val fragment: StoryCommentListFragment,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        val fragment = this.fragment
        when (kind) {
            0 -> {
                val story = value as Story
                val adapter = fragment.autoCompleteAdapter
                val creator = story.createdBy
                // A story with no creator leaves the autocomplete users unchanged.
                if (creator != null) {
                    adapter.uniqueUsers.add(creator)
                    return
                }
                return
            }
            1 -> {
                val result = value as ApiResponse<List<Comment>>
                val state = result.status
                // Status 0 means no status; otherwise it is mapped to the branches below
                val type =
                    if (state == 0) {
                        -1
                    } else {
                        when (state) { 1 -> 1; 6 -> 2; 5 -> 3; else -> -1 }
                    }
                val items = result.data
                // For example, status 6 maps to type 2, which appends the date-sorted page. Status
                // 1 replaces the list from position 0, status 5 shows a snackbar, and status 0 or
                // any other status does nothing.
                when (type) {
                    1 -> {
                        val sorted = Comment.sortCommentByDate(items)
                        val adapter = fragment.commentsAdapter
                        adapter.setComments(0, sorted, false)
                        return
                    }
                    2 -> {
                        val sorted = Comment.sortCommentByDate(items)
                        val adapter = fragment.commentsAdapter
                        adapter.appendComments(sorted, false)
                        // Only the append path resets the scroll listener's loading flag; the
                        // replace path leaves it as it is.
                        val scrollListener = fragment.scrollListener
                        scrollListener.loading = false
                        return
                    }
                    3 -> {
                        // The binding must be non-null when this runs, or the !! throws; it is
                        // then cast to StoryCommentsBinding.
                        val binding = fragment.binding!! as StoryCommentsBinding
                        val layout = binding.snackbarLayout
                        Snackbars
                            .makeFromResourceId(
                                layout,
                                2131951786,
                                -1,
                            ).show()
                        return
                    }
                    else -> return
                }
            }
            2 -> {
                // The triple carries the action, the comment it applies to, and the comment being
                // replied to, which may be null.
                val item = value as Triple<*, *, *>
                val action = item.first as CommentAction
                val comment = item.second as Comment
                val composingReplyTo = item.third as Comment?
                when (action.ordinal) {
                    0 -> {
                        // A comment that needs a captcha is not added here. Instead, the captcha
                        // dialog is shown with the comment's captcha image and a handler built
                        // from the fragment and the comment, and the method returns.
                        if (comment.needCaptcha) {
                            CaptchaDialogs.showCaptchaDialog(
                                fragment.requireContext(),
                                comment.captchaInfo?.captchaImage.orEmpty(),
                                QuestClickHandler2(
                                    fragment,
                                    comment,
                                    2,
                                ),
                            )
                            return
                        }
                        val adapter = fragment.commentsAdapter
                        adapter.addComment(comment)
                        fragment.clearReplyState()
                        return
                    }
                    1 -> {
                        // This is the same captcha gate as above, except that the handler also
                        // receives composingReplyTo.
                        if (comment.needCaptcha) {
                            CaptchaDialogs.showCaptchaDialog(
                                fragment.requireContext(),
                                comment.captchaInfo?.captchaImage.orEmpty(),
                                ChannelLambda(
                                    fragment,
                                    comment,
                                    composingReplyTo,
                                    1,
                                ),
                            )
                            return
                        }
                        // When no comment is being replied to, nothing is added, but the reply
                        // state is still cleared.
                        if (composingReplyTo != null) {
                            val adapter = fragment.commentsAdapter
                            adapter.addReply(comment, composingReplyTo)
                        }
                        fragment.clearReplyState()
                        return
                    }
                    // Ordinal 2 (a deleted comment) removes the comment and confirms with a message.
                    2 -> {
                        val adapter = fragment.commentsAdapter
                        adapter.removeComment(comment)
                        val binding = fragment.binding!! as StoryCommentsBinding
                        val layout = binding.snackbarLayout
                        val message = fragment.getString(2131951918)
                        Snackbars
                            .makeShortWithIcon(layout, message)
                            .show()
                        return
                    }
                    // Ordinal 3 leaves the list unchanged and only shows a short message.
                    3 -> {
                        val binding = fragment.binding!! as StoryCommentsBinding
                        val layout = binding.snackbarLayout
                        val message = fragment.getString(2131951927)
                        Snackbars
                            .makeShortWithIcon(layout, message)
                            .show()
                        return
                    }
                    else -> {
                        // Any ordinal above 3 throws NoWhenBranchMatchedException.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            else -> {
                // Kinds other than 0, 1 and 2 ignore the value and ask the view model's request to
                // try loading.
                fragment.viewModel.request.tryLoad()
            }
        }
    }
}
