/*
 * Supplies ResourcesViewModel with its two constructor arguments.
 */
package hub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the resource hub's chips model: a search's or a browse's, with the chip at [selectedIndex] selected. */
class ResourcesViewModelFactory(private val isSearchMode: Boolean, private val selectedIndex: Int) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. Asking this factory for any other model type fails with a
     * ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ResourcesViewModel(isSearchMode, selectedIndex) as T
}
