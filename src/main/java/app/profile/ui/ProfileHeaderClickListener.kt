/*
 * One click listener type serves many profile header controls, and the action code fixed at
 * construction picks the branch. Most branches cast the header's listener to ProfileFragmentHost
 * to reach the hosting fragment, which they use to push screens, show sheets or run the follow
 * toggle. Branches 6 to 9 instead open an external link built from a value in the user's contacts
 * map. Every branch evaluates to Unit so that onClick can be an expression body.
 */
package app.profile.ui

import android.os.Bundle
import android.view.View
import analytics.FeedSource as DiscoverSource
import app.feed.images.ShareLinks
import app.feed.images.toggleFollowUser
import app.follow.FollowCallback
import com.ixnoto.components.activities.HeadlessFragmentStackActivity.Companion as ActivityNavigator
import com.ixnoto.components.activities.FragmentStackActivity.Companion as FragmentStackNavigator
import app.profile.callbacks.ProfileFragmentHost
import app.upsell.FreeTrialSheet
import app.userlist.ui.UserListType
import app.util.ParcelHelper
import com.ixnoto.core.models.Membership
import com.ixnoto.viewer.renvirio.LikedContentsFragment
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.profile.PhotoAwardsBottomSheet
import com.ixnoto.viewer.profile.edit.EditProfileFragment
import com.ixnoto.viewer.profile.views.ProfileHeaderView
import com.ixnoto.viewer.stats.StatsFragment

class ProfileHeaderClickListener(
    private val header: ProfileHeaderView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) = when (action) {
        // Followers count
        0 -> {
            // Nothing happens without a loaded user or when the user has zero followers, so an
            // empty list is never opened.
            header.user?.let { user ->
                if (user.followersCount > 0) {
                    // A listener that is not a ProfileFragmentHost throws ClassCastException here
                    // and in every other branch that casts it.
                    header.profileHeaderViewListener?.let { listener ->
                        val host = listener as ProfileFragmentHost
                        host.fragment.presentUsersList(UserListType.FOLLOWERS, user.id)
                    }
                }
            }
            Unit
        }
        // Liked photos
        1 -> {
            // The user is only checked for presence, and the liked-content screen starts without
            // arguments.
            header.user?.let { user ->
                header.profileHeaderViewListener?.let { listener ->
                    val host = listener as ProfileFragmentHost
                    ActivityNavigator.start(
                        host.fragment.requireContext(),
                        LikedContentsFragment::class.java,
                        null,
                        null
                    )
                }
            }
            Unit
        }
        // Stats, or the free trial offer for free users
        2 -> {
            header.user?.let { user ->
                header.profileHeaderViewListener?.let { listener ->
                    val host = listener as ProfileFragmentHost
                    val fragment = host.fragment
                    // Stats open for premium users and also for users who are neither premium nor
                    // free. The trial sheet appears only when the user is not premium and
                    // Membership.isFreeUser() returns true.
                    if (user.isPremiumUser) {
                        ActivityNavigator.start(
                            fragment.requireContext(),
                            StatsFragment::class.java,
                            Bundle(),
                            null
                        )
                    } else if (Membership.isFreeUser()) {
                        // The sheet is built from the user's trial qualification and shown in the
                        // fragment's child fragment manager, so it is tied to that fragment.
                        FreeTrialSheet.newInstance(user.freeTrialQualification)
                            .show(fragment.childFragmentManager, null)
                    } else {
                        ActivityNavigator.start(
                            fragment.requireContext(),
                            StatsFragment::class.java,
                            Bundle(),
                            null
                        )
                    }
                }
            }
            Unit
        }
        // Message
        3 -> {
            header.user?.let { user ->
                header.profileHeaderViewListener?.let { listener ->
                    val host = listener as ProfileFragmentHost
                    // The messenger arguments are built from 4, the user's string id and the
                    // user's display name.
                    FragmentStackNavigator.start(
                        host.fragment.requireActivity(),
                        MessengerFragment::class.java,
                        ParcelHelper.createArgs(4, user.stringId, user.displayName)
                    )
                }
            }
            Unit
        }
        // Photo awards
        4 -> {
            header.user?.let { user ->
                header.profileHeaderViewListener?.let { listener ->
                    val host = listener as ProfileFragmentHost
                    // The user id and winner count go into the arguments bundle before show, so
                    // the sheet has them when it is created.
                    val userId = user.getId()
                    val winnerCount = user.winnerCount
                    val bundle = Bundle()
                    bundle.putInt(PhotoAwardsBottomSheet.KEY_USER_ID, userId)
                    bundle.putInt(PhotoAwardsBottomSheet.KEY_WINNER_COUNT, winnerCount)
                    val sheet = PhotoAwardsBottomSheet()
                    sheet.arguments = bundle
                    sheet.show(host.fragment.childFragmentManager, null)
                }
            }
            Unit
        }
        // Following count
        5 -> {
            header.user?.let { user ->
                if ((user.followingCount ?: 0) > 0) {
                    header.profileHeaderViewListener?.let { listener ->
                        val host = listener as ProfileFragmentHost
                        host.fragment.presentUsersList(UserListType.FOLLOWING, user.id)
                    }
                }
            }
            Unit
        }
        6 -> {
            // Each link branch does nothing when the user, the contacts map or that key is
            // missing. Otherwise the stored handle replaces %s, becoming the path after the site's
            // host.
            val contacts = header.user?.contacts
            contacts?.get("facebookpage")?.let { handle ->
                ShareLinks.openUrl(header.context, "https://www.facebook.com/%s".format(handle))
            }
            Unit
        }
        7 -> {
            val contacts = header.user?.contacts
            contacts?.get("twitter")?.let { handle ->
                ShareLinks.openUrl(header.context, "https://twitter.com/%s".format(handle))
            }
            Unit
        }
        8 -> {
            val contacts = header.user?.contacts
            contacts?.get("instagram")?.let { handle ->
                ShareLinks.openUrl(header.context, "https://www.instagram.com/%s".format(handle))
            }
            Unit
        }
        9 -> {
            val contacts = header.user?.contacts
            // The site value is placed straight after an https scheme prefix.
            contacts?.get("website")?.let { site ->
                ShareLinks.openUrl(header.context, "https://%s".format(site))
            }
            Unit
        }
        // Edit profile
        10 -> {
            // Editing does not need a loaded user. The edit screen starts for a result under
            // request code 158.
            header.profileHeaderViewListener?.let { listener ->
                val host = listener as ProfileFragmentHost
                FragmentStackNavigator.startForResult(
                    host.fragment.requireActivity(),
                    EditProfileFragment::class.java,
                    null,
                    158
                )
            }
            Unit
        }
        // Follow / unfollow
        else -> {
            header.user?.let { user ->
                val listener = header.profileHeaderViewListener
                if (listener != null) {
                    // The clicked view is passed to the toggle, so a null v throws here.
                    val button = v!!
                    val host = listener as ProfileFragmentHost
                    val viewModel = host.fragment.viewModel
                    val currentlyFollowing = user.following
                    // The returned disposable is added to the view model's disposables, which ties
                    // its lifetime to the view model. The callback receives the following state
                    // read before the toggle, along with the code 3.
                    viewModel.disposables.add(toggleFollowUser(
                        user,
                        button,
                        DiscoverSource.Profile,
                        FollowCallback(currentlyFollowing, user, viewModel, 3)
                    ))
                }
            }
            Unit
        }
    }
}
