package app.focusview

import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.photodetail.FocusViewActivity
import kotlin.jvm.functions.Function0

/**
 * Both modes (add to and remove from favorites) refetch the published photo, so the screen shows
 * its new state.
 */
class PhotoFavoriteAction(private val activity: FocusViewActivity, private val photo: Photo, private val mode: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // With no signed-in user, -1 is sent as the user id.
                activity.focusViewViewModel.fetchPhoto(photo.id, User.currentUser?.id ?: -1, false)
                return Unit
            }
            else -> {
                activity.focusViewViewModel.fetchPhoto(photo.id, User.currentUser?.id ?: -1, false)
                return Unit
            }
        }
    }
}
