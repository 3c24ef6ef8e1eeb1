/*
 * Resolves the lazy owner on each call and returns either its ViewModelStore or its default
 * creation extras.
 */
package app.explore2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerLambda(
  val viewModelLazy: Lazy<*>,
  val caseIndex: Int,
) : Function0<Any?> {
  override fun invoke(): Any {
    // Even cases supply the owner's store, all others its default creation extras.
    val store = when (caseIndex) {
      // Even cases cast without a check. The odd cases fall back to CreationExtras.Empty when the
      // owner has no default factory.
      0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      else -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
    return store
  }
}
