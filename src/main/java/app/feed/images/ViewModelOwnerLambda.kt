/*
 * Supplies ViewModel pieces for a lazily resolved owner. Each instance is fixed to one case index,
 * and invoke reads the owner Lazy, casts its value to ViewModelStoreOwner, and returns either its
 * ViewModelStore or its default creation extras. The Lazy is read only inside invoke, so the owner
 * is resolved on the first call rather than when the instance is built. The class is a
 * zero-argument function, so it can be passed wherever a () -> Any is expected.
 */
package app.feed.images

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy as LazyValue
import kotlin.jvm.internal.Lambda
import viewmodel.EmptyCreationExtras

// Even cases yield the owner's ViewModelStore, odd cases (and the default) its default creation extras
class ViewModelOwnerLambda(
    @JvmField val owner: LazyValue<*>,
    @JvmField val caseIndex: Int,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Every branch casts the owner to ViewModelStoreOwner, which throws ClassCastException if the
     * Lazy holds anything else.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            // Extras come from the owner only when it also implements
            // HasDefaultViewModelProviderFactory; otherwise EmptyCreationExtras.INSTANCE is
            // returned, e.g. caseIndex 1 on an owner without a default factory yields the empty
            // extras.
            1 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            // Cases 2 through 28 repeat the same two results, so the index only chooses between
            // store and extras, e.g. 14 gives the store and 15 the extras.
            2 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            3 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            4 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            5 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            6 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            7 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            8 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            9 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            10 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            11 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            12 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            13 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            14 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            15 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            16 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            17 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            18 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            19 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            20 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            21 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            22 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            23 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            24 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            25 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            26 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            27 -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

            // The else branch catches 29 and above and every negative index, so 30 or -2 returns
            // extras even though both are even.
            28 -> return (owner.value as ViewModelStoreOwner).viewModelStore
            else -> return ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: EmptyCreationExtras.INSTANCE

        }
    }
}
