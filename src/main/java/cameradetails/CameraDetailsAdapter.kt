/*
 * Turns a photo's camera settings into short text chips for a RecyclerView. bind fills one list of
 * strings from the photo, skipping settings it lacks, and redraws every row. Each row is a plain
 * TextView that shows one string and gets its padding and colour when it is created.
 */
package cameradetails

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.Photo

/**
 * The camera details of the photo full screen's sheet: one chip per known setting (camera, lens,
 * focal length, aperture, shutter speed, ISO); [darkTheme] draws them light on the dark sheet.
 */
class CameraDetailsAdapter(private val context: Context, private val darkTheme: Boolean) :
    RecyclerView.Adapter<CameraDetailsAdapter.ChipHolder>() {
    private val details = ArrayList<String>()

    class ChipHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun bind(photo: Photo) {
        details.clear()
        with(photo) {
            // Unit text is added only to values that are present: focalLength 35, aperture 1.8 and
            // a null iso give "35mm" and "f/1.8", and no ISO chip.
            listOf(camera, lens, focalLength?.let { "${it}mm" }, aperture?.let { "f/$it" },
                shutterSpeed?.let { "${it}s" }, iso?.let { "ISO $it" })
        }.filterNotNullTo(details)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = details.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder {
        val textView = TextView(context)
        // This is 8 dp in pixels, truncated. At density 2.0 that gives 16 px at the sides and 8 px
        // at the top and bottom.
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.setTextColor(if (darkTheme) 0xDEFFFFFF.toInt() else 0xDE000000.toInt())
        return ChipHolder(textView)
    }

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.textView.text = details[position]
    }
}
