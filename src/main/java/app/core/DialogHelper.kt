/*
 * Opens the membership upgrade dialog in the given fragment manager under one fixed tag, by which
 * the manager can find it again.
 */
package app.core

import androidx.fragment.app.FragmentManager
import com.ixnoto.viewer.membership.UpgradeMembershipDialog

/** Shows the upload sheet's membership offer ([kind] 1 for a new upload, 2 for licensing; [source] where it was opened). */
object DialogHelper {

    @JvmStatic
    fun show(fragmentManager: FragmentManager, kind: Int, source: Int) {
        UpgradeMembershipDialog.newInstance(false).show(fragmentManager, "upgradeMembershipDialog")
    }
}
