/*
 * Profile header taps with default bodies that do nothing; the follower forms that take a view
 * forward to the ones without, and onMoreClicked builds a share or report menu that routes back
 * into onShareClicked and onReportClicked.
 */
package profileviews

import android.view.View
import android.widget.PopupMenu
import com.ixnoto.viewer.R

/**
 * The taps on the profile header (views.ProfileHeaderView). The screen overrides the ones it
 * handles; the header calls the forms that take the tapped view.
 */
interface ProfileHeaderViewListener {
    fun onFollowersClicked() {}

    fun onFollowingClicked() {}

    fun onShareClicked() {}

    fun onReportClicked() {}

    /**
     * An implementer may override either form, but overriding this one means the no-argument form
     * is no longer called from here.
     */
    fun onFollowersClicked(view: View) = onFollowersClicked()

    fun onFollowingClicked(view: View) = onFollowingClicked()

    fun onFacebookClicked(view: View) {}

    fun onTwitterClicked(view: View) {}

    fun onInstagramClicked(view: View) {}

    fun onWebsiteClicked(view: View) {}

    fun onEditProfileClicked(view: View) {}

    fun onFollowClicked(view: View) {}

    fun onMyLikesClicked(view: View) {}

    fun onStatisticsClicked(view: View) {}

    fun onPhotoWardsClicked(view: View) {}

    /** The more button offers sharing the profile and reporting the user. */
    fun onMoreClicked(view: View) {
        val menu = PopupMenu(view.context, view)
        menu.menu.add(0, 0, 0, R.string.profile_menu_share)
        menu.menu.add(0, 1, 1, R.string.profile_menu_report)
        menu.setOnMenuItemClickListener { item ->
            if (item.itemId == 0) onShareClicked() else onReportClicked()
            // Returning true marks the click as handled.
            true
        }
        menu.show()
    }
}
