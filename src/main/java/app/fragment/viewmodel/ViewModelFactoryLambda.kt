/*
 * Works out, on each call, which ViewModel factory to use for a fragment whose store owner is
 * resolved lazily. The lazy value is read first, which computes it if it has not been computed
 * yet. That value is cast to ViewModelStoreOwner. If it also offers a default factory, that
 * factory is used; otherwise the fragment's own default factory is. The integer selector picks a
 * branch, but every branch, including else, runs the same expression, so the result does not
 * depend on the selector's value.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy as LazyValue
import kotlin.jvm.internal.Lambda

// Supplies the owner's default factory when it has one, otherwise the fragment's own.
class ViewModelFactoryLambda(
    @JvmField val fragment: Fragment,
    @JvmField val storeOwnerLazy: LazyValue<*>,
    @JvmField val selector: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * The safe call can yield null only when the safe cast fails, because the property is non-null
     * on the interface. The elvis then takes the fragment's factory, so invoke never returns null.
     */
    override fun invoke(): Any = when (selector) {
        // The hard cast to ViewModelStoreOwner throws ClassCastException if the lazy holds
        // anything else. Reading value here may run the lazy's initializer, so this is the point
        // at which the owner is first resolved.
        0 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        // Example: if the lazy yields an activity that implements
        // HasDefaultViewModelProviderFactory, the activity's factory is returned and the
        // fragment's factory is never read.
        1 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        2 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        3 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        4 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        5 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        6 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        7 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        8 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        9 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        // Example: an owner implementing only ViewModelStoreOwner fails the as? check, the ?.
        // gives null, and the elvis falls back to fragment.defaultViewModelProviderFactory.
        10 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        11 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        12 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        13 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        14 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        15 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        16 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        17 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        18 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        // A Lazy keeps its value once computed, so repeated invocations with any selector reuse
        // the same owner instance. Only the factory property is read again on each call.
        19 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        20 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        21 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        22 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        23 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        24 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        // Unlike selectors 25 to 27 of the store lambda, which read from the hosting activity,
        // this branch reads nothing from the activity directly and depends only on what the lazy
        // holds.
        25 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        26 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        27 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        // Selector 28 and the else branch match the others, so an out-of-range selector, negative
        // or above 28, still returns a factory instead of failing.
        28 -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        else -> ((storeOwnerLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
