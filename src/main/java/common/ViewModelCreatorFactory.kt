/*
 * Lets ViewModelProvider create models through a ViewModelCreator, forwarding each requested class
 * unchanged.
 */
package common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The view model factory over a [ViewModelCreator]. */
class ViewModelCreatorFactory(private val creator: ViewModelCreator) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator.create(modelClass)
}
