package app.feed

import app.core.AppGlobals
import com.ixnoto.viewer.R
import app.feed.images.LoadCallback
import app.feed.images.ResultCallback
import app.ui.messages.SnackbarMessage
import com.ixnoto.core.models.User

/**
 * Posts snackbar messages for the result of an action on [user].
 */
internal class FollowCallback(private val viewModel: FeedViewModel,
                              private val isBlocking: Boolean,
                              private val user: User,
                              private val type: Int) : ResultCallback, LoadCallback {

    override fun onError(message: String?) {
        // An empty or null message falls back to the generic error text.
        val errorString: String = if (message != null && !message.isEmpty()) {
            message
        } else {
            AppGlobals.getAppContext().getString(R.string.generic_error_message)
        }
        viewModel.messages.setValue(SnackbarMessage(errorString, 1))
    }

    override fun onError() {
        viewModel.messages.setValue(SnackbarMessage(R.string.something_went_wrong, 1))
    }

    override fun onSuccess() {
        // Type 0 (a block toggle, isBlocking the state before it) says the user is now unblocked or
        // blocked; other types (a follow toggle, isBlocking the following state before it) say the
        // user is now unfollowed or followed.
        when (type) {
            0 -> {
                val string = AppGlobals.getAppContext().getString(
                        if (isBlocking) R.string.unblocked_me
                        else R.string.blocked_me, user.displayName)
                // The display name is already filled in by getString, so the text is not formatted
                // again.
                viewModel.messages.setValue(SnackbarMessage(string, 2))
            }
            else -> {
                val string = AppGlobals.getAppContext().getString(
                        if (isBlocking) R.string.profile_unfollowed_user
                        else R.string.profile_followed_user)
                viewModel.messages.setValue(SnackbarMessage(String.format(string, user.displayName), 2))
            }
        }
    }


}
