/*
 * Turns one step of a feed request into view model output. Types 1, 2 and 3 post loading, success
 * and error StateResults to resultEvent. Any other type, such as the 0 used by GalleryListener,
 * posts a generic error snackbar and reports the result, which must then be a Throwable.
 */
package app.feed

import app.core.AppGlobals
import com.ixnoto.viewer.R
import app.ui.messages.SnackbarMessage
import com.ixnoto.core.models.StatusResult
import com.ixnoto.core.rest.StateResult

class FeedCallback(private val viewModel: FeedViewModel, private val type: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (type) {
            1 -> viewModel.resultEvent.setValue(StateResult.loading<Any?>(null))
            // The result must be a StatusResult, or the cast throws.
            2 -> viewModel.resultEvent.setValue(StateResult.success(result as StatusResult))
            3 -> viewModel.resultEvent.setValue(StateResult.error<Any?>(null))
            else -> {
                viewModel.messages.setValue(SnackbarMessage(R.string.something_went_wrong, 1))
                AppGlobals.reportException(result as Throwable)
            }
        }
    }
}
