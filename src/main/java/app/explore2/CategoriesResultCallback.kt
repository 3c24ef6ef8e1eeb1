/*
 * Maps one stage of a category fetch onto the view model's categories LiveData: mode 0 sets
 * loading and ignores its argument, 1 stores the list, and any other mode stores an error and
 * reports the throwable.
 */
package app.explore2

import com.ixnoto.core.rest.StateResult
import app.core.AppGlobals

class CategoriesResultCallback(private val viewModel: CategoriesViewModel,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(param1: Any?) {
        when(mode){
            0-> viewModel.categories.value = StateResult.loading(null)
            1-> {
                // A non-List argument throws ClassCastException here, as does a non-Throwable in
                // the error branch.
                val result = param1 as List<*>
                viewModel.categories.value = StateResult.success(result)
            }
            else ->{
                val throwable = param1 as Throwable
                viewModel.categories.value = StateResult.error(null)
                AppGlobals.reportException(throwable)
            }
        }
    }
}
