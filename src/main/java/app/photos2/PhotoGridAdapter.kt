/*
 * Supplies photos to a grid through the loading-footer base adapter, which asks it for the content
 * count, view types, holders and bindings. useAspectRatio chooses how items are sized: by each
 * photo's own aspect ratio or by the per-position sizes from the layout size calculator. Binding
 * loads the cover and blurs photos flagged NSFW until the user has chosen to show them. In a
 * nonzero view mode, binding also reflects membership in selectedPhotos. maxCount caps how many
 * photos are shown, and clearSelection empties the selection while rebinding each affected item.
 */
package app.photos2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.greedolayout.GreedoLayoutSizeCalculator
import menu.ClickDispatcher as PhotoItemClickListener
import app.core.AppGlobals
import app.emptystate.PhotoCollection
import app.loading.LoadingFooterAdapter
import app.loading.ProgressViewHolder
import app.photo.view.AspectPhotoGridItemView
import app.photo.view.PhotoGridItemView
import app.upload.ObjectWrapper
import app.util.DensityUtils
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.RestManager
import com.ixnoto.core.rest.RestUtils

open class PhotoGridAdapter : LoadingFooterAdapter(), PhotoCollection {

    val selectedPhotos = ArrayList<Photo>()
    /**
     * This is the negative ratio of the screen width to 72dp in pixels: a 1080 px screen at 3x
     * density gives -(1080 / 216) = -5.0.
     */
    val minOffset: Double

    var layoutManager: GreedoLayoutSizeCalculator? = null
    var callbacks: PhotoSelectionListener? = null
    var galleryCallback: ObjectWrapper? = null
    var photos = ArrayList<Photo>()
    var viewMode = 0
    var maxCount = 0
    var useAspectRatio = false
    var visible = true
    var showProfilePhotos = false

    /** The tap listener and the selection mode, as menu.ClickDispatcher (kind 6) reads them. */
    val listener: PhotoSelectionListener? get() = callbacks
    var selectionMode: Int by ::viewMode

    init {
        val screenWidth = DensityUtils.getScreenWidth(AppGlobals.getContext()).toDouble()
        AppGlobals.getContext()
        val offset = DensityUtils.dpToPx(72f).toDouble()
        minOffset = -(screenWidth / offset)
    }

    override fun getContentCount(): Int {
        val count = photos.size
        val limit = maxCount
        // Zero means no cap: with maxCount 6, a list of 10 photos shows 6 and a list of 4 shows 4.
        return if (limit != 0) Math.min(limit, count) else count
    }

    /**
     * Every photo item shares one content view type.
     */
    override fun getContentViewType(position: Int): Int = 0

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (useAspectRatio) {
            val v = AspectPhotoGridItemView(parent.context, null, 0)
            v.binding.photoCover.setAspectRatioEnabled(true)
            v.binding.photoCover.setDominantMeasurement(1)
            // -2 and -1 are WRAP_CONTENT for the width and MATCH_PARENT for the height.
            v.layoutParams = ViewGroup.LayoutParams(-2, -1)
            v
        } else {
            PhotoGridItemView(parent.context, null, 0)
        }
        val holder = ProgressViewHolder(view)
        view.setOnClickListener(PhotoItemClickListener(this, holder, view, 6))
        view.setOnLongClickListener(ItemLongClickListener(this, holder, view, 0))
        return holder
    }

    override fun bindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Item views of any other type are left unbound.
        if (viewHolder.itemView is PhotoGridItemView) {
            val photo = photos[position]
            val view = viewHolder.itemView as PhotoGridItemView
            if (useAspectRatio) {
                view.setAspectRatio(photo.aspectRatio)
            } else {
                val manager = layoutManager
                // Without a calculator, or without a size for this position, the view keeps the
                // size it already had.
                val size = manager?.sizeForChildAtPosition(position)
                if (size != null) {
                    view.setPhotoViewSize(size)
                }
            }
            if (photo != null) {
                view.photo = photo
                val binding = view.binding
                binding.photoCover.loadPhoto(photo, showProfilePhotos)
                val nsfw = photo.isNsfw
                val nsfwShowTextView = binding.nsfwShowTextView
                val nsfwTextView = binding.nsfwTextView
                val blurView = binding.blurView
                // A photo is blurred only when it is flagged NSFW and the user has not chosen to
                // show it; the show prompt is also hidden when RestUtils says so.
                if (nsfw && !photo.userClickShowNsfw) {
                    blurView.visibility = View.VISIBLE
                    nsfwTextView.visibility = View.VISIBLE
                    val restManager = RestManager.instance
                    nsfwShowTextView.visibility =
                        if (!RestUtils.shouldHideNsfwShow()) View.VISIBLE else View.GONE
                } else {
                    blurView.visibility = View.GONE
                    nsfwTextView.visibility = View.GONE
                    nsfwShowTextView.visibility = View.GONE
                }
            }
            // The selected state is only applied outside view mode 0.
            if (viewMode != 0) {
                view.setSelected(selectedPhotos.contains(photo))
            }
        }
    }

    override fun clear() {
        photos.clear()
        notifyDataSetChanged()
    }

    override fun setPhotos(photos: List<Photo>) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        this.photos = ArrayList(photos)
        notifyDataSetChanged()
    }

    override fun appendPhotos(nextPhotos: List<Photo>) {
        // The old size is the first inserted position, so only the new range is announced.
        val offset = photos.size
        photos.addAll(nextPhotos)
        notifyItemRangeInserted(offset, nextPhotos.size)
    }

    fun clearSelection() {
        // Removing through the iterator empties the list in the same pass without a
        // concurrent-modification error.
        val iterator = selectedPhotos.iterator()
        while (iterator.hasNext()) {
            val photo = iterator.next()
            iterator.remove()
            // Each removed photo's row is rebound so it loses its selected look; its position is
            // found by equality in photos.
            notifyItemChanged(photos.indexOf(photo))
        }
    }
}

/** The photo grids' tap listener: the one interface of that role (onPhotoSelected(photo)). */
typealias PhotoSelectionListener = app.stats.PhotoSelectionListener
