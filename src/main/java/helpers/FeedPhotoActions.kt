package helpers

import analytics.FeedSource
import android.view.View
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import feedmodel.PhotoActionsCallback
import feedmodel.UserFollowCallback
import io.reactivex.rxjava3.disposables.Disposable

/** The older home feed's like and follow calls: the tapped view waits while the call runs. */
object PhotoActions {

    /** Likes [photo], or takes its like back when it is liked; [animate] bounces the button on a like. */
    fun photoMenu(view: View, photo: Photo, source: FeedSource, callback: PhotoActionsCallback, animate: Boolean): Disposable =
        PhotoActionFactory.like(view, photo, source, animate, callback::onResult)

    /** Follows [user], or unfollows them when followed. */
    fun followButton(user: User, button: View, source: FeedSource, callback: UserFollowCallback): Disposable =
        PhotoActionFactory.follow(user, button, source, callback::onResult)
}
