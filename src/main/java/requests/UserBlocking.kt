/*
 * Gives Java a static way to toggle a block: it forwards to the top-level toggleBlock and returns
 * that call's Disposable for the caller to dispose.
 */
package requests

import app.feed.images.ResultCallback
import com.ixnoto.core.models.User
import io.reactivex.rxjava3.disposables.Disposable

/** Blocks or unblocks a user (app.feed.images.toggleBlock: the request and the store update). */
object UserBlocking {
    @JvmStatic
    fun toggleBlock(user: User, callback: ResultCallback?): Disposable = app.feed.images.toggleBlock(user, callback)
}
