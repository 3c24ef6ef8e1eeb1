/*
 * Routes the results of the licensing screen's RxJava calls into LicensingTrackingViewModel, with
 * kind choosing how the value is read and which subject is updated. Kind 0 takes the loaded Photo
 * and publishes it. For change-required photos, it also derives feedback cards and the upload and
 * release flags that CreateModelReleaseAdapter and kind 2 later read; for declined photos, it
 * chains OwnerAdapter2 kind 0 into kind 1. Kind 4 stores the chosen image Uri, which kind 2 then
 * measures from EXIF after an upload response. Kinds 3 and 5, and any kind not listed, report a
 * Throwable and emit an error StateResult; kind 6 emits an error without reporting.
 */
package app.licensing

import android.net.Uri
import android.text.SpannableStringBuilder
import android.media.ExifInterface
import app.core.AppGlobals
import app.graphql.response.DirectUpload4
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.models.FeedbackType
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.extractFeedbackCards
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response

class PhotoComments(val viewModel: LicensingTrackingViewModel, val kind: Int) : (Any?) -> Unit, Consumer<Any> {
    override fun accept(value: Any) = invoke(value)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                o as Photo
                val photoLicensing = o.licensing
                // A photo without licensing data counts as a failed load, and the safe call below
                // then skips the DECLINED check.
                if (photoLicensing == null) {
                    viewModel.photoSubject.setValue(StateResult.error(null))
                } else {
                    viewModel.photoSubject.setValue(StateResult.success(o))
                    if (photoLicensing.status == LicensingPhotoStatus.CHANGE_REQUIRED) {
                        viewModel.feedbackCards = photoLicensing.extractFeedbackCards()
                        viewModel.feedbackCards.run {
                            // True when no card satisfies isNotReUploadFeedback, which includes an
                            // empty list. Together with a reuploaded photo, it sets
                            // photoErrorSubject to true.
                            val needPhotoChange = firstOrNull { it.isNotReUploadFeedback() } == null
                            if (photoLicensing.reuploaded && needPhotoChange) {
                                viewModel.photoErrorSubject.setValue(true)
                            }
                            // These four flags are overwritten on each change-required load and
                            // keep their old values for any other status.
                            viewModel.modelUploadPending = photoLicensing.reuploaded
                            viewModel.propertyUploadPending = firstOrNull { it.feedbackType == FeedbackType.RE_UPLOAD } != null
                            viewModel.modelReleasesChanged = firstOrNull { it.feedbackType == FeedbackType.ADD_MODEL_RELEASE } != null
                            viewModel.propertyReleasesChanged = firstOrNull { it.feedbackType == FeedbackType.ADD_PROPERTY_RELEASE } != null
                        }
                    }
                }

                // Checked separately from CHANGE_REQUIRED, so a declined photo has already been
                // published as a success before its feedback text is built.
                if (photoLicensing?.status == LicensingPhotoStatus.DECLINED) {
                    val feedbacks = photoLicensing.feedbacks
                    // the feedback text is built off the main thread and delivered to kind 1
                    val single = Single.fromCallable(OwnerAdapter2(0, feedbacks, viewModel))
                    val scheduled = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    val observer = scheduled.subscribe(PhotoComments(viewModel, 1), AppGlobals::reportException)
                    // Adding the subscription to disposables ties its cancellation to the view
                    // model's disposable set.
                    viewModel.disposables.add(observer)
                }
            }
            1 -> viewModel.modelReleaseSubject.setValue(StateResult.success(o as SpannableStringBuilder))
            2 -> {
                // A null response emits an error without touching EXIF or the pending flags.
                val response = o as Response<*>?
                if (response != null) {
                    // A Uri without a path skips the size and name entries but still updates the
                    // flags below.
                    viewModel.uniqueImageUri.path?.let {
                        val exif = ExifInterface(it)
                        val orientation = exif.getAttributeInt("Orientation", 0)
                        // Missing tags read as 0. For example, ImageWidth 4000, ImageLength 3000
                        // and orientation 6 pair 4000 with "height" and 3000 with "width".
                        val idl = exif.getAttributeInt("ImageLength", 0)
                        val idh = exif.getAttributeInt("ImageWidth", 0)

                        // EXIF orientations 5 to 8 are turned by 90 degrees, so width and height swap
                        if (orientation == 5 || orientation == 6 || orientation == 7 || orientation == 8) {
                            viewModel.restClient.put(idh, "height")
                            viewModel.restClient.put(idl, "width")
                        } else {
                            viewModel.restClient.put(idl, "height")
                            viewModel.restClient.put(idh, "width")
                        }
                        viewModel.restClient.put(viewModel.uniqueImageUri.lastPathSegment, "fileName")
                    }

                    viewModel.modelUploadPending = true
                    // Uses the same first-match ordering as CreateModelReleaseAdapter. With both
                    // release lists changed, true is emitted only if the model and property
                    // releases are both activated.
                    when {
                        viewModel.modelReleasesChanged && viewModel.propertyReleasesChanged -> viewModel.photoErrorSubject.setValue(viewModel.isModelReleaseActivated() && viewModel.isPropertyReleaseActivated())
                        viewModel.modelReleasesChanged -> viewModel.photoErrorSubject.setValue(viewModel.isModelReleaseActivated())
                        viewModel.propertyReleasesChanged -> viewModel.photoErrorSubject.setValue(viewModel.isPropertyReleaseActivated())
                        else -> viewModel.photoErrorSubject.setValue(true)
                    }

                    viewModel.propertyReleaseErrorSubject.setValue(StateResult.success(response))
                } else {
                    viewModel.propertyReleaseErrorSubject.setValue(StateResult.error<Any>(null))
                }
            }
            3 -> {
                val error = o as Throwable
                viewModel.propertyReleaseErrorSubject.setValue(StateResult.error<Any>(null))
                AppGlobals.reportException(error)
            }
            5 -> {
                val error = o as Throwable
                AppGlobals.reportException(error)
                viewModel.photoSubject.setValue(StateResult.error(null))
            }
            // The value passed in is ignored.
            6 -> viewModel.uploadProgressSubject.setValue(StateResult.error<Any>(null))
            4 -> {
                // Kind 2 reads this Uri for EXIF, so it always uses whichever Uri was delivered
                // here last.
                viewModel.uniqueImageUri = o as Uri
                viewModel.uploadProgressSubject.setValue(StateResult.success(o))
            }
            7 -> viewModel.modelReleaseErrorSubject.setValue(StateResult.success(o as DirectUpload4))
            else -> {
                val error = o as Throwable
                viewModel.modelReleaseErrorSubject.setValue(StateResult.error<Any>(null))
                AppGlobals.reportException(error)
            }
        }
    }

}
