/*
 * Wraps the callback form and turns LoadCallback's two methods into one lambda that takes a
 * nullable error.
 */
package app.navigation

import android.view.View
import app.feed.images.LoadCallback
import com.ixnoto.core.models.User
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Follows this user, or unfollows a followed one, from [view] (app.feed.images.toggleFollowUser: the view is
 * disabled while the request runs, the stored user changes at once and is restored on failure); [onResult] gets
 * null once the server took the change, or the failure.
 */
fun User.toggleFollowUser(view: View?, source: Any?, onResult: (error: Throwable?) -> Unit): Disposable {
    val user = this
    return app.feed.images.toggleFollowUser(user, view, source, object : LoadCallback {
        override fun onSuccess() = onResult(null)

        // LoadCallback's onError carries no cause, so an IllegalStateException naming the user id
        // is built for the caller.
        override fun onError() = onResult(IllegalStateException("The follow toggle of user ${user.id} failed"))
    })
}
