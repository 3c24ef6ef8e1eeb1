/*
 * Finishes a release sync. A true result passes the stored photo, release id lists and re-upload
 * and submitted flags to updatePhotoLicensing, while false emits an error on
 * propertyReleaseSubject.
 */
package app.licensing

import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.StateResult

class ReleaseSyncCallback(val viewModel: LicensingTrackingViewModel, val photo: Photo, val modelReleaseIds: ArrayList<String>, val propertyReleaseIds: ArrayList<String>, val isReUpload: Boolean, val isSubmitted: Boolean) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val isSyncDone = p1 as Boolean
        if (isSyncDone) {
            viewModel.updatePhotoLicensing(photo, modelReleaseIds, propertyReleaseIds, isReUpload, isSubmitted)
        } else {
            viewModel.propertyReleaseSubject.setValue(StateResult.error<Any>(null))
        }
    }

}
