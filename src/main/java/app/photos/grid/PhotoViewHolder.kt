/*
 * Holds the label, circular avatar and trailing icon of a RouteListAdapter row, and wires two
 * CardClickListeners when it is created: kind 0 on the whole row and kind 1 on the icon, so the
 * two taps run different callbacks.
 */
package app.photos.grid

import com.ixnoto.viewer.R
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.views.textviews.PxTextView
import de.hdodenhof.circleimageview.CircleImageView

class PhotoViewHolder(
    adapter: RouteListAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val label: PxTextView = itemView.findViewById(R.id.pxTextView)
    val avatar: CircleImageView = itemView.findViewById(R.id.authorImageView)
    val icon: ImageView = itemView.findViewById(R.id.was_liked)

    init {
        itemView.setOnClickListener(CardClickListener(adapter, this, 0))
        icon.setOnClickListener(CardClickListener(adapter, this, 1))
    }
}
