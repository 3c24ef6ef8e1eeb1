package app.stats

import android.view.View
import com.ixnoto.core.models.User

/** The listener of the stats screen's follower tiles (FollowerItemView): the profile and follow taps. */
interface SessionStore {
    /** Opens [user]'s profile, with [avatar] as the shared element. */
    fun openProfile(user: User, avatar: View)

    /** Follows or unfollows [user] from the tile [view]. */
    fun onFollowClicked(view: FollowerItemView, user: User)
}
