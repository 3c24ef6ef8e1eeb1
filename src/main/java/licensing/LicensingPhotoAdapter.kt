/*
 * Binds a flat list in which each row is either a quality tier header or a photo. getItemViewType
 * tells them apart, onCreateViewHolder builds a plain TextView or a PhotoView, and
 * onBindViewHolder fills in the tier title or loads the image. The owner sets [photos],
 * [itemSize], [enabled] and [listener] from outside. The click handler reads the current row at
 * tap time, so a replaced list is picked up without new holders.
 */
package licensing

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.albumphotos.ItemViewHolder
import app.dispatch.DispatchHolder
import app.upload.quality.PhotoItemAndTitle
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.PhotoUploadInfo2

/**
 * The licensing scan's photos by quality tier (LicensingUploadedPhotoFragment): a header row per tier, then its
 * photos, shown selected while picked for licensing; a tap on a photo goes to [listener] while [enabled].
 */
class LicensingPhotoAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While false, taps on photos are ignored. Rows still show and bind as usual.
     */
    var enabled = true
    var listener: ((PhotoUploadInfo2) -> Unit)? = null
    /**
     * Edge length passed to the image load. A value of 0 or less falls back to WRAP_CONTENT in
     * onBindViewHolder.
     */
    var itemSize = 0

    /** How many photos are picked. */
    var count = 0

    /** The rows: tier headers and photos (a copy of the list it is given). */
    var photos: List<PhotoItemAndTitle>
        get() = items
        set(value) { items.clear(); items.addAll(value) }
    /**
     * This is the only list the adapter reads. The [photos] setter refills it without any notify
     * call, so the caller has to notify the adapter after setting rows.
     */
    val items = ArrayList<PhotoItemAndTitle>()

    override fun getItemCount(): Int = photos.size

    override fun getItemViewType(position: Int): Int = if (photos[position].isTitle) TYPE_TITLE else TYPE_PHOTO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_TITLE) {
            return ItemViewHolder(TextView(context).apply { gravity = Gravity.CENTER_VERTICAL })
        }
        val view = PhotoView(context)
        val holder = ItemViewHolder(view)
        view.setOnClickListener {
            // The position is read at tap time, not bind time, so it matches the row now shown.
            // NO_POSITION (-1) makes getOrNull return null, and the tap is dropped.
            val position = holder.bindingAdapterPosition
            val info = photos.getOrNull(position)?.photoUploadInfo
            // Only photo views get this listener. A photo row without upload info is ignored as
            // well.
            if (enabled && info != null) listener?.invoke(info)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = photos[position]
        val view = holder.itemView
        if (view is TextView) {
            view.setText(tierTitle(row.photoCategory))
        } else if (view is PhotoView) {
            val info = row.photoUploadInfo ?: return
            // A null selected flag counts as not picked.
            view.isSelected = info.selected == true
            // For example, itemSize 240 loads a 240x240 image, while itemSize 0 asks for
            // WRAP_CONTENT in both dimensions.
            val size = if (itemSize > 0) itemSize else ViewGroup.LayoutParams.WRAP_CONTENT
            // The local uri is used when it is set; otherwise the remote url is.
            DispatchHolder.getInstance().loadImageInto(info.uri ?: info.url, view, size, size, R.color.album_placeholder)
        }
    }

    /**
     * Any tier other than GREAT, GOOD and MAYBE gets the "does not meet" title.
     */
    private fun tierTitle(tier: QualityTierType): Int = when (tier) {
        QualityTierType.GREAT -> R.string.licensing_quality_great
        QualityTierType.GOOD -> R.string.licensing_quality_good
        QualityTierType.MAYBE -> R.string.licensing_quality_maybe
        else -> R.string.licensing_quality_not_meet
    }

    /**
     * The view type ids must differ, because onCreateViewHolder picks the row kind by comparing
     * against TYPE_TITLE alone.
     */
    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_PHOTO = 1
    }
}
