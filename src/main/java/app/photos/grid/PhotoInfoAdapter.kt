/*
 * Turns one Photo into DetailItem rows and shows each as a text view with an optional leading
 * drawable. updateFromPhoto replaces the whole list and refreshes every row, so it has to be
 * called again whenever the photo changes. Binding reads rows by position, and useDenseRow fixes
 * the row layout for the adapter's lifetime.
 */
package app.photos.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R
import details.DetailItem

/**
 * Renders the photo-detail camera / lens / exposure rows.
 *
 * - Camera row (`ic_rotate_90_degrees_ccw`, camera name, camera info).
 * - Lens row (`ic_palette`, lens name, lens info).
 * - Plain-text rows for focal length / aperture / shutter / ISO only when the photo carries those values.
 *
 * Click dispatch lives on [InfoRowViewHolder].
 */
class PhotoInfoAdapter(
    val context: Context,
    val useDenseRow: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by updateFromPhoto and never edited in place; the order is camera, lens,
     * focal length, aperture, shutter speed, ISO.
     */
    var rows: ArrayList<DetailItem> = ArrayList()
    var clickListener: ((Photo?, Photo?) -> Unit)? = null

    fun updateFromPhoto(photo: Photo) {
        val rebuilt = ArrayList<DetailItem>()
        // The camera and lens rows depend only on a non-empty name; for example, a photo with
        // cameraInfo set but an empty camera gets no camera row.
        if (!photo.camera.isNullOrEmpty()) {
            rebuilt.add(
                DetailItem(R.drawable.ic_rotate_90_degrees_ccw, photo.camera, photo.cameraInfo),
            )
        }
        if (!photo.lens.isNullOrEmpty()) {
            rebuilt.add(
                DetailItem(R.drawable.ic_palette, photo.lens, photo.lensInfo),
            )
        }
        // Metric rows leave iconRes and extra null, and each value is passed as the format
        // argument of its string resource.
        if (!photo.focalLength.isNullOrEmpty()) {
            rebuilt.add(
                DetailItem(
                    iconRes = null,
                    text = context.resources.getString(R.string.zoom_in, photo.focalLength),
                    extra = null,
                ),
            )
        }
        if (!photo.aperture.isNullOrEmpty()) {
            rebuilt.add(
                DetailItem(
                    iconRes = null,
                    text = context.resources.getString(R.string.apertureTip, photo.aperture),
                    extra = null,
                ),
            )
        }
        if (!photo.shutterSpeed.isNullOrEmpty()) {
            rebuilt.add(
                DetailItem(
                    iconRes = null,
                    text = context.resources.getString(R.string.shutter_speed, photo.shutterSpeed),
                    extra = null,
                ),
            )
        }
        if (!photo.iso.isNullOrEmpty()) {
            rebuilt.add(
                DetailItem(
                    iconRes = null,
                    text = context.resources.getString(R.string.iso, photo.iso),
                    extra = null,
                ),
            )
        }
        rows = rebuilt
        // Needed because the whole list is swapped, so even an unchanged photo rebinds every row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Every holder is an InfoRowViewHolder, since onCreateViewHolder always creates one.
        holder.let { h ->
            val bound = h as InfoRowViewHolder
            val label = bound.label
            // A row with a null iconRes, such as a metric row, passes -1 to setCompoundDrawableAt
            // in place of a resource id.
            label.text = rows[position].text as CharSequence?
            val icon = rows[position].iconRes as Int?
            label.setCompoundDrawableAt(icon ?: -1, 0)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Both layouts need a pxTextView, which InfoRowViewHolder looks up.
        val rowLayout = if (useDenseRow) R.layout.g4 else R.layout.g_
        return InfoRowViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(rowLayout, parent, false),
        )
    }
}
