/*
 * Wraps an untyped producer, cast once to a store-owner producer; the mode is kept but invoke
 * ignores it.
 */
package app.exclusivity.ui

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class StoreOwnerLambda(ownerProducer: Function0<*>, private val mode: Int) :
    Lambda<ViewModelStoreOwner>(0),
    () -> ViewModelStoreOwner {
    private val ownerProducer = ownerProducer as () -> ViewModelStoreOwner

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
