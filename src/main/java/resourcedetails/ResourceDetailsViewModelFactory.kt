/*
 * Passes resourceId into the view model. modelClass is not checked, so the factory serves only
 * ResourceDetailsViewModel.
 */
package resourcedetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the details screen's view model for the resource [resourceId]. */
class ResourceDetailsViewModelFactory(private val resourceId: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ResourceDetailsViewModel(resourceId) as T
}
