/*
 * Holds a PhotoInfoAdapter row's text view and sends taps on the whole row to
 * DispatchingClickListener kind 11 with the adapter and this holder.
 */
package app.photos.grid

import com.ixnoto.viewer.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.DispatchingClickListener
import com.ixnoto.components.views.textviews.PxTextView

class InfoRowViewHolder(
    adapter: PhotoInfoAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val label: PxTextView = itemView.findViewById(R.id.pxTextView)

    init {
        itemView.setOnClickListener(DispatchingClickListener(11, adapter, this))
    }
}
