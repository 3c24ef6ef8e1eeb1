/*
 * Reacts to a selected chart point by replacing the stats view model's single carousel request
 * with a new one for that point's source id.
 */
package charts

import app.stats.StatsViewModel
import com.ixnoto.viewer.stats.ChartListener
import com.ixnoto.viewer.stats.StatsFragment

/**
 * The source chart's listener of the stats screen ([kind] 17): a selected point loads the photos
 * that were viewed from each source that day into the carousel below the chart (reviewsData, which
 * the source section observes).
 */
class SourceDescriptionCreator(@JvmField val kind: Int, private val fragment: StatsFragment) : ChartListener {

    override fun loadCarousel(index: Int) {
        fragment.viewModel.run {
            // If there is no source data, no extra, or no id at this index, nothing happens and
            // any running request is left as it is.
            sourceData.getValue()?.extra?.getId(index)?.let { carouselId ->
                chartRequest?.unregisterListener()
                chartRequest = StatsViewModel.buildRequest("stats/source_carousel", reviewsData, carouselId, true).apply {
                    registerListener()
                    loadAsync()
                }
            }
        }
    }
}
