/*
 * Adapters that turn QuestsViewModel2's Rx callbacks into LiveData writes on that view model.
 * Quest loading moves quests through the loading, success and error states. A received support
 * code goes to code, and a failed code request is reported and shown as a snackbar message. Each
 * adapter calls setValue, which LiveData allows only on the main thread.
 */
package app.quests.ui

import app.core.AppGlobals
import app.ui.messages.SnackbarMessage
import com.ixnoto.core.models.QuestsResult
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import io.reactivex.disposables.Disposable

class QuestsViewModelCallback1(val viewModel: QuestsViewModel2) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.code.value = code
    }
}
fun QuestsViewModelCallback(viewModel: QuestsViewModel2): (Disposable) -> Unit = {
    viewModel.run {
        quests.value = StateResult.loading(null)
    }
}
fun QuestsLoadedCallback(viewModel: QuestsViewModel2): (QuestsResult) -> Unit = { questResult: QuestsResult ->
    viewModel.run {
        // A null items list becomes an empty list, so observers get SUCCESS with no quests rather
        // than null data.
        quests.value = StateResult.success(questResult.items ?: emptyList())
    }
}
fun QuestsErrorCallback(viewModel: QuestsViewModel2): (Throwable) -> Unit = { t: Throwable ->
    viewModel.run {
        quests.value = StateResult.error(t)
    }
}
fun QuestsReportErrorCallback(viewModel: QuestsViewModel2): (Throwable) -> Unit = { t: Throwable ->
    viewModel.run {
        AppGlobals.reportException(t)
        messageEvent.value = SnackbarMessage(R.string.quests_fetch_error, 1)
    }
}
