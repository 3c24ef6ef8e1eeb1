/*
 * Tracks one EXIF input field of the additional-info screen and copies its text into the current
 * upload item's ExifData. It does this only when the field goes from empty to filled or from
 * filled to empty. The view this watcher was built with decides which EXIF value is written. The
 * upload view model is told about the item only when the item's isGetPoint value changes.
 */
package app.upload.info

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.ixnoto.core.models.ExifData
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import com.ixnoto.viewer.upload.additional.AdditionalInfoFragment

class AdditionalInfoWatcher(
    val fragment: AdditionalInfoFragment,
    val view: View
) : TextWatcher {

    /**
     * Set in beforeTextChanged and read in afterTextChanged; it is null before the first edit, and
     * null counts as empty.
     */
    var previousText: String? = null

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        previousText = charSequence?.toString()
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // no op
    }

    override fun afterTextChanged(editable: Editable?) {
        // Only reacts when the field gets cleared or receives its first text
        if (editable.isNullOrEmpty() || previousText.isNullOrEmpty()) {
            val exifData = fragment.additionalInfoViewModel.curPhotoUploadItem.exifData
            val wasGetPoint = exifData?.isGetPoint

            val currentExif = exifData
                ?: ExifData()
            fragment.additionalInfoViewModel.curPhotoUploadItem.exifData =
                with<PhotoUploadInfo2, ExifData?>(fragment.additionalInfoViewModel.curPhotoUploadItem) {
                with(fragment.binding.placeholder) {
                    // The view is compared with the binding's inputs by equality; an unknown view
                    // keeps the current EXIF data unchanged.
                    when (view) {
                        cameraInput -> currentExif.withCamera(editable?.toString())
                        lensInput -> currentExif.withLens(editable?.toString())
                        focalLengthInput -> currentExif.withFocalLength(editable?.toString())
                        shutterSpeedInput -> currentExif.withShutterSpeed(editable?.toString())
                        apertureInput -> currentExif.withAperture(editable?.toString())
                        isoInput -> currentExif.withIso(editable?.toString())
                        else -> currentExif
                    }
                }
            }

            // A change from null to false also counts as a change and triggers the update.
            if (wasGetPoint != fragment.additionalInfoViewModel.curPhotoUploadItem.exifData?.isGetPoint) {
                fragment.uploadViewModel.updatePhotoUploadInfo(fragment.additionalInfoViewModel.curPhotoUploadItem)
            }
        }
    }
}
