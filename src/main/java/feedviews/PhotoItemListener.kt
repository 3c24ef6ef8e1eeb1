/*
 * Declares abstract handlers only, adding to the card callbacks it extends the photo's taps, long
 * presses and binds, likes and likers, comments by photo and comment position, gallery adds,
 * messages, the editors entry and the sneak peek's start and end; an implementer must supply every
 * one.
 */
package feedviews

import android.view.View
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.home.activityfeed.ActivityFeedFragment

/** All that the activity feed's cards and dialogs report, beyond a card's own taps. */
interface PhotoItemListener : ActivityFeedFragment.CardActionsListener {
    fun onAddToGalleryClicked(photo: Photo?)

    fun onCommentsClicked(photo: Photo?, photoPosition: Int, commentPosition: Int)

    fun onLikeClicked(view: View?, photo: Photo?)

    fun onLikersClicked(photo: Photo?)

    fun onPhotoBound(position: Int, listPosition: Int, v: View?, photo: Photo?)

    fun onPhotoLongPressed(photo: Photo?)

    fun onPhotoClicked(photo: Photo?)

    fun onMessageUser(receiver: User?)

    fun onEditorsClicked()

    fun onSneakPeekDismissed()

    fun onSneakPeekRequested(user: User?)
}
