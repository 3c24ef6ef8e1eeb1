package app.upload2

import androidx.lifecycle.ViewModel
import app.viewer.callbacks.StateLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * ViewModel for state/data of the upload flow
 */
class PhotoUploadViewModel : ViewModel() {

	/**
	 * Must be assigned before any observer or listener reads it; reading it earlier throws.
	 */
	lateinit var curPhotoUploadItem: PhotoUploadInfo2

	// State
	val uploadState = StateLiveData<Any>()
	val titleState = StateLiveData<Any>()
	val keywordsState = StateLiveData<Any>()
	val categoryState = StateLiveData<Any>()
	val locationState = StateLiveData<Any>()
	val dataState = StateLiveData<Any>()
	val errorState = StateLiveData<Any>()
	val loadingState = StateLiveData<Any>()
	val resultState = StateLiveData<Any>()
	val navigationState = StateLiveData<Any>()

	// Disposed when the view model is cleared
	val disposables = DisposableBag()

	/**
	 * Disposes every subscription added to the bag so none outlive the view model.
	 */
	override fun onCleared() {
		disposables.dispose()
	}
}
