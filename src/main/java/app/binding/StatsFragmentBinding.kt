/*
 * Collects the stats screen's views in one pass after inflation and fails at once if any is
 * missing. inflate builds fragment_stats, attaches it on request and resolves each id through a
 * local find that throws with the resource name. It then passes the views to the constructor in
 * positional order. The loading layout is wrapped as a BoundView, and followersList is a second
 * name for the top ranked list.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.ixnoto.components.views.banners.BannerView
import com.ixnoto.components.views.cards.TipView
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.bell.StatsHighlightsItemView
import com.ixnoto.viewer.stats.StatsActivitySectionView

/**
 * Binding of layout fragment_stats (StatsFragment and its observers): the toolbar with the window
 * tabs, the loading and main layouts, the trial banner, the highlights, the three chart sections,
 * the top ranked list with its chips and the tips.
 */
class StatsFragmentBinding(
    private val rootView: View,
    @JvmField val toolbar: Toolbar,
    @JvmField val category: TabLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val loadingLayout: BoundView,
    @JvmField val mainLayout: View,
    @JvmField val emptyState: EmptyStateView,
    @JvmField val banner: BannerView,
    @JvmField val statsHighlights: StatsHighlightsItemView,
    @JvmField val statsHighlightsErrorStateView: View,
    @JvmField val statsActivityEngagement: StatsActivitySectionView,
    @JvmField val statsActivitySource: StatsActivitySectionView,
    @JvmField val statsActivityFollowers: StatsActivitySectionView,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val chip: Chip,
    @JvmField val topRankedDescriptionText: TextView,
    @JvmField val topRankedRecycler: EmptyStateRecyclerView,
    @JvmField val topRankedEmptyState: View,
    @JvmField val statsProductTip: TipView,
    @JvmField val statsLearnTip: TipView,
    @JvmField val statsGrowthTip: TipView,
    @JvmField val statsInspirationTip: TipView,
) : BoundView {

    /** The top ranked list, under the name the followers observer (StatsDataObserver) uses. */
    @JvmField val followersList: EmptyStateRecyclerView = topRankedRecycler

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StatsFragmentBinding {
            val root = inflater.inflate(R.layout.fragment_stats, parent, false)
            // The attach happens before the lookups, but find searches within the root either way.
            if (attachToParent) parent?.addView(root)
            // A missing id throws a NullPointerException carrying the resource name, so a layout
            // without any listed view fails during inflate. T is inferred from the constructor
            // parameter each call fills, so a view of the wrong class fails with a cast error at
            // that argument.
            fun <T : View> find(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The loading layout is found as a plain View and wrapped below in an object whose
            // getRoot returns it, because the constructor takes a BoundView for it.
            val loading: View = find(R.id.stats_loading_layout)
            // Arguments are evaluated left to right, so the first missing id in this list is the
            // one reported.
            return StatsFragmentBinding(
                root, find(R.id.toolbar), find(R.id.stats_category), find(R.id.scroll_view),
                object : BoundView { override fun getRoot(): View = loading },
                find(R.id.stats_main_layout), find(R.id.empty_state), find(R.id.stats_banner),
                find(R.id.stats_highlights), find(R.id.stats_highlights_error_state_view),
                find(R.id.stats_activity_engagement), find(R.id.stats_activity_source), find(R.id.stats_activity_followers),
                find(R.id.stats_chip_group), find(R.id.stats_chip), find(R.id.stats_top_ranked_description_text),
                find(R.id.stats_top_ranked_recycler), find(R.id.stats_top_ranked_empty_state),
                find(R.id.stats_product_tip), find(R.id.stats_learn_tip), find(R.id.stats_growth_tip),
                find(R.id.stats_inspiration_tip)
            )
        }
    }
}
