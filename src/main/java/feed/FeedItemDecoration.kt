/*
 * Adds a fixed top gap above every card except the one at adapter position 0.
 */
package feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtils

/** The older home feed's gap between its cards: [GAP_DP] above each row but the first. */
class FeedItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    /**
     * The dp value is converted to pixels once, with the list's context at construction.
     */
    private val gap = DensityUtils.dpToPx(GAP_DP, recyclerView.context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 and NO_POSITION, which is negative, both keep a zero offset.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = gap
    }

    companion object {
        const val GAP_DP = 8
    }
}
