/*
 * Creates view models by reflection for ViewModelCreatorFactory: a public constructor taking
 * Application when there is one, otherwise the no-argument constructor.
 */
package common

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

/** Makes a screen's view models: with the application where the model takes it, else with no arguments. */
class ViewModelCreator(private val activity: FragmentActivity) {
    fun <T : ViewModel> create(modelClass: Class<T>): T =
        try {
            modelClass.getConstructor(android.app.Application::class.java).newInstance(activity.application)
        } catch (e: NoSuchMethodException) {
            modelClass.getDeclaredConstructor().newInstance()
        }
}
