/*
 * Handles taps on the consent banner in one of two modes fixed at construction. Type 0 sends a
 * consent update for the current user to the server, and any other value stores a local decline
 * time and hides the banner. On the agree path, the request's subscribe, success and error events
 * go to UserUpdateCallback instances bound to the activity's view model. The subscription is added
 * to that view model's disposables, so clearing the view model cancels it.
 */
package app.main.ui

import android.view.View
import app.core.UserSessionStore as AppEnvironment
import app.core.UserSessionStore
import app.galleries.ui.DeferredAction
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Click handler for the GDPR consent banner.
 * type=0 -> agree to gdpr
 * otherwise -> decline gdpr
 */
class GdprConsentClickListener(
    private val activity: MainActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (type == 0) {
            // agree
            val viewModel = activity.viewModel
            // The !! means this branch needs a signed-in user; with none it throws before any
            // request is built.
            val currentUser = User.getCurrentUser()!!

            val resp = ApiClient.getInstance().updateUser(
                QueryMap("userId", currentUser.id, "gdpr", true)
            )
            // The request runs on the io scheduler and its results arrive on the main thread. The
            // subscribe hook passes its Disposable to callback type 0, which ignores it. The
            // terminate hook runs after success or error, but not when the subscription is
            // disposed.
            val disposable = resp
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer(UserUpdateCallback(viewModel, 0)))
                .doOnTerminate { DeferredAction(1, viewModel).run() }
                .subscribe(
                    Consumer(UserUpdateCallback(viewModel, 1)),
                    Consumer(UserUpdateCallback(viewModel, 2))
                )

            viewModel.disposables.add(disposable)
        } else {
            // decline: store the time the user declined
            val store = AppEnvironment.getUserSessionStore()
            val timestamp = System.currentTimeMillis().toString()
            val editor = store.permanentSharedPrefs.edit()
            // The key ends with the session's user id, so each user's decline time is stored
            // separately, as a millisecond string. apply() writes asynchronously.
            editor.putString(UserSessionStore.KEY_PREFIX + ".HasDeclinedGdpr" + store.userId, timestamp)
            editor.apply()
            activity.hideGdprContainer()
        }
    }
}
