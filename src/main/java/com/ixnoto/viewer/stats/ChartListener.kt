/*
 * Routes a chart selection to the carousel: implementers supply loadCarousel, and onIndexSelected
 * forwards the selected index to it unchanged.
 */
package com.ixnoto.viewer.stats

/**
 * A stats chart section's listener (StatsActivitySectionView.setChartListener): when the user
 * selects a point of the chart, the carousel below it loads that day's or week's items.
 */
interface ChartListener {

    fun loadCarousel(index: Int)

    /** The section's name for a selected point: its carousel loads. */
    fun onIndexSelected(index: Int) = loadCarousel(index)
}
