/*
 * Inflates the stats section layout straight into a given parent and finds the section's views
 * through that parent. The parent, not the inflated layout, becomes the root, which fits a layout
 * that is merged into its parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.LineChart
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

/**
 * The views of a stats chart section (layout stats_activity_section, merged into
 * com.ixnoto.viewer.stats.StatsActivitySectionView): its title, the totals, the chart with its
 * empty state, the selected point's date, total, description and legend, and the carousel.
 */
class FocusViewContentBinding(
    private val rootView: ViewGroup,
    @JvmField val contentLayout: View,
    @JvmField val titleView: TextView,
    @JvmField val totalsRecycler: RecyclerView,
    @JvmField val statsActivityChart: LineChart,
    @JvmField val statsActivityChartEmptyStateView: EmptyStateView,
    @JvmField val dateView: TextView,
    @JvmField val totalView: TextView,
    @JvmField val descriptionView: TextView,
    @JvmField val legendRecycler: RecyclerView,
    @JvmField val carouselRecycler: EmptyStateRecyclerView,
    @JvmField val carouselEmptyState: View,
) : ViewBinding {

    /**
     * The root is the parent passed to inflate, not a view created by this binding.
     */
    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the section's views into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): FocusViewContentBinding {
            // Inflating with attachToParent true adds the views to parent at once; the returned
            // view is ignored and all lookups go through parent.
            inflater.inflate(R.layout.stats_activity_section, parent, true)
            // findViewById returns the first match in parent's tree, so if parent already holds
            // views with these ids, those may be bound instead; a missing id throws
            // NullPointerException.
            return FocusViewContentBinding(
                parent,
                parent.findViewById(R.id.stats_section_content),
                parent.findViewById(R.id.stats_section_title),
                parent.findViewById(R.id.stats_section_totals),
                parent.findViewById(R.id.stats_section_chart),
                parent.findViewById(R.id.stats_section_chart_empty_state),
                parent.findViewById(R.id.stats_section_date),
                parent.findViewById(R.id.stats_section_total),
                parent.findViewById(R.id.stats_section_description),
                parent.findViewById(R.id.stats_section_legend),
                parent.findViewById(R.id.stats_section_carousel),
                parent.findViewById(R.id.stats_section_carousel_empty_state),
            )
        }
    }
}
