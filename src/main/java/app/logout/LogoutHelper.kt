package app.logout

import android.content.Intent
import android.net.Uri
import android.provider.SearchRecentSuggestions
import androidx.core.app.NotificationManagerCompat
import app.analytics.Injector
import app.core.AppGlobals
import app.core.ConfigStore
import app.diskcache.FeedStore
import app.navigation.Dispatcher
import app.prefs.PrefsHolder
import app.session.AuthSession
import app.tasks.CallableTask
import com.appboy.enums.NotificationSubscriptionType
import com.braze.Braze
import com.ixnoto.core.models.User
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.viewer.loggedout.TourActivity
import com.ixnoto.viewer.upload.UploadMonitor
import java.io.IOException
import m2.z_2
import v5.y_2

object LogoutHelper {
    /**
     * @param deeplinkUri: a uri for a deeplink, set as the data of the intent that opens
     *    the "Tour" activity.
     */
    fun logout(deeplinkUri: Uri?) {
        // The first get() runs before the holder reset; the second get() after it returns the
        // injector whose back-stack subscription is disposed below.
        val navigator = Injector.navigator
        navigator.get()
        Injector.resetNavigationHolder()
        val injector = navigator.get()
        RestUtils.dispose(injector.backStackDisposable)
        injector.backStackDisposable = null

        // A missing "authProvider" key reads as -1, so no provider-specific sign-out runs; only 1
        // and 2 are handled.
        when (PrefsHolder.getInstance().prefs.getInt("authProvider", -1)) {
            1 -> {
                val dispatchListener = Dispatcher(7)
                val authSession =
                    AuthSession(AuthSession.buildOptions(), dispatchListener)
                (authSession.sessionManager as y_2).connect()
            }
            2 -> {
                val expressLoginStore = z_2.b.c()
                O1.g_2.f.n().c(null, true)
                X2.d_2.z(null)
                O1.l_2.f.v().a(null, true)
                val editor = expressLoginStore.a.edit()
                // Clearing this flag stops express login from being offered again after logout.
                editor.putBoolean("express_login_allowed", false)
                editor.apply()
            }
        }

        // Switching to user "0" detaches later Braze events from the signed-out account before
        // push is unsubscribed.
        Braze.getInstance(AppGlobals.getContext()).changeUser("0")
        val currentUser = Braze.getInstance(AppGlobals.getContext()).currentUser
        val type = NotificationSubscriptionType.UNSUBSCRIBED
        currentUser.setPushNotificationSubscriptionType(type)
        Braze.getInstance(AppGlobals.getContext()).currentUser.setPushNotificationSubscriptionType(type)
        // Already posted notifications belong to the old account, so all are cancelled.
        NotificationManagerCompat.from(AppGlobals.getContext()).cancelAll()

        (AuthSession.getSession().tokenStore as TokenStore).clear()
        val suggestions =
            SearchRecentSuggestions(AppGlobals.getContext(), "com.ixnoto.PxSuggestionProvider", 1)
        suggestions.clearHistory()
        // The instance is cleared under the same lock UploadMonitor uses, so no thread sees a
        // half-reset monitor.
        synchronized(UploadMonitor.lock) {
            UploadMonitor.instance = null
        }

        FeedStore.getInstance().clear()
        val restManager = RestUtils.getRestManager()
        // An IOException from evicting the HTTP cache is only reported; logout keeps going.
        try {
            val cache = restManager.client.cache
            cache?.evictAll()
        } catch (e: IOException) {
            // Reports the failure as a non-fatal exception on the crash reporter's worker.
            val controller = Z6.d_2.a().a.f as d7.j_2
            val thread = Thread.currentThread()
            val currentTimeMillis = System.currentTimeMillis()
            val report = d7.h_2(controller, currentTimeMillis, e, thread)
            com.google.android.material.datepicker.h_2.l(controller.e, report)
        }

        val configStore = ConfigStore.getInstance()
        configStore.config = null
        ConfigStore.isStale = true
        // Both the in-memory config and its persisted copy are dropped; commit() writes
        // synchronously so a restart cannot reload the old config.
        AppGlobals.getContext().getSharedPreferences(configStore.prefsName, 0).edit().remove("config").commit()

        D8.l_2.fromCallable(CallableTask(2))
            .subscribeOn(Y8.e_2.c).subscribe()

        val loggedOutIntent = Intent(AppGlobals.getContext(), TourActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every signed-in screen, and NEW_TASK is needed to start
        // from a non-activity context.
        loggedOutIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (deeplinkUri != null) {
            loggedOutIntent.data = deeplinkUri
        }
        AppGlobals.getContext().startActivity(loggedOutIntent)
        // The current user is cleared only after the tour screen has been requested.
        User.clearCurrentUser()
    }
}
