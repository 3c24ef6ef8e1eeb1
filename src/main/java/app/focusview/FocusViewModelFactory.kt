/*
 * Builds FocusViewViewModel instances for a ViewModelProvider. It uses the request parameters when
 * they are given. When they are null, it uses a photo list set in advance, wraps it with
 * StateResult.fromList and writes it into the new model's photoState.
 */
package app.focusview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.FeedSource
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.RequestState
import com.ixnoto.core.rest.StateResult

class FocusViewModelFactory (private val restParams: RequestState?, private val viewSource: FeedSource)
    : ViewModelProvider.Factory {
    /**
     * Read only when restParams is null; if it is still null at that point, create throws a
     * RuntimeException.
     */
    var photoList: List<Photo>? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val source = viewSource
        val params = restParams
        if (params != null) {
            return FocusViewViewModel(params, source) as T
        } else {
            val photos = photoList
            val viewModel = if (photos != null) {
                val model = FocusViewViewModel(null, source)
                val state = StateResult.fromList(photos)
                model.photoState.value = state
                model
            } else {
                throw RuntimeException("Unable to construct FocusViewViewModel with the supplied parameters")
            }
            return viewModel as T
        }
    }
}
