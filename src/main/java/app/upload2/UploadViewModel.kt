package app.upload2

import androidx.lifecycle.ViewModel
import com.ixnoto.viewer.upload.PhotoUploadInfo2
import app.viewer.callbacks.StateLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable

class UploadViewModel: ViewModel() {

    /**
     * Each stream below carries one kind of upload event to observers.
     */
    val uploadStateData: StateLiveData<PhotoUploadInfo2> = StateLiveData<PhotoUploadInfo2>()

    lateinit var curPhotoUploadItem: PhotoUploadInfo2

    val errorData: StateLiveData<Throwable> = StateLiveData<Throwable>()

    val progressData: StateLiveData<Int> = StateLiveData<Int>()

    val successData: StateLiveData<String?> = StateLiveData<String?>()

    val cancelData: StateLiveData<Unit> = StateLiveData<Unit>()

    val retryData: StateLiveData<Unit> = StateLiveData<Unit>()

    val disposables = CompositeDisposable()

    /**
     * Disposes every subscription added to disposables when the view model is destroyed, so none
     * outlives the screen.
     */
    override fun onCleared() {
        disposables.clear()
    }

}
