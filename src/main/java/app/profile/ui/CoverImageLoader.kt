package app.profile.ui

import android.graphics.Bitmap
import android.net.Uri
import app.core.ImageSize
import app.feed.images.ImageUtils
import com.ixnoto.viewer.profile.views.CoverAvatarView
import java.util.concurrent.Future

/**
 * Builds a loader for the image at uri at a requested size, using the view's content resolver.
 */
class CoverImageLoader(
    private val uri: Uri,
    private val view: CoverAvatarView
) : ((ImageSize) -> Future<ByteArray>) {

    override fun invoke(imageSize: ImageSize): Future<ByteArray> =
        ImageUtils.createLoader(
            uri,
            imageSize,
            view.context.contentResolver
        )
}

/**
 * Rotates a decoded bitmap to match the EXIF orientation stored with the image at uri.
 */
class CoverBitmapRotate(
    private val view: CoverAvatarView,
    private val uri: Uri
) : ((Bitmap) -> Bitmap) {
    override fun invoke(bitmap: Bitmap): Bitmap = ImageUtils.applyExifOrientation(
        view.context.contentResolver,
        bitmap,
        uri
    )
}
