/*
 * Calls source again on every invocation and returns its owner, whatever the kind.
 */
package app.feed

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val source: () -> ViewModelStoreOwner,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> source()
        else -> source()
    }
}
