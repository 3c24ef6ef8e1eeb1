/*
 * Builds and starts the intent that opens the add-to-gallery screen for a single photo.
 */
package galleries

import android.content.Context
import android.content.Intent
import app.core.AppGlobals
import com.ixnoto.viewer.galleries.AddToGalleryActivity

/** Intents of the "add to gallery" sheet for one photo, from the cards and the focus view. */
object ActivityIntentFactory {

    /** The sheet for [photoId]; [source] names the screen that opens it (analytics only). */
    @JvmStatic
    @JvmOverloads
    fun createIntent(photoId: Int, source: Int = 0): Intent =
        Intent(AppGlobals.getAppContext(), AddToGalleryActivity::class.java)
            .putExtra(AddToGalleryActivity.EXTRA_PHOTO_IDS, intArrayOf(photoId))
            .putExtra(AddToGalleryActivity.ALLOWS_GALLERY_CREATION_EXTRA, true)

    @JvmStatic
    fun start(context: Context, intent: Intent) = context.startActivity(intent)

    /**
     * Same as start.
     */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent) = start(context, intent)
}
