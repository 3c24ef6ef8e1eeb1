/*
 * Two function objects that each hold a content Uri and use the view's ContentResolver. One turns
 * a requested ImageSize into an Observable of the decoded Bitmap, and the other applies that Uri's
 * EXIF orientation to a given Bitmap.
 */
package app.profile.ui

import android.graphics.Bitmap
import android.net.Uri
import app.core.ImageSize
import app.feed.images.ImageUtils
import com.ixnoto.viewer.profile.views.CoverAvatarView
import io.reactivex.rxjava3.core.Observable

class CoverImageLoader(
    private val uri: Uri,
    private val view: CoverAvatarView
) : ((ImageSize) -> Observable<Bitmap>) {

    override fun invoke(imageSize: ImageSize): Observable<Bitmap> =
        ImageUtils.createLoader(
            uri,
            imageSize,
            view.context.contentResolver
        )
}

class CoverBitmapRotate(
    private val view: CoverAvatarView,
    private val uri: Uri
) : ((Bitmap) -> Bitmap?) {
    /**
     * The result is nullable, so a caller must handle a missing Bitmap.
     */
    override fun invoke(bitmap: Bitmap): Bitmap? = ImageUtils.applyExifOrientation(
        view.context.contentResolver,
        bitmap,
        uri
    )
}
