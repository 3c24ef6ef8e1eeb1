/*
 * Lets ViewModelProvider build a LicensingDetailsViewModel with its photo id, which the default
 * factory cannot pass.
 */
package licensingdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes the [LicensingDetailsViewModel] of photo [photoId]. */
class LicensingDetailsViewModelFactory(private val photoId: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LicensingDetailsViewModel(photoId) as T
}
