/*
 * Holds a story text row and looks up its label once; the row's layout must contain
 * R.id.pxTextView, or construction fails.
 */
package rows

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.photos.grid.StoryAdapter
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.R

/** A text row of a story's details (StoryAdapter's text rows): its label, with a leading icon. */
class TextRowViewHolder(adapter: StoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val label: PxTextView = itemView.findViewById(R.id.pxTextView)
}
