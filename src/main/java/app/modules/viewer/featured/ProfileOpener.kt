/*
 * Both listeners call one helper that starts the profile fragment for the card's user; only the
 * avatar passes a view for a shared-element transition.
 */
package app.modules.viewer.featured

import android.view.View
import com.ixnoto.components.activities.HeadlessFragmentStackActivity
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView
import com.ixnoto.viewer.profile.ProfileFragment

/** A tap on the card's photographer name: opens the photographer's profile. */
class NameClickListener(val view: FeaturedPhotographerView) : View.OnClickListener {
    /**
     * No shared view is passed, so the profile opens without a transition.
     */
    override fun onClick(clicked: View) = openProfile(view, null)
}

/** A tap on the card's avatar: opens the photographer's profile from the avatar. */
class AvatarClickListener(val view: FeaturedPhotographerView) : View.OnClickListener {
    override fun onClick(clicked: View) = openProfile(view, clicked)
}

/**
 * Does nothing until the card has a user; the avatar's transitionName goes into the args so the
 * target view can match it.
 */
private fun openProfile(view: FeaturedPhotographerView, sharedView: View?) {
    val user = view.user ?: return
    HeadlessFragmentStackActivity.start(view.context, ProfileFragment::class.java,
        ProfileFragment.makeArgs(user.id, user.username, sharedView?.transitionName, null), sharedView)
}
