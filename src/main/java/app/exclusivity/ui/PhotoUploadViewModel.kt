/*
 * Holds the photo item being edited; reading it before assignment throws.
 */
package app.exclusivity.ui

import androidx.lifecycle.ViewModel
import com.ixnoto.viewer.upload.PhotoUploadInfo2

class PhotoUploadViewModel : ViewModel() {
    lateinit var curPhotoUploadItem: PhotoUploadInfo2
}
