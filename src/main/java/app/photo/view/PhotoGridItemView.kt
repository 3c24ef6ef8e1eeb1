/*
 * Inflates the grid cell layout into a ConstraintLayout and holds its child views in a small
 * binding object. A caller sizes a cell in one of two ways: it gives the cell a fixed size, or it
 * passes an aspect ratio to the photo view. The aspect subclass sets the photo to wrap its
 * content, so the ratio decides the cell's width.
 */
package app.photo.view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnoto.components.views.photo.PhotoView
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R

/** The views of a photo grid cell (layout photo_grid_item): the photo and its NSFW cover. */
class PhotoGridItemBinding(
    val root: View,
    val photoCover: PhotoView,
    val blurView: View,
    val nsfwTextView: TextView,
    val nsfwShowTextView: TextView,
)

/**
 * A cell of the photo grids (app.photos2.PhotoGridAdapter): the photo sized by the grid's layout
 * manager ([setPhotoViewSize]) or by its own ratio ([setAspectRatio]).
 */
open class PhotoGridItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {

    val binding: PhotoGridItemBinding
    var photo: Photo? = null

    init {
        // Inflating with this view as the root attaches the layout's children to the cell. The
        // findViewById lookups below depend on that, so the binding must be built after this call.
        LayoutInflater.from(context).inflate(R.layout.photo_grid_item, this)
        binding = PhotoGridItemBinding(
            this,
            findViewById(R.id.photo_grid_cover),
            findViewById(R.id.photo_grid_blur),
            findViewById(R.id.photo_grid_nsfw_text),
            findViewById(R.id.photo_grid_nsfw_show),
        )
    }

    fun setAspectRatio(aspectRatio: Float) {
        binding.photoCover.setAspectRatio(aspectRatio)
    }

    /** The cell takes the size that the grid's row calculator gave its position. */
    fun setPhotoViewSize(size: Size) {
        // A cell that is not yet in a parent has no layout params, so plain params are created.
        // Existing params keep their type, and only their width and height change.
        val params = layoutParams ?: ViewGroup.LayoutParams(size.width, size.height)
        params.width = size.width
        params.height = size.height
        // Assigning the params back, rather than only changing them, makes the view request a new
        // layout.
        layoutParams = params
    }
}

/** A photo grid cell whose width follows the photo's aspect ratio at the row's height (the grids of useAspectRatio). */
class AspectPhotoGridItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    PhotoGridItemView(context, attrs, defStyle) {

    // The cell wraps its photo, so the photo takes the width its ratio gives it (a 0dp width would leave it 0 wide)
    init {
        binding.photoCover.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
