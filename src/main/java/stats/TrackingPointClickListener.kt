/*
 * Serves the stats fragment as both chart listener and observer callback. loadCarousel hands each
 * selected index to a new StatsCarouselHandler, and onSnackbar shows each message on the
 * fragment's root view.
 */
package stats

import app.core.ObserverCallback
import app.stats.StatsCarouselHandler
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import com.ixnoto.viewer.stats.ChartListener
import com.ixnoto.viewer.stats.StatsFragment

/**
 * The engagement chart's listener of the stats screen: a selected point loads that day's photos
 * into the carousel below the chart (as [StatsCarouselHandler] does), and the view model's
 * messages (its resultCache) show as snackbars.
 */
class TrackingPointClickListener(private val fragment: StatsFragment) : ChartListener, ObserverCallback {

    override fun loadCarousel(index: Int) = StatsCarouselHandler(fragment).loadCarousel(index)

    override fun onSnackbar(snackbarData: SnackbarMessage) {
        Snackbars.makeFromData(fragment.binding.root, snackbarData, -1).show()
    }
}
