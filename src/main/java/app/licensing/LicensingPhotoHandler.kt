/*
 * Routes the outcome of a licensing photo request into ReleaseUploadViewModel. selectFirst chooses
 * propertyReleaseSubject; otherwise licensingUpdateSubject is used. Kind 0 casts the argument to a
 * LicensingPhoto and publishes a success. Any other kind casts it to a Throwable, reports it and
 * publishes an error with a null payload.
 */
package app.licensing

import com.ixnoto.core.models.LicensingPhoto
import com.ixnoto.core.rest.StateResult
import app.core.AppGlobals

class LicensingPhotoHandler(
    private val selectFirst: Boolean,
    private val owner: ReleaseUploadViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // success
                val photo = p1 as LicensingPhoto
                if (selectFirst) {
                    owner.propertyReleaseSubject.setValue(StateResult.success(photo))
                } else {
                    owner.licensingUpdateSubject.setValue(StateResult.success(photo))
                }
            }
            else -> {
                // error
                val throwable = p1 as Throwable
                AppGlobals.reportException(throwable)
                if (selectFirst) {
                    owner.propertyReleaseSubject.setValue(StateResult.error<Any>(null))
                } else {
                    owner.licensingUpdateSubject.setValue(StateResult.error<Any>(null))
                }
            }
        }
    }
}
