package app.exclusivity.ui

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/**
 * Mode is ignored; invoke always returns the produced owner.
 */
class StoreOwnerLambda(ownerProducer: Lambda<*>, private val mode: Int) :
    Lambda<Any?>(0),
    () -> Any? {
    /**
     * Unchecked cast; a producer of another type fails only when its result is used as an owner.
     */
    private val ownerProducer = ownerProducer as () -> ViewModelStoreOwner

    override fun invoke(): Any? {
        return ownerProducer()
    }
}
