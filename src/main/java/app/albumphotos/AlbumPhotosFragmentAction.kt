/*
 * Runs one of two fragment actions on invoke: action 0 returns a ViewModelFactory built from the
 * fragment's allPhotosMode, and any other action opens the membership upgrade screen and returns
 * Unit.
 */
package app.albumphotos

import com.ixnoto.viewer.upload.selectphotos.AlbumPhotosFragment
import app.util.ScreenHelpers

class AlbumPhotosFragmentAction(private val fragment: AlbumPhotosFragment, private val action: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (action) {
            0 -> ViewModelFactory(fragment.allPhotosMode)
            else -> {
                // Launches UpgradeMembershipActivityV2
                ScreenHelpers.openUpgradeMembership(fragment.requireContext())
                Unit
            }
        }
    }
}
