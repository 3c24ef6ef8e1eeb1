/*
 * Resolves the lazy owner on first use and returns its view model store for kind 0, otherwise its
 * default creation extras, or EmptyCreationExtras.INSTANCE without a default factory.
 */
package app.feed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy as LazyValue
import viewmodel.EmptyCreationExtras

internal class LazyViewModelProvider(
    private val lazyOwner: LazyValue<ViewModelStoreOwner>,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> lazyOwner.value.viewModelStore
        else -> (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE
    }
}
