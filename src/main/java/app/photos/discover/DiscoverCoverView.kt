package app.photos.discover

import android.content.Context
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

    var aspectRatio: Int = 2
        set(value) {
            field = value
            requestLayout()
        }

    fun bind(photos: List<Photo>?) {
        photos?.firstOrNull()?.let { photoView.loadPhoto(it, false) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = width / aspectRatio.coerceAtLeast(1)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
