package app.upload.info

import androidx.lifecycle.ViewModel
import app.viewer.callbacks.LiveEvent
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

    val uploadState = LiveEvent<Any>()
    val uploadProgress = LiveEvent<Any>()
    val uploadResult = LiveEvent<Any>()
    val uploadError = LiveEvent<Any>()
}
