/*
 * Handles photo taps on the story screen. It casts its three untyped arguments to the tapped view,
 * the photo and an optional photo list, and opens the focus view for that photo with the list, but
 * only when the photo has a user.
 */
package app.quasatix

import android.view.View
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import listeners.PhotoTapCallback
import messaging.InAppMessageHandler

class QuasaTixViewerClickHandler(private val activity: QuasaTixDetailActivity) : PhotoTapCallback {

    override fun invoke(first: Any, second: Any, third: Any) {
        val view = first as View
        val photo = second as Photo
        val photoList = third as List<Photo>?

        if (photo.user != null) {

            InAppMessageHandler.openFocusView(
                activity,
                view,
                photo.id,
                null,
                null,
                false,
                photoList,
                66,
                256
            )
        }
    }
}
