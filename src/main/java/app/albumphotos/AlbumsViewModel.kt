package app.albumphotos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixnoto.core.models.Album
import com.ixnoto.core.rest.StateResult

/** The device albums of the photo picker's albums page (AlbumsFragment), as media.AlbumCursorMapper loads them. */
class AlbumsViewModel : ViewModel() {

    val albums = MutableLiveData<StateResult<List<Album>>>(StateResult.loading(null))

    /** Receives the loaded albums. */
    val callback: (List<Album>) -> Unit = { albums.value = StateResult.success(it) }
}
