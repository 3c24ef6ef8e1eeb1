/*
 * A single-method callback, usable as a Kotlin lambda, for taps on photos in a list.
 */
package photos

import android.view.View
import com.ixnoto.core.models.Photo

/** A tap on a photo of a photo list: the photo's id (the full screen opens at it), the photo and the tapped view. */
fun interface PhotoClickListener {
    fun onPhotoClick(photoId: Int, photo: Photo, view: View?)
}
