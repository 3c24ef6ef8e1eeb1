package app.gallery

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelSupplier(
    val componentActivity: ComponentActivity,
    // Selects whether the factory, the store or the creation extras are supplied
    val mode: Int
) : Lambda<Any>(0), Function0<Any> {
    override operator fun invoke(): Any {
        // Mode codes are grouped into three sets; any mode outside the first two, including
        // unlisted values, falls through to the creation extras.
        return when (mode) {
            0, 3, 6, 13, 16, 19, 24 -> componentActivity.defaultViewModelProviderFactory
            1, 4, 7, 9, 11, 14, 17, 20, 22, 25 -> componentActivity.viewModelStore
            else -> componentActivity.defaultViewModelCreationExtras
        }
    }
}
