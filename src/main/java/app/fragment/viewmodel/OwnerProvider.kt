/*
 * Function object that calls the wrapped provider on every invocation and returns its owner,
 * whatever the kind.
 */
package app.fragment.viewmodel

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    val provider: () -> ViewModelStoreOwner,
    val kind: Int,
) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        val owner: ViewModelStoreOwner =
            when (kind) {
                else -> provider()
            }
        return owner
    }
}
