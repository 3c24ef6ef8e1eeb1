/*
 * Builds a chooser for sharing a photo's web address as plain text.
 */
package helpers

import android.content.Context
import android.content.Intent
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.R

/** The share sheet of a photo's web page. */
object PhotoShare {
    /**
     * Only the web page URL is shared, not the image. The chooser title comes from a string
     * resource.
     */
    fun intentFor(photo: Photo, context: Context): Intent = Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, photo.webPageUrl),
        context.getString(R.string.share_via_dots)
    )
}
