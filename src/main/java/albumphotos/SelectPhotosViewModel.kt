/*
 * Carries the picker screen's signals between its pages and the screen through two LiveData values
 * that the screen observes.
 */
package albumphotos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The device photo picker's screen state (SelectPhotosFragment). The photos picked so far live in the upload flow's
 * PhotoUploadViewModel2, shared by the picker's pages.
 */
class SelectPhotosViewModel : ViewModel() {

    /** Set when the picking is finished: the picker closes once the posted function gives a value. */
    val selectedAlbumId = MutableLiveData<(() -> Any?)?>()

    /** Events of the picker's pages for its screen. */
    val postUiEvents = MutableLiveData<Any?>()

    /** The toolbar's done item: the picked photos stay in the flow's view model and the picker closes. */
    fun saveSelectedPhotos() {
        // setValue must run on the main thread. Each call hands observers a new function, even
        // though that function always returns Unit.
        selectedAlbumId.value = { Unit }
    }
}
