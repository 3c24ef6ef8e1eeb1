/*
 * ViewHolder for a StoryAdapter row that finds its title PxTextView once. It wires that view's
 * clicks to a DispatchingClickListener of kind 27, given the adapter and this holder.
 */
package story

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.DispatchingClickListener
import app.photos.grid.StoryAdapter
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.R

class TextViewHolder(adapter: StoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val titleView: PxTextView = itemView.findViewById(R.id.title)

    init {
        titleView.setOnClickListener(DispatchingClickListener(27, adapter, this))
    }
}
