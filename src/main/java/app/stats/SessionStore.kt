/*
 * A follower tile callback whose defaults route the user-card names onto two handlers, so
 * implementers supply openProfile and onFollowClicked and the other hooks do nothing.
 */
package app.stats

import android.view.View
import com.ixnoto.core.models.User

/** The listener of the stats screen's follower tiles (FollowerItemView): the profile and follow taps. */
interface SessionStore {
    /** Opens [user]'s profile, with [avatar] as the shared element. */
    fun openProfile(user: User, avatar: View)

    /** Follows or unfollows [user] from the tile [view]. */
    fun onFollowClicked(view: FollowerItemView, user: User)

    // The same taps under the user-card listener's names (app.dispatch.ActionHandler kind 10 hands them on).
    fun onAvatarClicked(user: User?, avatarView: View) {
        // A null user opens nothing.
        if (user != null) openProfile(user, avatarView)
    }

    /**
     * The view must be a FollowerItemView, or the cast throws.
     */
    fun onFollowButtonClicked(followButton: View, user: User) = onFollowClicked(followButton as FollowerItemView, user)

    fun onUserSelected(user: User) {}

    fun onUserBound(user: User) {}

    fun onViewUserBound(view: View, user: User) {}

    fun onUserTapped(view: View, user: User) {}
}
