/*
 * Shows a grid of square thumbnails for a list of image URIs and lets the user toggle each one's
 * selection. Selection lives in selectedUris rather than in the views. When views are recycled,
 * binding restores their selected state from that list. Clicks add or remove the URI at the
 * holder's current position.
 */
package com.ixnoto.viewer.upload

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.viewer.R
import app.util.dipToPx
import app.dispatch.DispatchHolder

/**
 * Adapter for selected photos
 */
class UriGridAdapter(
    private val context: Context,
    private val imageUriList: List<Uri>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 88 dp converted to pixels, used as both target width and height when loading each thumbnail.
     */
    private val thumbnailSize = dipToPx(88)

    val selectedUris = arrayListOf<Uri>()

    override fun getItemCount() = imageUriList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding happens only when the holder's view is a PhotoView.
        if ((holder as PhotoViewHolder).itemView is PhotoView) {
            val uri = imageUriList[position]
            (holder.itemView as PhotoView).also { thumbnail ->
                thumbnail.isSelected = selectedUris.contains(uri)
                DispatchHolder.getInstance()
                    .loadImageInto(
                        uri, thumbnail, thumbnailSize, thumbnailSize, R.color.black_35
                    )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val thumbnail = PhotoView(context).apply {
            // With the aspect ratio on (1 by default) the width drives the height, so thumbnails
            // stay square in the grid.
            isAspectRatioEnabled = true
        }
        return PhotoViewHolder(thumbnail).also { holder ->
            // Toggles the selection of the clicked thumbnail
            thumbnail.setOnClickListener {
                val isSelected = !thumbnail.isSelected
                thumbnail.isSelected = isSelected

                if (isSelected) {
                    // adapterPosition is read at click time, so the URI matches the item the
                    // holder currently shows.
                    selectedUris.add(imageUriList[holder.adapterPosition])
                } else {
                    selectedUris.remove(imageUriList[holder.adapterPosition])
                }
            }
        }
    }
}
