/*
 * A LoadCallback that reports a follow toggle's outcome. A ProfileViewModel target receives both
 * outcomes as messages posted through its view model. Every other target gets no success message
 * and only a toast on failure. The secondary constructor only reorders the arguments.
 */
package app.follow

import android.widget.Toast
import app.core.AppGlobals
import app.feed.images.LoadCallback
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import profileui.ProfileViewModel

/**
 * The outcome of following or unfollowing [user] from a screen, by [kind]. Kind 3 (the profile
 * header, [target] its ProfileViewModel): the screen tells the new state, or that the request
 * failed. The user lists' rows (kind 8: the list's view, 9: its view model) and the people search
 * (7) tell only a failure. The header and the rows themselves follow the store, which the toggle
 * updates.
 */
class FollowCallback(
    private val wasFollowing: Boolean,
    private val user: User,
    private val target: Any?,
    private val kind: Int,
) : LoadCallback {

    /** The user list's form: (kind, view model, user, followed before). */
    constructor(kind: Int, target: Any?, user: User, wasFollowing: Boolean) : this(wasFollowing, user, target, kind)

    /**
     * wasFollowing is the state before the toggle, so true means the user was just unfollowed. The
     * display name fills the string's format argument.
     */
    override fun onSuccess() {
        val context = AppGlobals.getAppContext()
        (target as? ProfileViewModel)?.postInfo(
            context.getString(if (wasFollowing) R.string.profile_unfollowed_user else R.string.profile_followed_user, user.displayName)
        )
    }

    override fun onError() {
        if (target is ProfileViewModel) {
            target.postError(AppGlobals.getAppContext().getString(R.string.profile_follow_failed))
        } else {
            // Any target that is not a ProfileViewModel, including null, falls back to a short
            // toast.
            AppGlobals.showToast(R.string.profile_follow_failed, Toast.LENGTH_SHORT)
        }
    }
}
