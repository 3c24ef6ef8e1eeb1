/*
 * Serves as both the load and the result callback of card actions. A success does nothing, and an
 * error posts a type-1 snackbar to the view model's messages.
 */
package app.feed

import app.feed.images.LoadCallback
import app.feed.images.ResultCallback
import app.ui.messages.SnackbarMessage
import com.ixnoto.viewer.R

/**
 * How a [FeedViewModel] answers the outcome of a card action (a like, a congratulation ...): the
 * card was already changed, so a success needs nothing more, and a failure is told in a snackbar.
 */
class FeedViewState(private val viewModel: FeedViewModel) : LoadCallback, ResultCallback {

    override fun onSuccess() {}

    override fun onError() {
        viewModel.messages.setValue(SnackbarMessage(R.string.something_went_wrong, 1))
    }

    override fun onError(error: String?) {
        // Null or empty text falls back to the generic string; otherwise the given text is shown
        // exactly as received.
        if (error.isNullOrEmpty()) onError() else viewModel.messages.setValue(SnackbarMessage(error, 1))
    }
}

/** The view state, under the name that the card actions cast it to. */
typealias FragmentRunnable = FeedViewState
