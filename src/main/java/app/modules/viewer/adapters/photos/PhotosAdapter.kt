/*
 * Extends the grid adapter with Greedo sizing by aspect ratio and puts a click listener on each
 * holder it creates.
 */
package app.modules.viewer.adapters.photos

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.photos2.PhotoGridAdapter
import com.ixnoto.core.models.Photo
import com.ixnoto.greedolayout.SizeCalculatorDelegate

/**
 * A strip of photos in Greedo rows (each photo's aspect ratio sizes its cell); a tap goes to
 * [photoClickListener] with the cell and the photo's position.
 */
open class PhotosAdapter : PhotoGridAdapter(), SizeCalculatorDelegate {
    /** Whether the strip is shown with its photographer's name and avatar beside it. */
    var showUserInfo = false
    var photoClickListener: OnPhotoClickListener? = null

    init {
        useAspectRatio = true
    }

    /**
     * An index past the list, or a photo without a ratio, is sized as a square with ratio 1.0.
     */
    override fun aspectRatioForIndex(index: Int): Double = photos.getOrNull(index)?.aspectRatio?.toDouble() ?: 1.0

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        super.createContentViewHolder(parent, viewType).also { holder ->
            holder.itemView.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                // A stale or missing position (NO_POSITION is -1) fails the range check, so the
                // listener is not called for it.
                if (position in photos.indices) photoClickListener?.onPhotoClick(view, photos[position], position)
            }
        }

    interface OnPhotoClickListener {
        fun onPhotoClick(view: View, photo: Photo, position: Int)
    }
}
