package app.follow

import app.core.AppGlobals
import app.feed.images.LoadCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import profileui.ProfileViewModel

/**
 * The outcome of following or unfollowing [user] from a screen, by [kind]. Kind 3 (the profile
 * header): the screen tells the new state, or that the request failed. The header itself follows
 * the store, which the toggle updates.
 */
class FollowCallback(
    private val wasFollowing: Boolean,
    private val user: User,
    private val viewModel: ProfileViewModel,
    private val kind: Int,
) : LoadCallback {

    override fun onSuccess() {
        val context = AppGlobals.getAppContext()
        viewModel.postInfo(
            context.getString(if (wasFollowing) R.string.profile_unfollowed_user else R.string.profile_followed_user, user.displayName)
        )
    }

    override fun onError() {
        viewModel.postError(AppGlobals.getAppContext().getString(R.string.profile_follow_failed))
    }
}
