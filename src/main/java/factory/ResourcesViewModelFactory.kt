/*
 * Factory that always builds a ResourcesViewModel from its constructor values, whatever class is
 * asked for.
 */
package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.FusedLocationProviderClient
import lists.PagedListViewModel
import viewmodel.ResourcesViewModel

/** Builds a resources list's view model: over a list's [response], or over [searchPath] for a search. */
class ResourcesViewModelFactory(
    private val response: PagedListViewModel.PagedResponse?,
    private val searchPath: String?,
    private val locationClient: FusedLocationProviderClient
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds only when the requested class is ResourcesViewModel or one of its
     * supertypes; any other class fails when the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ResourcesViewModel(response, searchPath, locationClient) as T
}
