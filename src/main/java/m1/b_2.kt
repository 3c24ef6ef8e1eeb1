package m1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.ViewModelCreator

/** The view model factory over a [ViewModelCreator]. */
class b_2(private val creator: ViewModelCreator) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator.create(modelClass)
}
