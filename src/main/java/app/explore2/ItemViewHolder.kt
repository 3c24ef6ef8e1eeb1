/*
 * Holds a feed row's view and sends taps on it to a ClickDispatcher built with kind 5, the owning
 * adapter and this holder.
 */
package app.explore2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import explore.ClickDispatcher

class ItemViewHolder(feedAdapter: FeedAdapter<*>, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootView: View = itemView
    val view: View = itemView

    init {
        itemView.setOnClickListener(
            ClickDispatcher(5, feedAdapter, this)
        )
    }
}
