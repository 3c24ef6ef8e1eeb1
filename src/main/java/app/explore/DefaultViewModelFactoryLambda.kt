/*
 * Supplies a ViewModelProvider.Factory on demand by resolving the lazy owner and returning its
 * default factory when it offers a non-null one, else the fragment's default factory.
 */
package app.explore

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import kotlin.Lazy as LazyValue

class DefaultViewModelFactoryLambda(val fragment: Fragment, val ownerLazy: LazyValue<*>, val factoryIndex: Int) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory {
        // Prefer the owner's own default factory, otherwise fall back to the fragment's
        val owner = ownerLazy.value as ViewModelStoreOwner?
        (owner as?  HasDefaultViewModelProviderFactory)
        ?.let {
            it.defaultViewModelProviderFactory
            ?.let { factory ->
                return factory
            }
        }
        // Reached when the owner is null, does not implement HasDefaultViewModelProviderFactory,
        // or yields a null factory.
        return fragment.defaultViewModelProviderFactory
    }
}
