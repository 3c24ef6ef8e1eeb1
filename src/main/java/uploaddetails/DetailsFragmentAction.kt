/*
 * Closes the licensing upload details activity once a dialog action is confirmed.
 */
package uploaddetails

import com.ixnoto.viewer.upload.details.LicensingUploadDetailsFragment

/**
 * A confirmed dialog action of the licensing upload details screen; action 1 (leaving the form)
 * and any other value close the activity.
 */
class DetailsFragmentAction(private val fragment: LicensingUploadDetailsFragment, private val action: Int) : () -> Unit {
    override fun invoke() {
        // With no activity attached nothing happens; otherwise the activity finishes and runs its
        // exit transition.
        fragment.activity?.finishAfterTransition()
    }
}
