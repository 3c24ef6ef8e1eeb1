/*
 * Builds the quality view model from the scanned photo list and flag, whatever modelClass is
 * requested; the cast to T is unchecked.
 */
package app.upload.quality

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnoto.viewer.upload.PhotoUploadInfo2

class QualityViewModelFactory(
    val photoInfoList: ArrayList<PhotoUploadInfo2>,
    private val enabled: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST") return QualityViewModel(photoInfoList, enabled) as T
    }
}
