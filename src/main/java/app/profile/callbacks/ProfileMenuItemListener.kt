/*
 * Reacts to the own-profile menu by item id: one id shares the profile, another launches
 * LoggedWebViewFragment with a Path argument, and any other id is ignored.
 */
package app.profile.callbacks

import android.os.Bundle
import app.navigation.Dispatcher
import app.options.OptionItem
import app.options.OptionItemListener
import com.ixnoto.components.webviews.LoggedWebViewFragment
import com.ixnoto.viewer.profile.ProfileFragment

// Handles the own-profile menu: sharing the profile and opening the payouts history.
class ProfileMenuItemListener(
    val fragment: ProfileFragment
) : OptionItemListener {
    override fun onItemSelected(item: OptionItem) {
        val id = item.id
        val c: ProfileFragment = fragment
        if (id == 2131953155) {
            c.shareUserProfile()
        } else if (id == 2131952394) {
            val activity = c.requireActivity()
            Dispatcher.launch(
                activity,
                LoggedWebViewFragment::class.java,
                Bundle().apply { putString("Path", "/earnings/payouts/salesHistory") }
            )
            // The transition override follows the launch call, so it applies to the screen just
            // opened.
            activity.overridePendingTransition(2130772036, 2130772037)
        }
    }
}
