/*
 * Backs a list of photo covers, each item a cover view wrapped in a progress holder. The photos
 * list is the only data source. appendPhotos adds a page and announces only the inserted range,
 * while setPhotos and clear replace or empty the list and redraw everything. The licensing and
 * profile flags are copied into a view only when it is created, so changing them later affects
 * only new holders. In a nonzero view mode, binding also marks a cover as selected when its photo
 * is in selectedPhotos.
 */
package app.photos2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import menu.ClickDispatcher as PhotoItemClickListener
import app.loading.ProgressViewHolder
import app.emptystate.PhotoCollection
import com.ixnoto.components.views.photo.PhotoCoverViewV2
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.settings.offline.DispatchingCallback

class PhotoCoverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PhotoCollection, app.emptystate.EmptyStateListener {

    /**
     * Membership is checked with contains, so it depends on Photo's equality.
     */
    val selectedPhotos = ArrayList<Photo>()

    var photos = ArrayList<Photo>()
    var offlineSettings: DispatchingCallback? = null
    var showLicensingMark = false
    var showProfilePhotos = false
    var viewMode = 0

    /** PhotosFragmentV2's names: its cover taps' listener, its own photos' list hiding the owner, a photo's row. */
    var listener: DispatchingCallback? by ::offlineSettings
    var reviewsColor = 0
    var displayCompact = false
    var hideProfileInfo: Boolean
        get() = !showProfilePhotos
        set(value) { showProfilePhotos = !value }

    fun positionOf(photoId: Int): Int = indexOfPhotoId(photoId)

    /** As the list screens feed it: a further page appended, a first page in place of the photos. */
    override fun setItems(items: List<Any?>) = appendPhotos(items.filterIsInstance<Photo>())

    override fun updateItems(items: List<Any?>) = setPhotos(items.filterIsInstance<Photo>())

    override fun appendPhotos(nextPhotos: List<Photo>) {
        // The old size is the first inserted position: appending 3 photos to 10 notifies positions
        // 10 to 12.
        val offset = photos.size
        photos.addAll(nextPhotos)
        notifyItemRangeInserted(offset, nextPhotos.size)
    }

    override fun setPhotos(photos: List<Photo>) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        this.photos = ArrayList(photos)
        notifyDataSetChanged()
    }

    fun indexOfPhotoId(photoId: Int): Int {
        val count = photos.size
        for (i in 0 until count) {
            if (photos[i].id == photoId) return i
        }
        // Returns -1 when no photo has the id; when ids repeat, the first match wins.
        return -1
    }

    override fun clear() {
        photos.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = photos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = PhotoCoverViewV2(parent.context, null)
        view.showLicensingMark = showLicensingMark
        view.profilePhotos = showProfilePhotos
        val holder = ProgressViewHolder(view)
        view.setOnClickListener(PhotoItemClickListener(this, holder, view, 7))
        view.setOnLongClickListener(ItemLongClickListener(this, holder, view, 1))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Item views of any other type are left unbound.
        if (holder.itemView is PhotoCoverViewV2) {
            val photo = photos[position]
            val view = holder.itemView as PhotoCoverViewV2
            view.bind(photo)
            // The selected state is only applied outside view mode 0.
            if (viewMode != 0) {
                view.isSelected = selectedPhotos.contains(photo)
            }
        }
    }
}
