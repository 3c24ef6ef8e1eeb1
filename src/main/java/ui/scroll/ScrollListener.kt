/*
 * A single scroll listener whose behaviour is chosen by type. Type 0 stores the first fully
 * visible item as the banner position once scrolling stops. Type 2 keeps a running scroll total
 * and a scrollable flag on a ScrollableFragment. Types 3 and 4 enable pull-to-refresh only while
 * the list is at its top. Any other type does nothing.
 */
package ui.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.banner.BannerLayout
import kotlin.math.min

/**
 * type picks which behaviour runs and fixes what target must be: 0 BannerLayout, 2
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible, and
                    // that value is stored as is.
                    val centeredItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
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
            2 -> {
                with(target as ScrollableFragment) {
                    if (isObservingScrollEvents) {
                        // Sums dy across calls. For example, 10 and then 15 gives 25, which is
                        // below 32, so the offset is checked. A further 10 gives 35, which clears
                        // the flag.
                        scrollY += dy
                        if (scrollY < 32) {
                            // near the top: scrollable only while the list sits at offset 0
                            isScrollable = recyclerView.computeVerticalScrollOffset() == 0
                        } else if (isScrollable) {
                            isScrollable = false
                        }
                        // Called on every observed scroll with the running total, and only if a
                        // helper is set.
                        scrollHelper?.onScrolled(scrollY, dy, this)
                    }
                }
            }
            3 -> {
                // Horizontal-only scrolls (dy == 0) leave the refresh state alone.
                if (dy != 0) {
                    with(target as ListFragment<*>) {
                        // canScrollVertically(-1) is false only at the top, so refresh is enabled
                        // there and only when the fragment allows refreshing.
                        binding.refreshLayout.setEnabled(
                            isRefreshEnabled() &&
                                !recyclerView.canScrollVertically(-1),
                        )
                    }
                }
            }
            // Same behaviour as type 3.
            4 -> {
                if (dy != 0) {
                    with(target as ListFragment<*>) {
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
