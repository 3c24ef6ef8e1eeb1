package app.albumphotos

import com.ixnoto.viewer.upload.selectphotos.AlbumPhotosFragment
import com.google.android.gms.internal.play_billing.s0_2

/**
 * Action 0 builds the view model factory from the fragment's mode; any other action opens the
 * membership upgrade screen and returns Unit.
 */
class AlbumPhotosFragmentAction(private val fragment: AlbumPhotosFragment, private val action: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (action) {
            0 -> ViewModelFactory(fragment.allPhotosMode)
            else -> {
                // Launches UpgradeMembershipActivityV2
                s0_2.q(fragment.requireContext())
                Unit
            }
        }
    }
}
