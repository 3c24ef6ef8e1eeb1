/*
 * Builds the profile screen's click actions: kind 0 fills an options menu and shows it in a bottom
 * sheet, while other kinds open settings or finish the activity. Both decide whether the shown
 * profile belongs to the current user by checking the id or the username.
 */
package app.profile.callbacks

import android.view.View
import app.actions.ProfileActionHandler
import app.listeners.ListenerAdapter
import app.menus.OptionsMenuBuilder
import com.ixnoto.components.views.bottomsheet.EllipseBottomSheetDialog
import com.ixnoto.core.models.User
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.SettingsFragment
import app.util.ViewHelpers

// Kind 0 opens the profile options menu; any other kind opens settings on the own profile or closes the screen.
class ProfileMenuClickListener(
    val fragment: ProfileFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val c: ProfileFragment = fragment
                // Nothing opens until a user has been loaded into the fragment.
                if (c.user == null) return
                val menuItems = OptionsMenuBuilder(c.requireContext())
                // The own profile gets two items handled by ProfileMenuItemListener, whose ids
                // match those added here; another user's profile gets three items, handled by
                // ProfileActionHandler.
                if (User.isCurrentUser(c.userId) || User.isCurrentUser(c.username)) {
                    menuItems.addItem(2131952394).setIcon(2131231241)
                    menuItems.addItem(2131953155).setIcon(2131231293)
                    menuItems.listener = ListenerAdapter(2, ProfileMenuItemListener(c))
                } else {
                    menuItems.addItem(2131953155).setIcon(2131231293)
                    val user = c.user
                    // Which middle item is added depends on isBlocking, read from the loaded user.
                    if (user != null && user.isBlocking) {
                        menuItems.addItem(2131953349).setIcon(2131231309)
                    } else {
                        menuItems.addItem(2131951756).setIcon(2131231184)
                    }
                    menuItems.addItem(2131953104).setIcon(2131231288)
                    menuItems.listener = ListenerAdapter(2, ProfileActionHandler(5, c))
                }
                val childFragmentManager = c.childFragmentManager
                val bundle = ViewHelpers.ellipseBottomSheetArgs(true, 1.0f, true)
                val dialog = EllipseBottomSheetDialog()
                // Arguments and items are set before show, so the dialog already has them when it
                // is created.
                dialog.arguments = bundle
                dialog.items = menuItems
                dialog.show(childFragmentManager, /* tag= */ null)
            }
            else -> {
                val c: ProfileFragment = fragment
                // The own profile opens settings; any other profile closes the hosting activity.
                if (User.isCurrentUser(c.userId) || User.isCurrentUser(c.username)) {
                    SettingsFragment.startInstance(c.requireActivity())
                } else {
                    c.requireActivity().finish()
                }
            }
        }
    }
}
