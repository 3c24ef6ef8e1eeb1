/*
 * Carries untyped change events as LiveData, and observers receive only the latest value.
 */
package photolist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A photo list's change events (PhotosFragment redraws its photos on each). */
class PhotoListViewModel : ViewModel() {
    val events = MutableLiveData<Any?>()
}
