/*
 * Returns either the owner's ViewModelStore or its default creation extras, depending on kind. The
 * owner is resolved from the Lazy only when invoked.
 */
package app.fragment.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy as LazyValue
import viewmodel.EmptyCreationExtras

/**
 * Even kinds up to 28 supply the owner's ViewModelStore, all other kinds its default creation extras.
 */
class ViewModelStoreSupplier(
    val owner: LazyValue<ViewModelStoreOwner>,
    val kind: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        val result: Any =
            when (kind) {
                // For example, kind 4 yields the store, while kind 3 or kind 30 falls through to
                // the extras branch.
                0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> owner.value.viewModelStore
                else -> {
                    val value: ViewModelStoreOwner = owner.value
                    // An owner that does not implement HasDefaultViewModelProviderFactory yields
                    // EmptyCreationExtras.INSTANCE.
                    val extras = (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    extras ?: EmptyCreationExtras.INSTANCE
                }
            }
        return result
    }
}
