package ui.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.w_2
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragment
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.core.banner.BannerLayout
import kotlin.math.min

/**
 * type picks which behaviour runs and fixes what target must be: 0 BannerLayout, 1 w_2, 2
 * ScrollableFragment, 3 PhotosFragment, 4 PhotosFragmentV2. A mismatched target throws
 * ClassCastException.
 */
class ScrollListener(val type: Int, val target: Any) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        when (type) {
            0 -> {
                // The position is only read once scrolling has settled, so intermediate positions
                // during a fling are never reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val centerView =
                        layoutManager.f1(
                            0,
                            layoutManager.I(),
                            true,
                            false,
                        )
                    // When no fully visible child is found, the layout gets NO_POSITION (-1).
                    val centeredItemPosition =
                        centerView
                            ?.let { RecyclerView.LayoutManager.U(it) }
                            ?: RecyclerView.NO_POSITION
                    (target as BannerLayout).currentPosition = centeredItemPosition
                }
            }
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        when (type) {
            1 -> {
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                with(target as w_2) {
                    val computedVerticalScrollRange = s.computeVerticalScrollRange()
                    val computedHorizontalScrollRange = s.computeHorizontalScrollRange()
                    // A vertical bar is drawn only when content is longer than the view and the
                    // view is at least a tall.
                    t = ((computedVerticalScrollRange - r) > 0) && (r >= a)
                    u = ((computedHorizontalScrollRange - q) > 0) && (q >= a)
                    val shouldBeVisible = t || u
                    if (shouldBeVisible) {
                        if (t) {
                            // Bar centre scales the view-centre offset into view space: view 500,
                            // range 2000, offset 300 gives (250+300)*500/2000 = 137.
                            l =
                                (
                                    (r / 2f + verticalOffset) * r /
                                        computedVerticalScrollRange
                                ).toInt()
                            // Bar length is the view's share of the content, capped at the view
                            // size: 500*500/2000 = 125.
                            k =
                                min(
                                    r * r / computedVerticalScrollRange,
                                    r,
                                )
                        }
                        if (u) {
                            o =
                                (
                                    (q / 2f + horizontalOffset) * q /
                                        computedHorizontalScrollRange
                                ).toInt()
                            n =
                                min(
                                    q * q / computedHorizontalScrollRange,
                                    q,
                                )
                        }
                        // Only states 0 and 1 switch to 1, so any other state is left alone while
                        // scrolling.
                        if (v == 0 || v == 1) {
                            i(1)
                        }
                    } else if (v != 0) {
                        i(0)
                    }
                }
            }
            2 -> {
                with(target as ScrollableFragment) {
                    if (isObservingScrollEvents) {
                        // scrollY is a running total of dy deltas, so it drifts if events are
                        // missed while not observing.
                        scrollY += dy
                        if (scrollY < 32) {
                            // near the top: scrollable only while the list sits at offset 0
                            isScrollable = recyclerView.computeVerticalScrollOffset() == 0
                        } else if (isScrollable) {
                            isScrollable = false
                        }
                        scrollHelper?.onScroll(scrollY, dy, this)
                    }
                }
            }
            3 -> {
                // Horizontal-only scrolls skip this; pull-to-refresh is enabled only at the very
                // top of the list.
                if (dy != 0) {
                    with(target as PhotosFragment) {
                        binding.refreshLayout.setEnabled(
                            isRefreshEnabled() &&
                                !recyclerView.canScrollVertically(-1),
                        )
                    }
                }
            }
            4 -> {
                if (dy != 0) {
                    with(target as PhotosFragmentV2) {
                        binding.refreshLayout.setEnabled(
                            isRefreshEnabled() &&
                                !recyclerView.canScrollVertically(-1),
                        )
                    }
                }
            }
        }
    }
}
