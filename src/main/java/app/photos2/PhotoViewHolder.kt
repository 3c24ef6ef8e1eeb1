/*
 * Holds a grid cell's title and image views, which are looked up by id and are null when the
 * layout lacks them, and sends taps on the whole cell to the explore ClickDispatcher with kind 4.
 */
package app.photos2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.photos.grid.TagsAdapter
import com.ixnoto.viewer.R
import explore.ClickDispatcher

class PhotoViewHolder(
    adapter: TagsAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView? = itemView.findViewById(R.id.grid_title_textview)
    val imageView: ImageView? = itemView.findViewById(R.id.grid_image_imageview)

    init {
        itemView.setOnClickListener(ClickDispatcher(4, adapter, this))
    }
}
