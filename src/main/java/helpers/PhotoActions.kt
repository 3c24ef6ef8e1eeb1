/*
 * Toggles likes and follows on the server and reports the outcome. The tapped view is disabled
 * while the call runs. The current state on the model picks which call to make. Results come back
 * on the main thread to re-enable the view and reach the caller's callback.
 */
package helpers

import analytics.FeedSource
import android.content.Context
import android.content.Intent
import android.view.View
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.photodetail.FocusViewActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import viewmodels.PhotoLikeCallback
import viewmodels.UserFollowCallback

/** The feed's like and follow calls: the button waits while the call runs, and the callback gets its result. */
object PhotoActionFactory {

    /** Likes [photo], or takes its like back when it is liked. */
    fun likeAction(view: View?, photo: Photo, source: Any?, callback: PhotoLikeCallback, animate: Boolean): Disposable =
        like(view, photo, source, animate, callback::onResult)

    /** Follows [user], or unfollows when they are followed. */
    fun followAction(user: User, button: View, source: FeedSource, callback: UserFollowCallback): Disposable =
        follow(user, button, source, callback::onResult)

    /** The like call of both feeds; [animate] bounces the button on a like. */
    internal fun like(view: View?, photo: Photo, source: Any?, animate: Boolean, onResult: (Photo, Boolean) -> Unit): Disposable {
        // Disabling the view blocks a second tap that would start an overlapping call.
        view?.isEnabled = false
        // An already liked photo is unliked, otherwise liked; the call's emitted Boolean is the
        // new liked state.
        val call = if (photo.liked) ApiClient.getInstance().unlikePhoto(photo.id, source) else ApiClient.getInstance().likePhoto(photo.id, source)
        // Results are observed on the main thread because they touch views.
        return call.observeOn(AndroidSchedulers.mainThread()).subscribe({ liked ->
            view?.isEnabled = true
            // The bounce scales to 1.2 and snaps back to 1 when the animation ends. It plays only
            // on a like, never an unlike.
            if (animate && liked) view?.animate()?.scaleX(1.2f)?.scaleY(1.2f)?.withEndAction { view.scaleX = 1f; view.scaleY = 1f }
            onResult(photo, liked)
        }, { view?.isEnabled = true })
    }

    /** The follow call of both feeds. */
    internal fun follow(user: User, button: View, source: FeedSource, onResult: (Boolean) -> Unit): Disposable {
        // Same guard as the like call: one follow call per tap at a time.
        button.isEnabled = false
        // A followed user is unfollowed, otherwise followed; the emitted Boolean is the new
        // following state.
        val call = if (user.following) ApiClient.getInstance().unfollowUser(user.id, source) else ApiClient.getInstance().followUser(user.id, source)
        return call.observeOn(AndroidSchedulers.mainThread()).subscribe({ following ->
            button.isEnabled = true
            // onResult gets only the new state, not the user.
            onResult(following)
        }, { button.isEnabled = true })
    }
}

/** The intents that open a photo's details. */
object PhotoDetailIntents {
    /** The focus view of [photo] alone. */
    fun createIntent(photo: Photo, context: Context): Intent =
        Intent(context, FocusViewActivity::class.java)
            .putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photo.id)
            .putParcelableArrayListExtra(FocusViewActivity.PHOTO_LIST_KEY, arrayListOf(photo))
}
