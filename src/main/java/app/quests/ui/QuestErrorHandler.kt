/*
 * Turns request outcomes into values on the view model's live data, reporting failures before
 * posting an error state. The kind chosen at construction fixes both the type the value is cast to
 * and which live data field is written.
 */
package app.quests.ui

import app.core.AppGlobals
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.StateResult
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Request callbacks of [QuestDetailsViewModel], selected by [kind]:
 * 0 join failure, 1 submit failure, 2 quest loaded, any other value quest load failure.
 */
class QuestErrorHandler(
    private val viewModel: QuestDetailsViewModel,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value is cast as non-null, so a null error throws here.
                val error = value as Throwable
                AppGlobals.reportException(error)
                viewModel.submitResult.setValue(StateResult.ofErrorResource(null))
            }
            1 -> {
                val error = value as Throwable
                AppGlobals.reportException(error)
                viewModel.statusLiveData.setValue(RefreshTask.ERROR)
            }
            2 -> {
                val quest = value as Quest
                viewModel.questResult.setValue(StateResult.ofContent(quest))
            }
            else -> {
                // A null error is not recorded but still leads to an error state below.
                val error = value as Throwable?
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
                // A 404 is passed on as the error value, which the screen shows as not found.
                // Every other status code posts a null error.
                if (RestUtils.getHttpStatusCode(error) == 404) {
                    viewModel.questResult.setValue(StateResult.ofErrorResource(404))
                } else {
                    viewModel.questResult.setValue(StateResult.ofErrorResource(null))
                }
            }
        }
    }
}
