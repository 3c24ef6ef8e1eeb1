package app.stats

import app.core.ObserverCallback
import app.ui.messages.SnackbarMessage
import app.snackbar.makeFromData
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.stats.StatsFragment

class StatsCarouselHandler(
    private val fragment: StatsFragment
) : ChartListener, ObserverCallback {
    override fun loadCarousel(index: Int) {
        fragment.getViewModel().run {
            val stats = (engagementData.d() as StateResult<StatsChartSets?>?)?.data
            // If chart data is missing or has no id for this index, no request is sent, but
            // exposureData still gets the index.
            stats?.getId(index)?.let { carouselId ->
                summaryRequest?.unregisterListener()
                summaryRequest = StatsViewModel.buildRequest("stats/engagement_carousel",
                                pulseData, carouselId, null).apply {
                    registerListener()
                    loadAsync()
                }
            }
            exposureData.j(index)
        }
    }

    override fun showSnackbar(snackbarData: SnackbarMessage) {
        // The snackbar is attached to the fragment's root view, so it requires the binding to
        // still exist.
        makeFromData(fragment.binding.root, snackbarData, -1).k()
    }
}
