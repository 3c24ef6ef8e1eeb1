/*
 * Holds state for the upload flow: the current upload item, one StateLiveData per observed field,
 * and a disposable bag that is disposed when the view model is cleared.
 */
package app.upload2

import com.ixnoto.core.models.ExifData
import com.ixnoto.core.models.Location
import com.ixnoto.viewer.upload.RequiredField
import keywords.KeywordsHolder
import androidx.lifecycle.ViewModel
import app.viewer.callbacks.StateLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * ViewModel for state/data of the upload flow
 */
class PhotoUploadViewModel : ViewModel() {

	/**
	 * Must be assigned before it is first read, or the read throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var curPhotoUploadItem: PhotoUploadInfo2

	// State
	val uploadState = StateLiveData<String?>()
	val titleState = StateLiveData<String?>()
	val keywordsState = StateLiveData<Int?>()
	val categoryState = StateLiveData<Boolean?>()
	val locationState = StateLiveData<Location?>()
	val dataState = StateLiveData<KeywordsHolder?>()
	val errorState = StateLiveData<String?>()
	val loadingState = StateLiveData<Boolean?>()
	val resultState = StateLiveData<ExifData?>()
	val navigationState = StateLiveData<Map<RequiredField, Boolean>>()

	// Disposed when the view model is cleared
	val disposables = DisposableBag()

	override fun onCleared() {
		// Ends every subscription added to the bag. In RxJava, anything added after this point is
		// disposed immediately.
		disposables.dispose()
	}
}
