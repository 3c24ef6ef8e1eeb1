/*
 * A FrameLayout holding one full-size PhotoView, whose height is forced from its width and an
 * integer aspect ratio. bind loads the first photo of a list. The foreground override stops
 * repeated copies of the same drawable from triggering new layouts.
 */
package app.photos.discover

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.models.Photo

/**
 * The cover of a discover header (PhotosHeaderFragment): the first photo of the discover item's
 * list, [aspectRatio] times as wide as it is high.
 */
class DiscoverCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val photoView = PhotoView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    /**
     * Changing the ratio requests a layout, so onMeasure applies the new value.
     */
    var aspectRatio: Int = 2
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * The header sets its foreground again on each offset change, a new copy of the same drawable;
     * only another look is set (setting one asks for a layout, which reports the offset again).
     */
    override fun setForeground(foreground: Drawable?) {
        val look = foreground?.constantState
        // Two drawables count as the same look when they share a constant state. A null drawable,
        // or one without a constant state, is always set.
        if (look == null || look != this.foreground?.constantState) super.setForeground(foreground)
    }

    fun bind(photos: List<Photo>?) {
        // A null or empty list leaves the previously loaded photo in place.
        photos?.firstOrNull()?.let { photoView.loadPhoto(it, false) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // This is integer division: a width of 1080 with a ratio of 2 gives a height of 540. A
        // ratio of 0 or less is treated as 1, so there is no division by zero.
        val height = width / aspectRatio.coerceAtLeast(1)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
