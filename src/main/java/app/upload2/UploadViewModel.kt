package app.upload2

import androidx.lifecycle.ViewModel
import com.ixnoto.viewer.upload.PhotoUploadInfo2

class UploadViewModel: ViewModel() {

    /**
     * Each stream below carries one kind of upload event to observers.
     */
    val uploadStateData: e3.g_2<PhotoUploadInfo2> = e3.g_2<PhotoUploadInfo2>()

    lateinit var curPhotoUploadItem: PhotoUploadInfo2

    val errorData: e3.g_2<Throwable> = e3.g_2<Throwable>()

    val progressData: e3.g_2<Int> = e3.g_2<Int>()

    val successData: e3.g_2<String?> = e3.g_2<String?>()

    val cancelData: e3.g_2<Unit> = e3.g_2<Unit>()

    val retryData: e3.g_2<Unit> = e3.g_2<Unit>()

    val disposables = F8.b_2()

    /**
     * Disposes every subscription added to disposables when the view model is destroyed, so none
     * outlives the screen.
     */
    override fun onCleared() {
        disposables.d()
    }

}
