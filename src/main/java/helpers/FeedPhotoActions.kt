package helpers

import analytics.FeedSource
import android.view.View
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import feedmodel.PhotoActionsCallback
import feedmodel.UserFollowCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/** The older home feed's like and follow calls: the tapped view waits while the call runs. */
object PhotoActions {

    /** Likes [photo], or takes its like back when it is liked; [animate] bounces the button on a like. */
    fun photoMenu(view: View, photo: Photo, source: FeedSource, callback: PhotoActionsCallback, animate: Boolean): Disposable {
        view.isEnabled = false
        val call = if (photo.liked) ApiClient.getInstance().unlikePhoto(photo.id, source) else ApiClient.getInstance().likePhoto(photo.id, source)
        return call.observeOn(AndroidSchedulers.mainThread()).subscribe({ liked ->
            view.isEnabled = true
            if (animate && liked) view.animate().scaleX(1.2f).scaleY(1.2f).withEndAction { view.scaleX = 1f; view.scaleY = 1f }
            callback.onResult(photo, liked)
        }, { view.isEnabled = true })
    }

    /** Follows [user], or unfollows them when followed. */
    fun followButton(user: User, button: View, source: FeedSource, callback: UserFollowCallback): Disposable {
        button.isEnabled = false
        val call = if (user.following) ApiClient.getInstance().unfollowUser(user.id, source) else ApiClient.getInstance().followUser(user.id, source)
        return call.observeOn(AndroidSchedulers.mainThread()).subscribe({ following ->
            button.isEnabled = true
            callback.onResult(following)
        }, { button.isEnabled = true })
    }
}
