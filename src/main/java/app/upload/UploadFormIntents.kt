package app.upload

import android.content.Context
import android.content.Intent
import com.ixnoto.viewer.upload.UploadFormActivityV2

/** Intents of the upload form. */
object UploadFormIntents {
    /** The form that edits the details of the uploaded photo [photoId]. */
    @JvmStatic
    fun buildIntent(context: Context, photoId: Int): Intent =
        Intent(context, UploadFormActivityV2::class.java)
            .putExtra(UploadFormActivityV2.KEY_IS_UPDATING, true)
            .putExtra(UploadFormActivityV2.KEY_PHOTO_ID, photoId)
}
