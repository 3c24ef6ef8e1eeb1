/*
 * Adapter that draws one 8 dp oval dot per carousel page, coloured selected or unselected. The
 * carousel tells it the visible page through setSelectedPosition, which rebinds only the two dots
 * that changed. count must be set by the owner; setting it alone does not notify the adapter.
 */
package explore

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.dipToPx
import com.ixnoto.viewer.R

/**
 * The page dots under explore's snapping carousels (ExploreFeaturedBlogsView,
 * ExplorePhotoStoriesView): one dot a page, the dot of the selected page in its own colour.
 */
class PageIndicatorAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** How many pages the carousel has, so how many dots show. */
    var count = 0

    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Mid-scroll no card may be wholly on screen (NO_POSITION): the dot stays where it was.
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) return
        val previous = selectedPosition
        selectedPosition = position
        // Both the old and the new dot are rebound. Moving from 0 to 2 refreshes dots 0 and 2 and
        // leaves dot 1 alone.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val size = dipToPx(8)
        // The size is converted from dp once per holder; all dots share it.
        val dot = View(context).apply { layoutParams = ViewGroup.LayoutParams(size, size) }
        return object : RecyclerView.ViewHolder(dot) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val color = if (position == selectedPosition) R.color.page_indicator_selected else R.color.page_indicator_unselected
        // A new oval drawable is built on every bind, so a recycled holder always takes the colour
        // of its current position.
        holder.itemView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, color))
        }
    }
}
