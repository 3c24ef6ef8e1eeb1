package app.focusview

import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.photodetail.FocusViewActivity
import kotlin.jvm.functions.Function0

/**
 * Mode 0 refetches the photo as a favorite click; any other mode refetches with isFavoriteClick
 * false.
 */
class PhotoFavoriteAction(private val activity: FocusViewActivity, private val photo: Photo, private val mode: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // With no signed-in user, -1 is sent as the user id.
                activity.focusViewViewModel.fetchPhoto(photo.id, User.currentUser?.id ?: -1, isFavoriteClick = true)
                return Unit
            }
            else -> {
                activity.focusViewViewModel.fetchPhoto(photo.id, User.currentUser?.id ?: -1, isFavoriteClick = false)
                return Unit
            }
        }
    }
}
