package app.quests.ui

import com.ixnoto.core.models.QuestsResult
import com.ixnoto.core.rest.StateResult

/**
 * Publishes the loading, result and error states of the quest requests;
 * [mode] selects the request and the stage.
 */
class QuestsRequestCallback(
    val viewModel: QuestsViewModel,
    val mode: Int
) : (Any?) -> Unit {

    /**
     * @param item the subscription, the loaded result or the error
     */
    override fun invoke(item: Any?) {
        // Modes 0, 2 and 3 serve the ended-quests request; 4, 5 and 1 serve the active-quests
        // request, as loading, result and error.
        when (mode) {
            0 -> viewModel.endedQuests.value = StateResult.loading(null)
            // The error may be null; the cast accepts it.
            1 -> viewModel.activeQuests.value = StateResult.error(item as Throwable?)
            // A null items list is published as an empty list, so observers never receive null OK
            // data.
            2 -> viewModel.endedQuests.value =
                StateResult.ok((item as QuestsResult).items ?: emptyList())
            3 -> viewModel.endedQuests.value = StateResult.error(item as Throwable?)
            4 -> viewModel.activeQuests.value = StateResult.loading(null)
            else -> viewModel.activeQuests.value =
                StateResult.ok((item as QuestsResult).items ?: emptyList())
        }
    }

}
