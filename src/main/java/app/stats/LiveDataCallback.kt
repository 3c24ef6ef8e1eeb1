/*
 * Writes a result into a StateLiveData. With kind 0 the argument is taken as StatsChartSets and a
 * success result is posted. With any other kind the argument is reported as a Throwable and an
 * error with null is posted.
 */
package app.stats

import androidx.lifecycle.MutableLiveData
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.rest.StateResult
import app.viewer.callbacks.StateLiveData
import app.core.AppGlobals as ErrorReporter

/**
 * 合并多个LiveData回调
 */
class LiveDataCallback(val liveData: StateLiveData<*>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when(kind) {
            // setValue is LiveData's main-thread setter, so this callback must run on the main
            // thread.
            0 -> (liveData as MutableLiveData<StateResult<StatsChartSets>>).setValue(StateResult.success(it as StatsChartSets?))
            else -> {
                ErrorReporter.reportException(it as Throwable?)
                (liveData as MutableLiveData<StateResult<StatsChartSets>>).setValue(StateResult.error(null))
            }
        }
    }
}
