/*
 * Feeds model releases to the model release step and fills the fragment's adapter with them. Kind
 * 0 takes them out of a successful photo load. Any other kind takes a posted list as it is. Either
 * way, the step then updates which release views show.
 */
package licensing

import com.ixnoto.core.models.LicensingRelease
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.licensing.tracking.LicensingModelReleaseRequiredFragment

/**
 * What the model release step shows of its view model ([kind]): 0 the licensing photo (its model releases), 1 the
 * photo's model releases as the status screen posts them.
 */
class LicensingObserver(private val fragment: LicensingModelReleaseRequiredFragment, private val kind: Int) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val releases: List<LicensingRelease> = when (kind) {
            0 -> {
                val result = value as StateResult<Photo>?
                if (result?.state != StateResult.SUCCESS) return
                // Loading, failed and null results have already returned. A successful photo with
                // no licensing data or no release list also leaves the screen as it was.
                result.extra?.licensing?.modelReleases ?: return
            }
            else -> value as List<LicensingRelease>? ?: return
        }
        // The adapter gets the list before the visibility update, and both use the same list.
        fragment.licensingReleaseAdapter.setItems(releases)
        fragment.updateReleaseVisibility(releases)
    }
}
