/*
 * Turns the stats screen's request results into StateResult values on the view model's live data.
 * Each class is a one-argument function handed to a request: AiDataResultWrapper picks target and
 * outcome by kind, ChartSetConsumer posts a ranked list, and ChartResultConsumer fills one chart's
 * value. Failures are reported through AppGlobals before they are posted, and every invoke returns
 * Unit.
 */
package app.stats

import app.core.AppGlobals
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.models.PagedResult
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.rest.StateResult

/**
 * The outcomes of the stats screen's requests ([StatsViewModel]), by [kind]: 0 the followers chart,
 * 1 its failure, 2 a failed top ranked list, 3 the summary (highlights), 4 its failure.
 */
class AiDataResultWrapper(private val viewModel: StatsViewModel, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Values are cast unchecked, so each kind needs its matching result type; any kind outside
        // 0 to 3 takes the summary failure branch.
        when (kind) {
            0 -> viewModel.totalViewsData.value = StateResult.success(value as StatsChartSets)
            1 -> failed(value) { viewModel.totalViewsData.value = StateResult.error(it) }
            2 -> failed(value) { viewModel.photoTypeData.value = StateResult.error(it) }
            3 -> viewModel.summaryData.value = StateResult.success<Any?>(value)
            else -> failed(value) { viewModel.summaryData.value = StateResult.error(it) }
        }
        return Unit
    }

    private inline fun failed(value: Any?, post: (Throwable) -> Unit) {
        val error = value as Throwable
        AppGlobals.reportException(error)
        post(error)
    }
}

/** The top ranked list's result (photos or gear) of [StatsViewModel.loadCategory]: its items go to photoTypeData. */
class ChartSetConsumer(private val viewModel: StatsViewModel) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // A paged result gives its items, a bare list gives itself, and anything else gives an
        // empty list; e.g. null posts an empty success.
        val items = (value as? PagedResult<*>)?.items ?: value as? List<*> ?: emptyList<Any?>()
        viewModel.photoTypeData.value = StateResult.success<Any?>(items)
        return Unit
    }
}

/** A photo chart's result of [StatsViewModel.loadChart] into its section's live value: kind 0 the chart, else the failure. */
class ChartResultConsumer(
    private val liveData: StateLiveData<StateResult<StatsChartSets>>,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Every kind other than 0 is a failure.
        if (kind == 0) {
            liveData.value = StateResult.success(value as StatsChartSets)
        } else {
            AppGlobals.reportException(value as Throwable)
            liveData.value = StateResult.error(value)
        }
        return Unit
    }
}

