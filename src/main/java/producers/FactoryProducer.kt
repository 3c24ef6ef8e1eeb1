/*
 * A lambda that hands factory creation to DeferredProvider with the same kind and target; the
 * result is cast, so anything that is not a factory throws a ClassCastException.
 */
package producers

import androidx.lifecycle.ViewModelProvider
import app.gallery.DeferredProvider

/**
 * Hands a lazily created view model the factory that [DeferredProvider] builds for [kind] (16: the
 * upload form's PhotoUploadViewModel).
 */
class FactoryProducer(private val kind: Int, private val target: Any) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = DeferredProvider(kind, target).invoke() as ViewModelProvider.Factory
}
