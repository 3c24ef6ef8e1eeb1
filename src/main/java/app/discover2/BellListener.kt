/*
 * Lets a user row hand its follow button and user to one listener, which decides between following
 * and unfollowing.
 */
package app.discover2

import android.view.View
import com.ixnoto.core.models.User

/**
 * The follow buttons of user rows (the bell's activity items, the search user cards): the row
 * hands its button and user over.
 */
interface BellListener {
    fun onUserFollow(view: View, user: User)

    fun onUserUnfollow(view: View, user: User)

    /** A follow toggle: unfollows a followed user, follows the others. */
    fun onFollowClick(view: View, user: User) {
        // Example: a user with isFollowing true goes to onUserUnfollow, and one with false goes to
        // onUserFollow; the flag is read at the moment of the tap.
        if (user.isFollowing) onUserUnfollow(view, user) else onUserFollow(view, user)
    }
}
