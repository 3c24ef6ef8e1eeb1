/*
 * Turns the outcome of a release request into a status on one LicensingReleaseInfo, chosen by
 * actionId: 0 records a failed creation, 1 maps a returned ReleaseStatus, and any other id records
 * a failed activation. Each branch then publishes the updated release through the owner's
 * releaseInfoLiveData and sets canReleaseLiveData to whether any release of the owner's photos is
 * still in progress.
 */
package app.upload.release

import app.core.AppGlobals
import com.ixnoto.core.graphql.type.ReleaseStatus

class ReleaseStatusCallback(private val releaseInfo: LicensingReleaseInfo,
                            private val owner: ReleaseUploadViewModel,
                            private val actionId: Int) : (@ParameterName(name = "p1") Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (actionId) {
            // Error path: the argument must be a Throwable, otherwise the cast throws
            // ClassCastException before anything is reported.
            0 -> {
                val err = p1 as Throwable
                AppGlobals.reportException(err)
                releaseInfo.status = PhotoReleaseStatus.CREATE_FAILED
                owner.releaseInfoLiveData.setValue(releaseInfo)
                // collectUploadedItems gathers the model and property releases of every photo, so
                // the flag is true if at least one of them reports isInProgress.
                owner.canReleaseLiveData
                        .setValue(owner.collectUploadedItems().firstOrNull { it.isInProgress } != null)
            }

            1 -> {
                // A null status falls through to ACTIVATE_FAILED, as does any status other than
                // DIRECT_UPLOADED or PENDING.
                val p1 = p1 as ReleaseStatus?
                releaseInfo.status = when (p1) {
                    // For example, PENDING becomes ACTIVATED, while FAILED-like or unknown values
                    // become ACTIVATE_FAILED.
                    ReleaseStatus.DIRECT_UPLOADED,
                    ReleaseStatus.PENDING -> PhotoReleaseStatus.ACTIVATED

                    else -> PhotoReleaseStatus.ACTIVATE_FAILED
                }
                owner.releaseInfoLiveData.setValue(releaseInfo)
                owner.canReleaseLiveData
                        .setValue(owner.collectUploadedItems().firstOrNull { it.isInProgress } != null)
            }

            else -> {
                val err = p1 as Throwable
                AppGlobals.reportException(err)
                releaseInfo.status = PhotoReleaseStatus.ACTIVATE_FAILED
                owner.releaseInfoLiveData.setValue(releaseInfo)
                owner.canReleaseLiveData
                        .setValue(owner.collectUploadedItems().firstOrNull { it.isInProgress } != null)
            }
        }
    }

}
