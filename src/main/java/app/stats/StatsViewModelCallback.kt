/*
 * Sends a callback argument to one of the StatsViewModel's live data fields, chosen by kind. Kinds
 * 0 and 3 post success with chart sets or with an activity item. Kinds 1, 2 and any other kind
 * report the argument as a Throwable and post an error to totalViewsData, photoTypeData or
 * summaryData in that order.
 */
package app.stats

import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.rest.StateResult
import app.core.AppGlobals as ErrorReporter

/**
 * 合并多个回调
 */
class StatsViewModelCallback(val owner: StatsViewModel, val kind: Int) : (Any?) -> Unit {
    /**
     * The values are posted with setValue, so this callback must be invoked on the main thread.
     */
    override fun invoke(it: Any?) {
        when(kind) {
            0 -> owner.totalViewsData.setValue(StateResult.success(it as StatsChartSets?))
            1 -> {
                ErrorReporter.reportException(it as Throwable?)
                owner.totalViewsData.setValue(StateResult.error(null))
            }
            2 -> {
                ErrorReporter.reportException(it as Throwable?)
                owner.photoTypeData.setValue(StateResult.error(null))
            }
            3 -> owner.summaryData.setValue(StateResult.success(it as ActivityItem?))
            else -> {
                ErrorReporter.reportException(it as Throwable?)
                owner.summaryData.setValue(StateResult.error(null))
            }
        }
    }
}
