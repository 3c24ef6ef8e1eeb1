/*
 * A single shared loader that hands image URLs to the app's dispatch loader.
 */
package imageloader

import android.widget.ImageView
import app.dispatch.DispatchHolder

/** Loads an image from its URL into a view (the app's image loader). */
class ImageLoader private constructor() {
    fun loadImage(imageView: ImageView?, url: String?) {
        // A null view is ignored; a null URL is passed on as it is.
        if (imageView != null) DispatchHolder.getInstance().loadInto(url, imageView)
    }

    companion object {
        /**
         * Created eagerly when the companion loads; every call returns this one instance.
         */
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
