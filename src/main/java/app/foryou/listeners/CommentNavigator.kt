/*
 * An abstract base that implements all six FollowingCardListener callbacks as empty bodies. A
 * listener can therefore be an object expression that overrides nothing at all, though being
 * abstract it still needs a subclass or object expression.
 */
package app.foryou.listeners

import android.view.View
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.User

/**
 * A [FollowingCardListener] whose callbacks all do nothing: a subclass overrides only the taps it
 * acts on (the components demo's following-profile card overrides none).
 */
abstract class CommentNavigator : FollowingCardListener {

    override fun onUserClicked(user: User) {}

    override fun onAvatarClicked(user: User, view: View) {}

    override fun onBlockClicked(user: User) {}

    override fun onProfileClicked(followingProfile: FollowingProfile) {}

    override fun onStreamLinkClicked(followingProfile: FollowingProfile) {}

    override fun onCongratulateClicked(followingProfile: FollowingProfile, view: View) {}
}
