/*
 * One callable per outcome, chosen by index, writing into the view model's LiveData. Index 0
 * stores the inverse of the deletable flag in resultState, and 2 sets SUCCESSFULLY_DEACTIVATED.
 * Index 1 and any other index report the Throwable under different messages and set ERROR. p1 must
 * match its branch, or the cast throws.
 */
package app.deactivate

import app.core.AppGlobals

class DeactivateResultHandler(private val viewModel: DeactivateAccountViewModel, private val index: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                viewModel.resultState.value = !(p1 as Boolean)
            }
            1 -> {
                AppGlobals.reportException(Throwable("Couldn't delete account", p1 as Throwable))
                viewModel.loadingState.value = LoadState.ERROR
            }
            2 -> {
                viewModel.loadingState.value = LoadState.SUCCESSFULLY_DEACTIVATED
            }
            else -> {
                AppGlobals.reportException(Throwable("Couldn't deactivate account", p1 as Throwable))
                viewModel.loadingState.value = LoadState.ERROR
            }
        }
    }
}
