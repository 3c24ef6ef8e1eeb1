/*
 * Acts as a Picasso Target for a photo page's image, showing an optional progress bar and
 * reporting success or failure to an optional callback.
 */
package dispatch

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import callbacks.LoadCallback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * A photo page's image load (Picasso target): shows [progressBar] while loading, then puts the
 * bitmap into [imageView] and tells [callback].
 */
class ImageLoadTarget(
    private val imageView: ImageView,
    private val progressBar: ProgressBar?,
    private val callback: LoadCallback?,
) : Target {
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        progressBar?.visibility = View.VISIBLE
    }

    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
        // The bitmap is set before the callback runs, so onSuccess sees the image already in
        // place.
        imageView.setImageBitmap(bitmap)
        progressBar?.visibility = View.GONE
        callback?.onSuccess()
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        // On failure the image view is left untouched and the error drawable is not shown; only
        // the bar is hidden and onError is called.
        progressBar?.visibility = View.GONE
        callback?.onError()
    }
}
