/*
 * Runs at startup. When no stored access or refresh token exists, it logs out. Otherwise it
 * refetches the user and config from the server as needed and reports the outcome through
 * RootViewModel.updates, which UiUpdateObserver watches. handleIntent routes an incoming intent:
 * tracked e-mail links are resolved in the background first, account verification deep links run a
 * verify-then-refetch-user chain, and any other intent goes to launchTargetActivity, which starts
 * the target and finishes this activity. Background work uses RxJava, subscribed on io and
 * observed on the main thread.
 */
package com.ixnoto.viewer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.graphql.operations.ApiClient
import com.ixnoto.core.models.User
import com.ixnoto.core.oauth.TokenStore
import com.ixnoto.core.rest.RestManager
import app.logout.TrackedLinkResolver
import app.core.UserSessionStore as AppEnvironment
import app.core.ConfigStore
import di.ServiceLocator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.logout.LogoutHelper
import app.logout.RootViewModel
import app.logout.EmailVerificationCallback
import app.logout.UserUpdateCallback
import app.logout.IntentUriCallback
import androidx.core.util.Pair
import app.logout.VerificationStatus as UpdateState
import app.viewer.observers.UiUpdateObserver
import app.core.UserSessionStore
import refresh.RefreshTimer
import androidx.lifecycle.ViewModelProvider
import app.session.AccessToken
import app.update.BaseFragmentActivity

class RootActivity : BaseFragmentActivity() {

    /**
     * Set to the activity's intent whenever handleDeepLink starts a verification chain; nothing in
     * this class reads it back.
     */
    var pendingIntent: Intent? = null
    lateinit var rootViewModel: RootViewModel

    /**
     * Holds only the tracked-link subscription from handleIntent and is disposed in onDestroy. The
     * startup and verification chains go into rootViewModel.disposables instead.
     */
    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTheme(R.style.ViewerTheme_Dark)
        setContentView(R.layout.activity_root)

        // The ViewModel is obtained before any fetch so that every later branch, including the
        // early NO_UPDATES return, can post to its updates.
        rootViewModel = ViewModelProvider(this).get(RootViewModel::class.java)
        rootViewModel.updates.observe(this, UiUpdateObserver(6, this))

        // Both the access and refresh token must be non-empty to continue; through the safe calls,
        // a null token object counts as empty.
        var accessToken: AccessToken? = TokenStore.get()!!.retrieve()

        if (accessToken?.accessToken.isNullOrEmpty() || accessToken?.refreshToken.isNullOrEmpty()) {
            RestManager.log("No access token on startup")

            // Any launch URI is handed to logout; without one, logout gets null.
            if (intent?.data != null) {
                LogoutHelper.logout(intent.data)
            }
            else {
                LogoutHelper.logout(null)
            }
        } else {
            val lastUpdateConfig = ConfigStore.getConfig().config
            // Config is fetched when none is stored, or when at least 86400000 ms have passed
            // since it was received and its appVersion is not 82200. For example, a config
            // received 90000000 ms ago with appVersion 82100 is refetched, while the same age with
            // 82200 is not.
            val fetchConfig =
                if (lastUpdateConfig == null) true else (System.currentTimeMillis() - lastUpdateConfig.configReceivedTimestamp >= 86400000 && lastUpdateConfig.appVersion != 82200)
            // When the stored userSchemaVersion is 12, the user is refetched only if there is no
            // current user, it cannot e-mail, or its onBoardingWinPopUpFlag is set. Any other
            // schema version, including the default 0, always refetches.
            val fetchUser =
                if (UserSessionStore.getInstance().permanentPrefs.getInt(
                        "userSchemaVersion",
                        0
                    ) == 12
                ) {
                    if (User.currentUser == null || !User.currentUser!!.canEmail() || User.currentUser!!.onBoardingWinPopUpFlag) true else false
                } else true
            // Zip emits only once both fetches succeed, so the user and config are stored
            // together and either failure goes to the status check (401 logs out).
            val source = if (fetchConfig && fetchUser) {
                Observable.zip(
                    ServiceLocator.get().fetchUser(),
                    ServiceLocator.get().fetchConfig(),
                    { user, config -> Pair(user, config) }
                )
            } else if (fetchConfig) {
                // Config alone is fetched through ApiClient rather than ServiceLocator.
                ApiClient.getInstance().fetchConfig()
            } else if (fetchUser) {
                ServiceLocator.get().fetchUser()
            } else {
                // With nothing to fetch, the idle state is posted directly and onCreate returns
                // without subscribing.
                rootViewModel.updates.value = UpdateState.NO_UPDATES

                return
            }
            val disposable: Disposable = source
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { UserUpdateCallback(rootViewModel).invoke(it) },
                    { EmailVerificationCallback(rootViewModel, 5).invoke(it) }
                )
            // Kept in the ViewModel's container rather than the activity's, so onDestroy here does
            // not dispose it.
            rootViewModel.disposables.add(disposable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        RestManager.dispose(disposables)
    }

