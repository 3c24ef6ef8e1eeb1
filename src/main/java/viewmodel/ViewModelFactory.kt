/*
 * A ViewModel factory built from a fixed array of initializers. Creating a model requires extras:
 * a, which takes only a class, always throws UnsupportedOperationException. b scans every
 * initializer for ones registered with exactly the requested class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.W_2

/**
 * [W_2] implementation that uses the [ViewModelInitializer]s passed on construction
 * to create a [ViewModel].
 */
public class ViewModelFactory(
    vararg initializers: ViewModelInitializer
) : W_2 {
    public val initializers: Array<out ViewModelInitializer> = initializers

    override fun <T : ViewModel> a(modelClass: Class<T>): T = throw UnsupportedOperationException(
        "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
    )

    override fun <T : ViewModel> b(modelClass: Class<T>, extras: MutableCreationExtras): T {
        val finalInitializers = initializers
        // The last initializer registered for the class wins.
        var viewModel: T? = null
        // Every matching initializer is invoked, not just the last. If none matches, or the last
        // match yields null, requireNotNull throws IllegalArgumentException naming the class.
        for (entry in finalInitializers) {
            if (entry.clazz == modelClass) {
                @Suppress("UNCHECKED_CAST")
                viewModel = entry.initializer.invoke(extras) as? T
            }
        }

        return requireNotNull(viewModel) { "No initializer set for given class ${modelClass.name}" }
    }
}
