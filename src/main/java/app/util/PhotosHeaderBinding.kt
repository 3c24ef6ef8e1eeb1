/*
 * Keeps a root view and ten parts in one array. Every getter casts a numbered part to the type its
 * layout has at that position, with no caching, so each access casts again. The two getter groups
 * read the same positions as different types, so kind must match the layout; a getter from the
 * other group fails with ClassCastException. Parts are typed Any because one of them, the shimmer,
 * is a binding rather than a view.
 */
package app.util

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.binding.ShimmerBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.ixnoto.components.NoSwipeViewPager
import com.ixnoto.components.PxSwipeToRefreshLayout
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.explore.views.ExploreCardTitleView
import com.ixnoto.viewer.explore.views.ExploreQuestsView

/**
 * The views of the quest screens' layouts: the root and ten parts in the order the screen gives
 * them. kind names the layout: 3 the quests home (quests_home), 2 a quests tab
 * (fragment_quests_child); each reaches its parts under its own names.
 */
class PhotosHeaderBinding(
    private val rootView: View,
    first: Any,
    second: Any,
    third: Any,
    fourth: Any,
    fifth: Any,
    sixth: Any,
    seventh: Any,
    eighth: Any,
    ninth: Any,
    tenth: Any,
    @JvmField val kind: Int,
) : ViewBinding {
    /**
     * Constructor order is kept, so parts[0] holds first.
     */
    @JvmField val parts: Array<Any> = arrayOf(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth)

    override fun getRoot(): View = rootView

    /**
     * Positions are one-based: part(1) reads parts[0], and 0 or 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    private fun part(position: Int): Any = parts[position - 1]

    // Quests home (3).
    val appBarLayout: AppBarLayout get() = part(1) as AppBarLayout
    val customerServiceButton: FloatingActionButton get() = part(2) as FloatingActionButton
    val emptyStateView: EmptyStateView get() = part(3) as EmptyStateView
    /**
     * This is the same view as emptyStateView under a second name; featuredQuestsFrameLayout
     * likewise repeats emptyStateContainer.
     */
    val featuredQuestsEmptyView: EmptyStateView get() = emptyStateView
    val emptyStateContainer: FrameLayout get() = part(4) as FrameLayout
    val featuredQuestsFrameLayout: FrameLayout get() = emptyStateContainer
    /**
     * Goes through exploreQuestsView, which picks position 5 when kind is 3 and position 8 for any
     * other kind, so on a quests tab it equals exploreQuests.
     */
    val questsList: ExploreQuestsView get() = exploreQuestsView
    val infoTextView: TextView get() = part(6) as TextView
    val descriptionTextView: TextView get() = part(7) as TextView
    val tabLayout: TabLayout get() = part(8) as TabLayout
    val viewPager: NoSwipeViewPager get() = part(9) as NoSwipeViewPager
    val swipeRefreshLayout: PxSwipeToRefreshLayout get() = part(10) as PxSwipeToRefreshLayout

    // Quests tab (2).
    val emptyState: EmptyStateView get() = part(1) as EmptyStateView
    val activeQuestsEmptyView: EmptyStateView get() = emptyState
    val recyclerView: RecyclerView get() = part(2) as RecyclerView
    /**
     * Returns a ShimmerBinding, not a view, so part 3 of a quests tab is itself a binding.
     */
    val activeQuestsShimmer: ShimmerBinding get() = part(3) as ShimmerBinding
    val exploreCardTitle: ExploreCardTitleView get() = part(4) as ExploreCardTitleView
    val dontShowTextView: PxTextView get() = part(5) as PxTextView
    val endedQuestsEmptyView: EmptyStateView get() = part(6) as EmptyStateView
    val endedQuestsFrameLayout: FrameLayout get() = part(7) as FrameLayout
    val exploreQuests: ExploreQuestsView get() = part(8) as ExploreQuestsView
    val scrollView: NestedScrollView get() = part(9) as NestedScrollView
    val viewPager2: ViewPager2 get() = part(10) as ViewPager2

    // Both: the quest card carousel.
    val exploreQuestsView: ExploreQuestsView get() = part(if (kind == 3) 5 else 8) as ExploreQuestsView
}
