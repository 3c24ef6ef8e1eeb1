/*
 * Matches the tapped option's id and acts on the fragment's current user. Ids that match none of
 * the branches do nothing.
 */
package app.actions

import app.feed.images.ResultCallback
import app.options.OptionItem
import app.options.OptionItemListener
import com.ixnoto.components.fragments.ReportContentFragment
import com.ixnoto.viewer.profile.ProfileFragment
import requests.UserBlocking

/**
 * The options sheet of another user's profile (ProfileMenuClickListener): share, block or unblock
 * (the profile reloads after), report. [kind] is the sheet's kind (5: a profile's).
 */
class ProfileActionHandler(val kind: Int, val fragment: ProfileFragment) : OptionItemListener {
    override fun onItemSelected(item: OptionItem) {
        // Without a loaded user no option acts, the report option included.
        val user = fragment.user ?: return
        when (item.id) {
            2131953155 -> fragment.shareUserProfile()
            // Block and unblock share one toggle, so both ids lead to the same call, and its
            // errors go to the view model.
            2131953349, 2131951756 -> UserBlocking.toggleBlock(user, object : ResultCallback {
                override fun onError(error: String) = fragment.viewModel.postError(error)

                override fun onSuccess() = fragment.viewModel.refresh(true)
            })
            // Reports by the fragment's userId, not by the loaded user object.
            2131953104 -> ReportContentFragment.newUserInstance(fragment.userId)
                .show(fragment.childFragmentManager, "ReportContentFragment")
        }
    }
}
