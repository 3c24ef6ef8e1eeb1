/*
 * Updates one LicensingReleaseFile and the shared LicensingTrackingViewModel from the result of a
 * release create or activate call. The kind fixed at construction decides how the value is read: 0
 * as a create error, 1 as the returned ReleaseStatus, and any other kind as an activation error.
 * It works both as a Kotlin function and as an RxJava Consumer, and accept forwards to invoke.
 * Every path rewrites the file's progress and state and then re-emits the view model's
 * feedbackCards on releaseErrorSubject. Only an activated status also recomputes
 * photoErrorSubject, using the pending and changed flags that PhotoComments sets.
 */
package app.licensing

import app.core.AppGlobals
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.graphql.type.ReleaseType
import com.ixnoto.core.models.LicensingReleaseFile
import io.reactivex.rxjava3.functions.Consumer

class CreateModelReleaseAdapter(val licensingReleaseFile: LicensingReleaseFile, val viewModel: LicensingTrackingViewModel, val kind: Int) : (Any?) -> Unit, Consumer<Any> {
    override fun accept(value: Any) = invoke(value)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as Throwable
                licensingReleaseFile.progress = 0
                licensingReleaseFile.state = LicensingReleaseFile.State.CREATE_FAILED
                viewModel.releaseErrorSubject.setValue(viewModel.feedbackCards)
                AppGlobals.reportException(p1)
            }
            1 -> {
                // A null status falls to the else branch below and is treated as a failed
                // activation.
                p1 as ReleaseStatus?
                when (p1) {
                    // Only PENDING and DIRECT_UPLOADED count as activated.
                    ReleaseStatus.PENDING, ReleaseStatus.DIRECT_UPLOADED -> {
                        licensingReleaseFile.progress = 100
                        licensingReleaseFile.state = LicensingReleaseFile.State.ACTIVATED
                        if (licensingReleaseFile.releaseType == ReleaseType.MODEL) {
                            // The combined case must come first, because when takes the first true
                            // branch. For example, with both property flags true,
                            // modelUploadPending true and no activated property release, false is
                            // emitted.
                            when {
                                viewModel.propertyUploadPending && viewModel.propertyReleasesChanged -> viewModel.photoErrorSubject.setValue(viewModel.modelUploadPending && viewModel.isPropertyReleaseActivated())
                                viewModel.propertyUploadPending -> viewModel.photoErrorSubject.setValue(viewModel.modelUploadPending)
                                viewModel.propertyReleasesChanged -> viewModel.photoErrorSubject.setValue(viewModel.isPropertyReleaseActivated())
                                else -> viewModel.photoErrorSubject.setValue(true)
                            }
                        } else {
                            // Mirrors the model branch, but pairs modelReleasesChanged with
                            // isModelReleaseActivated.
                            when {
                                viewModel.propertyUploadPending && viewModel.modelReleasesChanged -> viewModel.photoErrorSubject.setValue(viewModel.modelUploadPending && viewModel.isModelReleaseActivated())
                                viewModel.propertyUploadPending -> viewModel.photoErrorSubject.setValue(viewModel.modelUploadPending)
                                viewModel.modelReleasesChanged -> viewModel.photoErrorSubject.setValue(viewModel.isModelReleaseActivated())
                                else -> viewModel.photoErrorSubject.setValue(true)
                            }
                        }
                    }
                    else -> {
                        licensingReleaseFile.progress = 0
                        licensingReleaseFile.state = LicensingReleaseFile.State.ACTIVATE_FAILED
                    }
                }
                // Runs for both activated and failed statuses, so observers see the file's new
                // state either way.
                viewModel.releaseErrorSubject.setValue(viewModel.feedbackCards)
            }
            else -> {
                p1 as Throwable
                AppGlobals.reportException(p1)
                licensingReleaseFile.progress = 0
                licensingReleaseFile.state = LicensingReleaseFile.State.ACTIVATE_FAILED
                viewModel.releaseErrorSubject.setValue(viewModel.feedbackCards)
            }
        }
    }
}
