/*
 * Implements the header view's listener by turning each callback into a numbered action. That
 * number and the tapped view go to a new ProfileHeaderClickListener built on the fragment's header
 * view.
 */
package app.profile.callbacks

import android.view.View
import app.profile.ui.ProfileHeaderClickListener
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.profile.views.ProfileHeaderView

/**
 * The profile screen's listener of its header: the header's taps go to [ProfileHeaderClickListener]
 * with the action of the tapped control, acting on [fragment].
 */
open class ProfileFragmentHost(val fragment: ProfileFragment) : ProfileHeaderView.ProfileHeaderViewListener {

    /**
     * A new listener is built for every tap, so nothing is kept between clicks. The fragment's
     * binding must exist when a tap arrives.
     */
    private fun click(action: Int, view: View) =
        ProfileHeaderClickListener(fragment.binding.profileHeaderView, action).onClick(view)

    /**
     * These numbers are the only link between a header callback and what it does, so changing one
     * changes the behaviour it triggers.
     */
    override fun onMyLikesClicked(view: View) = click(1, view)

    override fun onStatisticsClicked(view: View) = click(2, view)

    override fun onPhotoWardsClicked(view: View) = click(4, view)

    override fun onFacebookClicked(view: View) = click(6, view)

    override fun onTwitterClicked(view: View) = click(7, view)

    override fun onInstagramClicked(view: View) = click(8, view)

    override fun onWebsiteClicked(view: View) = click(9, view)

    override fun onEditProfileClicked(view: View) = click(10, view)

    override fun onFollowClicked(view: View) = click(11, view)
}
