/*
 * Builds one two-argument function object whose behaviour is chosen by index, with the constructor
 * values cast to different types in each branch. Callers must pass owner, first and second of the
 * types that branch expects, or the casts throw ClassCastException. Branch 0 is a comparator over
 * notification channels that reads the view model's notification type to pick a list. The other
 * branches take captcha text and a dialog and hand them to the fragment's view model as a captcha
 * check, wrapped in a branch-specific callback.
 */
package com.ixnoto.viewer.settings.notifications

import app.comment.ui.CaptchaDismissCallback
import app.quasatix.CommentSubmitAction
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.viewer.comments.CommentListFragment
import com.ixnoto.viewer.story.StoryCommentListFragment
import dialog.DialogHolder

class ChannelLambda(
        private val owner: Any?,
        private val first: Any?,
        private val second: Any?,
        private val index: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(left: Any?, right: Any?): Any? {
        return when (index) {
            0 -> { // Orders two channels by their place in the supported channel list
                val channel = left as NotificationSubscriptionsV2.Channel?
                val otherChannel = right as NotificationSubscriptionsV2.Channel?
                val viewModel = owner as NotificationChannelsViewModel
                val supportedEmailChannels = first as List<String>
                val supportedPushChannels = second as List<String>

                // Both start at -1, which is also what indexOf returns for a null or unlisted
                // name.
                var oldIndex = -1
                var newIndex = -1
                // Only the list matching the view model's type is consulted, so a channel's order
                // can differ between the push and email screens.
                with(viewModel.notificationType) {
                    when(this) {
                        NotificationChannelsViewModel.NotificationType.PUSH -> {
                            oldIndex = supportedPushChannels.indexOf(channel?.name)
                            newIndex = supportedPushChannels.indexOf(otherChannel?.name)
                        }
                        NotificationChannelsViewModel.NotificationType.EMAIL -> {
                            oldIndex = supportedEmailChannels.indexOf(channel?.name)
                            newIndex = supportedEmailChannels.indexOf(otherChannel?.name)
                        }
                    }
                }
                 // The sign of the difference gives the order. With push list [a, b, c], comparing
                 // c to a gives 2 - 0 = 2, so c sorts after a. An unlisted name gives -1 and sorts
                 // ahead of every listed one.
                 oldIndex - newIndex
            }
            1 -> { // Captcha text entered for a story comment
                val text = left as String
                val dialog = right as DialogHolder

                val some = owner as StoryCommentListFragment

                val comment = first as Comment
                // A missing captchaInfo or temp id falls back to an empty string rather than
                // skipping the check.
                some.viewModel.verifyCaptcha(text, comment.captchaInfo?.commentTempId
                        ?: "", CommentSubmitAction(second as Comment?, some, dialog, comment))
                // Unit is returned explicitly because the function type's result is Any?.
                Unit
            }
            else -> { // Captcha text entered for a photo comment
                val text = left as String
                val dialog = right as DialogHolder

                val some = owner as CommentListFragment

                val comment = first as Comment
                some.viewModel.verifyCaptcha(text, comment.captchaInfo?.commentTempId
                        ?: "", CaptchaDismissCallback(second as Comment?, some, dialog, comment))
                Unit
            }
        }
    }
}
