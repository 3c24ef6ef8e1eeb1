/*
 * Feeds one section of the stats screen from a LiveData value. The constructor's kind fixes the
 * branch: kind 1 redraws a chart section, and any other kind shows or hides a tip card. Both
 * branches cast the view and the value by kind, so each observer must be paired with the matching
 * view type and value type. Nothing is kept between calls, so every change redraws the section
 * from the new value alone.
 */
package livedata

import android.view.View
import androidx.lifecycle.Observer
import app.stats.StatsLinkItem
import com.ixnoto.components.views.cards.TipView
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.rest.ResultState
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.stats.StatsActivitySectionView
import com.ixnoto.viewer.stats.StatsFragment
import menu.ClickDispatcher

/**
 * Observers of the stats screen's sections, by [kind]: 1 a chart section (the chart of a loaded
 * window, its empty state when every count is zero, the error state of a failed load), else a tip
 * card (the first tip of its shuffled list; a tap runs the tip's action, menu.ClickDispatcher 4).
 */
class StatsSectionObserver(
    private val kind: Int,
    private val view: View,
    private val fragment: StatsFragment,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (kind == 1) {
            val section = view as StatsActivitySectionView
            // A null value leaves the section as it is.
            val result = value as StateResult<*>? ?: return
            // Only SUCCESS and ERROR act; any other state leaves the section unchanged.
            when (result.state) {
                // A SUCCESS without chart data in extra draws nothing.
                ResultState.SUCCESS -> (result.extra as StatsChartSets?)?.let { chart ->
                    val isEmpty = chart.dataSets.sumOf { it.total } == 0
                    // Example: totals 0 and 0 sum to 0, so the chart is flagged empty and the
                    // empty state is shown; totals 0 and 3 sum to 3, so the chart shows.
                    section.setEmptyChart(isEmpty)
                    // The window is read from the view model at draw time, not when the observer
                    // was made.
                    section.setChartData(chart, fragment.viewModel.statsWindow)
                    section.showChartEmptyState(isEmpty)
                }
                // A failed load shows the empty state and does not touch the chart data.
                ResultState.ERROR -> section.showChartEmptyState(true)
            }
        } else {
            val tipView = view as TipView
            // Only the first tip is shown; a null or empty list hides the card.
            val tip = (value as List<*>?)?.firstOrNull() as StatsLinkItem?
            if (tip == null) {
                tipView.visibility = View.GONE
                return
            }
            tipView.visibility = View.VISIBLE
            tipView.setText(tip.titleRes)
            tipView.setButtonText(tip.iconRes)
            // A new dispatcher replaces the old one each time a tip arrives, so a tap always runs
            // the tip that is shown.
            tipView.setOnClickListener(ClickDispatcher(tip, fragment, tipView, 4))
        }
    }
}
