/*
 * Shows photos from the user's library as aspect-ratio photo cells and reports taps. The photos
 * list is owned here and filled through the empty-state callbacks. Selection is never stored in
 * the adapter; it is read from the shared picked list each time a cell is bound.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.albumphotos.ItemViewHolder
import app.emptystate.EmptyStateListener
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoItem

/**
 * The grid of the user's uploaded photos to pick from (AddFromLibraryFragment). A photo is shown selected while
 * [selectedPhotos], the upload flow's picked items, holds an item with its id; a tap goes to [actionListener].
 */
class LibraryPhotoAdapter(private val context: Context, private val selectedPhotos: List<PhotoItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), EmptyStateListener {

    var actionListener: ((Photo?) -> Unit)? = null
    val photos = ArrayList<Photo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = PhotoView(context)
        view.setAspectRatioEnabled(true)
        val holder = ItemViewHolder(view)
        view.setOnClickListener {
            // While the holder is being removed or is waiting for layout, its position is
            // NO_POSITION and the tap is dropped.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                actionListener?.invoke(photos[position])
                // Rebinding the tapped cell reads selectedPhotos again, so a pick or unpick made
                // by the listener shows at once.
                notifyItemChanged(position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val photo = photos[position]
        val view = holder.itemView as PhotoView
        view.loadPhoto(photo, false)
        view.isSelected = selectedPhotos.any { it.id == photo.getId().toLong() }
    }

    override fun getItemCount(): Int = photos.size

    override fun setItems(items: List<Any?>) {
        // This appends: photos already shown stay, and entries that are not a Photo are skipped.
        photos.addAll(items.filterIsInstance<Photo>())
        notifyDataSetChanged()
    }

    /**
     * updateItems clears first, so it replaces the list where setItems would add to it.
     */
    override fun updateItems(items: List<Any?>) {
        photos.clear()
        setItems(items)
    }

    override fun clear() {
        photos.clear()
        notifyDataSetChanged()
    }
}
