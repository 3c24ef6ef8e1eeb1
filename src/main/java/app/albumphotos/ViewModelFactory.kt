/*
 * Returns a NodeAdapter built from isAllPhotosMode for every requested class, ignoring modelClass.
 */
package app.albumphotos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val isAllPhotosMode: Boolean): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return NodeAdapter(isAllPhotosMode) as T
    }
}
