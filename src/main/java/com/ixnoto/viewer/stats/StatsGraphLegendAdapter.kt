/*
 * Renders a chart section's legend as plain TextViews, one per data series in items: each line is
 * the label for the series' data type followed by a compact count. One adapter class serves both
 * legend modes, and callers must refresh it themselves after setting items or selectedSet, since
 * neither setter notifies the list.
 */
package com.ixnoto.viewer.stats

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.StatsChartData
import com.ixnoto.core.models.StatsChartDataType
import com.ixnoto.viewer.R
import formatting.readableCount

/**
 * The legend of a stats chart section, one entry a line of the chart: with [type] TOTAL the line's
 * total over the window, with LEGEND its value at the selected point ([selectedSet]).
 */
class StatsGraphLegendAdapter(private val type: LegendType) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<StatsChartData> = emptyList()

    /** The selected point of the chart (the LEGEND entries show its values). */
    var selectedSet: Int = 0

    override fun getItemCount(): Int = items.size

    /**
     * Padding is in raw pixels, not dp: 8 above and below, 24 on the right.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, 8, 24, 8) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val set = items[position]
        // A selected point past the end of a series reads 0 instead of throwing, e.g. selectedSet
        // 7 on a 7-point week gives 0.
        val value = if (type == LegendType.TOTAL) set.total else set.setData.getOrNull(selectedSet)?.y ?: 0
        val label = holder.itemView.context.getString(labelOf(set.dataType))
        (holder.itemView as TextView).text = "$label ${value.toFloat().readableCount}"
    }

    /**
     * The when covers every data type with no else, so a new data type will not compile until it
     * gets a label here.
     */
    private fun labelOf(dataType: StatsChartDataType): Int = when (dataType) {
        StatsChartDataType.TOTAL_VIEWS -> R.string.stats_legend_views
        StatsChartDataType.LIKES -> R.string.stats_legend_likes
        StatsChartDataType.COMMENTS -> R.string.stats_legend_comments
        StatsChartDataType.FORYOU_VIEWS -> R.string.stats_legend_for_you
        StatsChartDataType.EXPLORE_VIEWS -> R.string.stats_legend_explore
        StatsChartDataType.PROFILE_VIEWS -> R.string.stats_legend_profile
        StatsChartDataType.SEARCH_VIEWS -> R.string.stats_legend_search
        StatsChartDataType.FOLLOWERS -> R.string.stats_legend_followers
    }
}
