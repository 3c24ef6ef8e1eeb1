/*
 * A lambda that returns the activity's ViewModelStore for kind 22 and its default creation extras
 * for any other kind, with an unchecked cast to T.
 */
package producers

import androidx.activity.ComponentActivity

/**
 * Hands an activity-scoped view model its store (kind 22) or its creation extras (kind 23).
 */
class ActivityProducer<T>(private val activity: ComponentActivity, private val kind: Int) : () -> T {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        22 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    } as T
}
