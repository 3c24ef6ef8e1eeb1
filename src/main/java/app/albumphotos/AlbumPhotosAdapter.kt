/*
 * Feeds a RecyclerView a mixed list of photo tiles and date headers from items, where each row's
 * isPhoto flag picks the view type. Photo tiles show selection from selectedPhotos and are
 * disabled for PNGs, oversized photos, or any unselected photo once limitReached is set. items and
 * limitReached are written from outside, so callers must notify the adapter after changing them.
 */
package app.albumphotos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.DispatchHolder
import app.dispatch3.CallbackDispatcher
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.models.PhotoItem
import app.util.DensityUtils
import explore.ClickDispatcher
import app.feed.images.DateFormats
import albumphotos.AlbumPhotosArgs as LicensingPhotoAdapter
import java.util.ArrayList
import java.util.Date
import kotlin.math.min

class AlbumPhotosAdapter(private val context: Context,
                         val isWide: Boolean,
                         val listener: CallbackDispatcher,
                         selectPhotos: ArrayList<PhotoItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the same list object that was passed in, so changes to that list show up on the next
     * bind.
     */
    val selectedPhotos: List<PhotoItem> = selectPhotos
    var items = ArrayList<PhotoItemAndDate>()
    /**
     * Set from maxSelectableCount() and capped at 1 when isWide; for example, a count of 10 gives
     * 10, or 1 in wide mode, and a count of 0 stays 0.
     */
    val columnCount: Int
    var itemSize: Int = 0
    var limitReached: Boolean = false

    init {
        columnCount = if (isWide) min(LicensingPhotoAdapter.maxSelectableCount(), 1) else LicensingPhotoAdapter.maxSelectableCount()
        itemSize = computeItemWidth()
    }

    /**
     * Splits the screen width across the column count from resources, leaving one spacing gap
     * between each pair of columns. A 1080 px screen with 3 columns and 6 px spacing gives (1080 -
     * 12) / 3 = 356, and integer division drops any remainder.
     */
    fun computeItemWidth(): Int {
        val columns = context.resources.getInteger(2131427331)
        val availableWidth = DensityUtils.screenWidth(context)
        val totalSpacing = (columns - 1).times(context.resources.getDimensionPixelSize(2131165268))
        return (availableWidth - totalSpacing) / columns
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            VIEW_TYPE_IMAGE -> {
                PhotoView(context).also {
                    it.setAspectRatioEnabled(true)
                    it.setDominantMeasurement(0)
                }
            }

            VIEW_TYPE_DATE -> {
                LayoutInflater.from(context).inflate(2131558674, parent, false)
            }

            else -> throw RuntimeException("Invalid viewType in AlbumImagesAdapter.onCreateViewHolder")
        }

        // Only photo tiles get a click listener, which is given this adapter and the holder; date
        // headers get none.
        return ItemViewHolder(view).also {
            if (view is PhotoView) {
                view.setOnClickListener(ClickDispatcher(6, this, it))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        @Suppress("NAME_SHADOWING")
        val holder = holder as ItemViewHolder
        val item = items[position]

        when (val view = holder.itemView) {
            is PhotoView -> {
                item.photoItem?.let {
                    val selected = selectedPhotos.contains(it)

                    view.setSelected(selected)

                    var isDisabled = (it.isPNGMimeType || it.isTooLarge)
                    // Once limitReached is set, unselected photos are disabled as well, while
                    // selected ones keep only the PNG and size rule.
                    if (!isDisabled && !selected && limitReached) {
                        isDisabled = true
                    }
                    view.setDisabled(isDisabled)

                    // Images are requested at twice the tile width in both dimensions, for example
                    // 712 x 712 for a 356 px tile.
                    it.uri?.let { uri ->
                        val imageSize = (2.0f * itemSize).toInt()
                        DispatchHolder.getInstance().loadImageInto(uri, view, imageSize, imageSize, 2131100716)
                    }
                }
            }

            is TextView -> {
                val dateString: String

                val todayBounds = DateFormats.dayBounds(0)
                // Both comparisons are strict, so a timestamp exactly equal to a bound is not
                // matched and falls through to the next case.
                if (item.date > todayBounds.first && item.date < todayBounds.second) {
                    dateString = context.resources.getString(2131953324)
                } else {
                    val yesterdayBounds = DateFormats.dayBounds(-1)
                    if (item.date > yesterdayBounds.first && item.date < yesterdayBounds.second) {
                        dateString = context.resources.getString(2131953465)
                    } else {
                        dateString = DateFormats.formatDisplayDate(Date(item.date))
                    }
                }

                view.text = dateString
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isPhoto) {
            VIEW_TYPE_IMAGE
        } else {
            VIEW_TYPE_DATE
        }
    }

    companion object {
        private const val VIEW_TYPE_IMAGE = 1
        private const val VIEW_TYPE_DATE = 2
    }
}
