package app.upload.info

import androidx.lifecycle.ViewModel
import app.viewer.callbacks.LiveEvent
import com.ixnoto.core.models.ExifData
import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * Holds the current upload item and the one-shot events for upload state, progress, result and
 * error.
 */
class UploadViewModel : ViewModel() {

    /**
     * Must be set before first read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var curPhotoUploadItem: PhotoUploadInfo2

    val uploadState = LiveEvent<String>()
    val uploadProgress = LiveEvent<Boolean>()
    val uploadResult = LiveEvent<Boolean>()
    val uploadError = LiveEvent<ExifData?>()

    /** The privacy name shown on the additional info screen (its upload state). */
    val uploadStateLiveData get() = uploadState

    /** Set once the screen may be left by back without asking. */
    val allowsBackPressLiveData = LiveEvent<Boolean>()

    /** The upload whose details the screen edits. */
    fun getAllPhotoInfo(): PhotoUploadInfo2 = curPhotoUploadItem
}
