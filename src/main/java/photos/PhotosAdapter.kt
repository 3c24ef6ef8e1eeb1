/*
 * Extends PhotoGridAdapter with Greedo row sizing and click wiring: the grid's selection callback
 * forwards to onPhotoClickListener, and the list's item hooks either append photos or replace them
 * all.
 */
package photos

import com.ixnoto.greedolayout.GreedoLayoutSizeCalculator
import app.emptystate.EmptyStateListener
import app.photos2.PhotoGridAdapter
import com.ixnoto.core.models.Photo
import com.ixnoto.greedolayout.SizeCalculatorDelegate
import listeners.ItemClickListener

/**
 * PhotosFragment's adapter: the photo grid laid out in Greedo rows (it gives the rows each photo's
 * aspect ratio), fed by the list (append, replace, clear); a tap goes to [onPhotoClickListener].
 */
class PhotosAdapter : PhotoGridAdapter(), SizeCalculatorDelegate, EmptyStateListener {
    var onPhotoClickListener: PhotoClickListener? = null
    var itemActionListener: ItemClickListener? = null
    /** The grid's mode (3: staggered, by each photo's ratio; 0 selects nothing). */
    var layoutMode: Int by ::viewMode
    var showDateLabels = false
    /**
     * Delegates to the base adapter's layoutManager property, so setting one sets the other.
     */
    var sizeCalculator: GreedoLayoutSizeCalculator? by ::layoutManager
    val items: List<Photo> get() = photos

    init {
        // Set at construction; the photo id is converted with toInt, and the tapped view is passed
        // as null.
        callbacks = app.stats.PhotoSelectionListener { photo ->
            onPhotoClickListener?.onPhotoClick(photo.id.toInt(), photo, null)
        }
    }

    fun enableStaggeredLayout() {
        useAspectRatio = true
    }

    /**
     * An index past the list, or a photo with no ratio, is laid out as a square (1.0).
     */
    override fun aspectRatioForIndex(index: Int): Double = photos.getOrNull(index)?.aspectRatio?.toDouble() ?: 1.0

    @Suppress("UNCHECKED_CAST")
    override fun setItems(items: List<Any?>) = appendPhotos(items.filterIsInstance<Photo>())

    /**
     * Replaces the whole list with the items that are Photos.
     */
    override fun updateItems(items: List<Any?>) = setPhotos(items.filterIsInstance<Photo>())
}
