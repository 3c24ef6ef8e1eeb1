/*
 * Holds the picker's album list as a state LiveData, which the loader callback fills with a
 * success once the albums arrive.
 */
package app.albumphotos

import app.viewer.callbacks.StateLiveData
import androidx.lifecycle.ViewModel
import com.ixnoto.core.models.Album
import com.ixnoto.core.rest.StateResult
import loaders.LoaderCallback

/** The device albums of the photo picker's albums page (AlbumsFragment), as media.AlbumCursorMapper loads them. */
class AlbumsViewModel : ViewModel() {

    /**
     * Starts in loading with no data, so observers can show progress before the first load.
     */
    val albums = StateLiveData<StateResult<List<Album>>>(StateResult.loading(null))

    /** Receives the loaded albums. */
    val callback = LoaderCallback<Album>(this) { albums.value = StateResult.success(it) }

    /** The albums under the name that the loaders' result handlers use: they post the loaded list as it is. */
    @Suppress("UNCHECKED_CAST")
    val photos: StateLiveData<StateResult<List<*>>> get() = albums as StateLiveData<StateResult<List<*>>>
}
