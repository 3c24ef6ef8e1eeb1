/*
 * Routes clicks on settings rows to their screens, with type picking the destination. Most
 * branches start a fragment through ActivityNavigator and then call the fragment's
 * overrideTransition; a few open an activity, a dialog, an external link or the membership upgrade
 * screen. Type 8 picks an upgrade dialog or a details dialog from the cached membership tier, and
 * type 5 acts only when a user is signed in.
 */
package com.ixnoto.viewer.settings

import navigation.ActivityNavigator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ixnoto.ui.ComponentsGalleryActivity
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.viewer.blockedphotouser.BlockedPhotoUsersFragment
import com.ixnoto.viewer.deactivate.DeactivateDeleteAccountFragment
import com.ixnoto.viewer.membership.MembershipDetailsDialog
import com.ixnoto.viewer.messenger.MessengerFragment
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.settings.notifications.EmailNotificationsFragment
import com.ixnoto.viewer.settings.notifications.PushNotificationsFragment
import com.ixnoto.viewer.settings.offline.OfflineViewingFragment
import com.ixnoto.viewer.uicomponentstest.ComponentsListFragment
import app.util.ScreenHelpers
import com.ixnoto.viewer.membership.UpgradeMembershipDialog as MembershipUpgradeDialog

class SettingsClickListener(
    val fragment: SettingsFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Started for result with request code 1, so the calling activity gets the
                // preferences result back under that code.
                ActivityNavigator.startForResult(fragment.requireActivity(),
                    NsfwPreferencesFragment::class.java, null, 1)
            }
            1 -> {
                val activity = fragment.requireActivity()
                // The web view fragment receives the page path through the "Path" key.
                val bundle = Bundle()
                bundle.putString("Path", "/privacy")
                ActivityNavigator.startFragment(activity,
                    LoggedWebViewFragment::class.java,
                    bundle)
                // The transition override comes right after the start call so that it applies to
                // that launch.
                activity.overridePendingTransition(2130772036, 2130772037)
            }
            // Opens the link taken from a string resource with ACTION_VIEW, and the system chooses
            // which app handles it.
            2 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(2131952975))))
            3 -> ScreenHelpers.openUpgradeMembership(fragment.requireContext())
            4 -> {
                val activity = fragment.requireActivity()
                activity.startActivity(Intent(activity, NewOnboardingActivity::class.java))
                activity.overridePendingTransition(2130772034, 2130772039)
            }
            // With no current user the click does nothing; this dialog is shown on the fragment's
            // own manager, not the child manager the other dialogs use.
            5 -> if (User.getCurrentUser() != null) ChangePasswordFragment().show(fragment.requireFragmentManager(), null)
            6 -> {
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    AboutFragment::class.java,
                    null)
                fragment.overrideTransition()
            }
            7 -> {
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    BlockedPhotoUsersFragment::class.java,
                    null)
                fragment.overrideTransition()
            }
            8 -> {
                // The membership comes from the LiveData's current value and may be null. Tiers
                // are compared as enum strings: BASIC shows the upgrade dialog with the free-trial
                // flag, AWESOME or PRO show the details dialog, and null or any other tier shows
                // nothing.
                val membership: Membership? = fragment.viewModel.membershipLiveData.value?.extra as Membership?
                if (membership?.tier == MembershipTier.BASIC.toString()) MembershipUpgradeDialog.newInstance(fragment.freeTrialQualified).show(fragment.childFragmentManager, null)
                else if (membership?.tier == MembershipTier.AWESOME.toString() || membership?.tier == MembershipTier.PRO.toString()) {
                    val membershipDetailsDialog = MembershipDetailsDialog()
                    val bundle = Bundle()
                    // The details dialog reads the membership from its arguments under
                    // MEMBERSHIP_DETAILS.
                    bundle.putParcelable(MembershipDetailsDialog.MEMBERSHIP_DETAILS, membership)
                    membershipDetailsDialog.setArguments(bundle)
                    membershipDetailsDialog.show(fragment.childFragmentManager, null)
                }
            }
            9 -> AppThemeDialog().show(fragment.childFragmentManager, null)
            10 -> {
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    OfflineViewingFragment::class.java,
                    null
                )
                fragment.overrideTransition()
            }
            11 -> {
                // Only the third argument of buildArgs is set, passing the "messenger/blocked"
                // route.
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    MessengerFragment::class.java,
                    MessengerFragment.buildArgs(null, null, "messenger/blocked"))
                fragment.overrideTransition()
            }
            12 -> {
                fragment.startActivity(Intent(fragment.activity, ComponentsGalleryActivity::class.java))
                fragment.overrideTransition()
            }
            13 -> {
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    ComponentsListFragment::class.java,
                    null
                )
                fragment.overrideTransition()
            }
            14 -> {
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    DeactivateDeleteAccountFragment::class.java,
                    null
                )
                fragment.overrideTransition()
            }
            15 -> {
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    EmailNotificationsFragment::class.java,
                    null
                )
                fragment.overrideTransition()
            }
            else -> {
                // Type 16 and any other unlisted value land here.
                ActivityNavigator.startFragment(
                    fragment.requireContext(),
                    PushNotificationsFragment::class.java,
                    null
                )
                fragment.overrideTransition()
            }
        }
    }
}
