/*
 * Holds the text view of a StoryAdapter mode-0 row; taps on that text view, not on the whole row,
 * go to DispatchingClickListener kind 12.
 */
package app.photos.grid

import com.ixnoto.viewer.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.DispatchingClickListener
import com.ixnoto.components.views.textviews.PxTextView

class SingleTextViewHolder(adapter: StoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val label: PxTextView = itemView.findViewById(R.id.pxTextView)

    init {
        label.setOnClickListener(DispatchingClickListener(12, adapter, this))
    }
}
