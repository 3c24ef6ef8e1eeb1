package app.viewer.observers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.licensing.LicensingLocationViewModel
import observers.SneakPeekViewModel

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    val key: String, val kind: Int

) : ViewModelProvider.Factory {
    /**
     * kind 0 builds a SneakPeekViewModel; every other kind builds a LicensingLocationViewModel, both
     * keyed by key. The result is cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> SneakPeekViewModel(key)
            else -> LicensingLocationViewModel(key)
        } as T
    }
}