    fun handleIntent(intent: Intent?) {
        val refreshTimer = RefreshTimer.get()
        // The shared timer is started only when RefreshTimer holds no subscription yet. Because
        // retry resubscribes after any error, ticks keep arriving every 30 seconds on the io
        // scheduler.
        if (refreshTimer.timerSubscription == null) {
            refreshTimer.timerSubscription = Observable.interval(
                30,
                TimeUnit.SECONDS,
                Schedulers.io()
            )
                .subscribeOn(Schedulers.io())
                .retry()
                .subscribe { refreshTimer.onTick(it) }
        }
        if (intent != null && intent.data != null) {
            // URIs whose host contains neither tracked-mail domain are handled directly. A false
            // result from handleDeepLink means a verification chain took over, so nothing is
            // launched and this activity is not finished here.
            if (intent.data!!.host?.contains("em2.mail.example") != true &&
                intent.data!!.host?.contains("emln.mail.example") != true
            ) {
                if (handleDeepLink(intent.data!!)) {
                    this.launchTargetActivity(intent)
                }
                return
            }

            // tracked e-mail links are resolved off the main thread before launching
            val disposable: Disposable = Observable.create(
                TrackedLinkResolver(
                    intent.data!!
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { IntentUriCallback(intent, this).invoke(it) },
                    { IntentUriCallback(this, intent).invoke(it) }
                )
            // This subscription is tied to the activity and is disposed in onDestroy.
            disposables.add(disposable)
        } else {
            // A null intent, or one without data, goes straight to launch.
            launchTargetActivity(intent)
        }
    }

    fun launchTargetActivity(intent: Intent?) {
        // While a signed-in user has isVerifyingEmailFromUpload set, the intent is retargeted to
        // the upload form. Assigning flags replaces any flags already on the intent rather than
        // adding to them.
        if (User.currentUser != null
            && AppEnvironment.userPrefs.getBoolean("isVerifyingEmailFromUpload", false)
        ) {
            intent?.setClassName(this, "com.ixnoto.viewer.upload.UploadFormActivityV2")
            intent?.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }

        startActivity(intent)
        // Passing 0 for both animations removes the transition, and finish takes this activity off
        // the back stack after the target starts.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Returns true when the caller should launch the target now: either the path is blank or it
     * matches none of the three verification patterns. For a match, it starts a chain that takes
     * the URI fragment as the token, verifies it, refetches the user and reports through
     * EmailVerificationCallback with a branch-specific pair of codes, then returns false.
     */
    fun handleDeepLink(data: Uri): Boolean {
        val path = data.path
        if (path.isNullOrBlank()) {
            return true
        }

        // Matching uses contains, so a pattern may appear anywhere in the path. Branches are
        // tested in order and the first match wins.
        if (path.contains("/account/activate/")) {
            pendingIntent = intent
            rootViewModel.disposables.add(
                Observable.just(data)
                    .map { it.fragment!! }
                    .flatMap { SignupApi.verifyActivationToken1(it) }
                    .flatMap { ServiceLocator.get().fetchUser() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { EmailVerificationCallback(rootViewModel, 1).invoke(it) },
                        { EmailVerificationCallback(rootViewModel, 0).invoke(it) })
            )
        } else if (path.contains("/settings/emailchange/")) {
            // Same chain as activation, but with the e-mail change token check and codes 3 and 2.
            pendingIntent = intent
            rootViewModel.disposables.add(
                Observable.just(data)
                    .map { it.fragment!! }
                    .flatMap { SettingsApi.verifyEmailChangeToken1(it) }
                    .flatMap { ServiceLocator.get().fetchUser() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { EmailVerificationCallback(rootViewModel, 3).invoke(it) },
                        { EmailVerificationCallback(rootViewModel, 2).invoke(it) })
            )
        } else if (path.contains("/account/confirm/")) {
            // Same chain again, with the e-mail confirmation check and codes 6 and 4.
            pendingIntent = intent
            rootViewModel.disposables.add(
                Observable.just(data)
                    .map { it.fragment!! }
                    .flatMap { SessionApi.verifyEmailToken(it) }
                    .flatMap { ServiceLocator.get().fetchUser() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { EmailVerificationCallback(rootViewModel, 6).invoke(it) },
                        { EmailVerificationCallback(rootViewModel, 4).invoke(it) })
            )
        } else { // un-recognized path
            return true
        }
        return false
    }

    companion object {
        const val STATE_NONE = 0
    }
}
