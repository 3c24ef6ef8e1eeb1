/*
 * Supplies either the ViewModelStore or the default CreationExtras of a lazily resolved owner as a
 * no-argument function, chosen by an integer mode. The owner comes from Lazy.value on each call,
 * so it is produced only on first use.
 */
package app.exclusivity.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy as LazyValue
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda<T>(
    private val ownerProducer: LazyValue<ViewModelStoreOwner>,
    private val mode: Int
) : Lambda<T>(0),
    () -> T {
    // Even modes yield the owner's store, odd modes its default creation extras.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        // Only the even modes 0 through 28 read viewModelStore; any other value, including 30 or a
        // negative number, takes the extras branch. The caller must pick T to match, or the
        // unchecked cast fails where the result is used.
        return when (mode) {
            0 -> ownerProducer.value.viewModelStore
            2 -> ownerProducer.value.viewModelStore
            4 -> ownerProducer.value.viewModelStore
            6 -> ownerProducer.value.viewModelStore
            8 -> ownerProducer.value.viewModelStore
            10 -> ownerProducer.value.viewModelStore
            12 -> ownerProducer.value.viewModelStore
            14 -> ownerProducer.value.viewModelStore
            16 -> ownerProducer.value.viewModelStore
            18 -> ownerProducer.value.viewModelStore
            20 -> ownerProducer.value.viewModelStore
            22 -> ownerProducer.value.viewModelStore
            24 -> ownerProducer.value.viewModelStore
            26 -> ownerProducer.value.viewModelStore
            28 -> ownerProducer.value.viewModelStore
            else -> {
                val storeOwner = ownerProducer.value
                // An owner that does not implement HasDefaultViewModelProviderFactory yields
                // CreationExtras.Empty instead of failing.
                val ext = storeOwner as? HasDefaultViewModelProviderFactory
                ext?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        } as T
    }
}
