/*
 * Ends the signed-in session in one synchronous call. It resets the navigation holder and signs
 * out of the provider stored under "authProvider". It then unsubscribes push messaging and wipes
 * the token store, search history, upload monitor, feed store, HTTP cache and stored config. Only
 * the CallableTask runs elsewhere, on the RxJava io scheduler, and is not awaited. The tour screen
 * is requested before the current user is cleared, so the user is still set while startActivity is
 * called.
 */
package app.logout

import android.content.Intent
import android.net.Uri
import android.provider.SearchRecentSuggestions
import androidx.core.app.NotificationManagerCompat
import app.analytics.Injector
import app.core.AppGlobals
import app.core.ConfigStore
import app.diskcache.FeedStore
import app.core.UserSessionStore as PrefsHolder
import app.session.auth.AuthSession
import app.tasks.CallableTask
import com.braze.enums.NotificationSubscriptionType
import com.braze.Braze
import com.ixnoto.core.models.User
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.loggedout.TourActivity
import com.ixnoto.viewer.upload.UploadMonitor
import java.io.IOException
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics

object LogoutHelper {
    /**
     * @param deeplinkUri: a uri for a deeplink, set as the data of the intent that opens
     *    the "Tour" activity.
     */
    fun logout(deeplinkUri: Uri?) {
        val navigator = Injector.navigator
        navigator.get()
        Injector.resetNavigationHolder()
        // The holder fetched after resetNavigationHolder is the one whose back-stack disposable is
        // disposed and then nulled.
        val injector = navigator.get()
        RestUtils.dispose(injector.backStackDisposable)
        injector.backStackDisposable = null

        // When no provider was saved the default -1 matches neither branch, so no provider
        // sign-out happens.
        when (PrefsHolder.getInstance().prefs.getInt("authProvider", -1)) {
            1 -> {
                GoogleSignIn.getClient(AppGlobals.getContext(), GoogleSignInOptions.DEFAULT_SIGN_IN).signOut()
            }
            2 -> {
                // Also clears the flag that offers express login again after logout.
                LoginManager.getInstance().logOut()
            }
        }

        // The user is switched to "0" before push is marked unsubscribed, so the unsubscription
        // applies to that user rather than the signed-out one.
        Braze.getInstance(AppGlobals.getContext()).changeUser("0")
        val currentUser = Braze.getInstance(AppGlobals.getContext()).currentUser
        val type = NotificationSubscriptionType.UNSUBSCRIBED
        currentUser?.setPushNotificationSubscriptionType(type)
        Braze.getInstance(AppGlobals.getContext()).currentUser?.setPushNotificationSubscriptionType(type)
        // This removes every notification the app has already posted, not just future pushes.
        NotificationManagerCompat.from(AppGlobals.getContext()).cancelAll()

        (AuthSession.getSession().tokenStore as TokenStore).clear()
        val suggestions =
            SearchRecentSuggestions(AppGlobals.getContext(), "com.ixnoto.PxSuggestionProvider", 1)
        suggestions.clearHistory()
        // The monitor is reset while holding UploadMonitor.lock, so the reset is ordered with any
        // other block that locks the same object.
        synchronized(UploadMonitor.lock) {
            UploadMonitor.instance = null
        }

        FeedStore.getInstance().clear()
        val restManager = RestUtils.getRestManager()
        try {
            val cache = restManager.client.cache
            // OkHttp's evictAll can throw IOException; when the client has no cache, this step
            // does nothing.
            cache?.evictAll()
        } catch (e: IOException) {
            // Reports the failure as a non-fatal exception on the crash reporter's worker.
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        val configStore = ConfigStore.getConfig()
        configStore.config = null
        ConfigStore.initialized = false
        // commit() writes synchronously, so the stored config is gone before the next step runs,
        // unlike apply().
        AppGlobals.getContext().getSharedPreferences(configStore.storeName, 0).edit().remove("config").commit()

        io.reactivex.rxjava3.core.Observable.fromCallable(CallableTask(2))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe()

        val loggedOutIntent = Intent(AppGlobals.getContext(), TourActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // drops every screen left in the old task.
        loggedOutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (deeplinkUri != null) {
            loggedOutIntent.data = deeplinkUri
        }
        AppGlobals.getContext().startActivity(loggedOutIntent)
        User.clearCurrentUser()
    }
}
