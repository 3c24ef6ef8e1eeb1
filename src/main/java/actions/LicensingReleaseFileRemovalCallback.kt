/*
 * Removes a chosen release file from every feedback card that the licensing view model holds, then
 * gives the card list back to its subject.
 */
package actions

import com.ixnoto.core.models.LicensingReleaseFile
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment

/**
 * The confirm button of the licensing status screen's "remove this release file" dialog (kind 1):
 * the file leaves its release card, and the cards are shown again without it.
 */
class LicensingReleaseFileRemovalCallback(
    @JvmField val kind: Int,
    private val fragment: LicensingStatusFragment,
    private val file: LicensingReleaseFile
) : () -> Unit {

    override fun invoke() {
        val viewModel = fragment.licensingTrackingViewModel
        // remove drops the first equal entry in each card's list, and cards without the file stay
        // as they were.
        viewModel.feedbackCards.forEach { card -> card.licensingReleaseFiles.remove(file) }
        // The same list object is assigned back after its cards were edited in place.
        viewModel.feedbackCardsSubject.value = viewModel.feedbackCards
    }
}
