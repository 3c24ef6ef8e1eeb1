/*
 * Handles taps on a user details screen, where kind selects the action. Kinds 0 to 3 open one of
 * the user's contact entries as a web address, 4 asks the profile view model to unblock the user,
 * and any other value opens a report screen. Every action works through the UserDetailsFragment
 * held in target, whose user may be null.
 */
package userdetails

import android.view.View
import userdetails.UnblockCallback as ObjectWrapper
import com.ixnoto.viewer.profile.detail.UserDetailsFragment
import app.feed.images.ShareLinks
import report.ViewFinder

class UserDetailsClickListener(
    val target: UserDetailsFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target.user?.contacts?.get("facebookpage")?.let {
                    ShareLinks.openUrl(
                        target.requireContext(),
                        String.format("https://%s", it)
                    )
                }
            }
            1 -> {
                // Here the stored value is a handle appended to a fixed profile address, so handle
                // "abc" yields an address ending in "/abc".
                target.user?.contacts?.get("twitter")?.let {
                    ShareLinks.openUrl(
                        target.requireContext(),
                        String.format("https://twitter.com/%s", it)
                    )
                }
            }
            2 -> {
                target.user?.contacts?.get("instagram")?.let {
                    ShareLinks.openUrl(
                        target.requireContext(),
                        String.format("https://www.instagram.com/%s", it)
                    )
                }
            }
            3 -> {
                target.user?.contacts?.get("website")?.let {
                    ShareLinks.openUrl(
                        target.requireContext(),
                        String.format(
                            "https://%s", it
                        )
                    )
                }
            }
            4 -> {
                val user = target.user
                if (user != null) {
                    // The blocking flag is captured before the request starts and is passed to the
                    // callback along with the fragment and the user.
                    val blocking = user.isBlocking
                    target.user?.let { currentUser ->
                        target.profileViewModel.unblockUser(
                            currentUser, ObjectWrapper(
                                target,
                                currentUser,
                                blocking
                            )
                        )
                    }
                }
            }
            else -> {
                // The report screen is keyed by target.userId rather than the loaded user, so this
                // branch runs even when user is null. The report is shown on the activity's
                // fragment manager before this fragment is dismissed.
                val reportContentFragment = ViewFinder.newReportFragment(target.userId)
                reportContentFragment.show(target.requireActivity().supportFragmentManager, "ReportContentFragment")
                target.dismiss()
            }
        }
    }
}
