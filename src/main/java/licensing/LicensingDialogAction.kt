/*
 * Closes the hosting activity when the dialog's positive button runs this action, so the screen is
 * left without sending anything.
 */
package licensing

import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

/**
 * The positive button of a licensing status dialog (kind 1: leave without sending the changed
 * releases): the screen is closed.
 */
class LicensingDialogAction(private val fragment: LicensingStatusFragment, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        // When the fragment is no longer attached, activity is null and the tap does nothing.
        fragment.activity?.finish()
    }
}
