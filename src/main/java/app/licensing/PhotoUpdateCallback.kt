/*
 * Puts the result of a licensing photo update into one of the view model's two subjects, either as
 * a success carrying the value or as an error state.
 */
package app.licensing

import app.core.AppGlobals
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.functions.Consumer

/**
 * The outcome of [ReleaseUploadViewModel.updatePhotoLicensing]: kind 0 the saved licensing photo,
 * any other kind the error. A submission ([isCMSUpdate]) reports on the release stream, whose
 * observer closes the screen; an update that only saves the releases on the licensing update
 * stream.
 */
class PhotoUpdateCallback(val isCMSUpdate: Boolean, val viewModel: ReleaseUploadViewModel, val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        // The stream is chosen before the kind is checked, so the success and the failure of one
        // request reach the same observer.
        val subject = if (isCMSUpdate) viewModel.propertyReleaseSubject else viewModel.licensingUpdateSubject
        if (kind == 0) {
            subject.setValue(StateResult.success(value))
        } else {
            // Any non-zero kind treats value as a Throwable. It is reported first, and the error
            // state then carries no payload.
            AppGlobals.reportException(value as Throwable)
            subject.setValue(StateResult.error<Any>(null))
        }
    }
}
