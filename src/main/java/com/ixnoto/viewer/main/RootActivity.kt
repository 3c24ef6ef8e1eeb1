/*
 * Routes app launch. onCreate initializes ViewerApp and observes the RootViewModel status. It then
 * opens login or a deep link when there is no access token, or otherwise asks the view model to
 * refresh. Each status picks the next screen: login, MainActivity through processIntent, or, for
 * e-mail verification outcomes, the stored resultIntent carrying a status extra. processIntent
 * resolves links from mail hosts on an io thread, and handleDeepLink decides whether an account
 * request must finish first, in which case a later status launches the screen.
 */
package com.ixnoto.viewer.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.ixnoto.sdk.models.User
import com.ixnoto.sdk.rest.RestManager
import com.ixnoto.ui.HeadlessFragmentStackActivity
import com.ixnoto.viewer.R
import com.ixnoto.viewer.ViewerApp
import com.ixnoto.viewer.upload.UploadFormActivityV2
import platform.links.DeepLinkResolver
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.core.utils.AppPreferences
import app.core.utils.Logger
import app.core.utils.analytics.Analytics
import app.core.data.auth.AuthManager
import app.core.ui.BaseActivity
import app.core.ui.email.EmailErrorFragment
import app.core.ui.root.RootViewModel

class RootActivity : BaseActivity() {

    private lateinit var rootViewModel: RootViewModel
    /**
     * Set by handleDeepLink when an account request starts; status handlers fall back to a new
     * empty Intent if it is still null.
     */
    private var resultIntent: Intent? = null
    private val disposables = CompositeDisposable()

    enum class EmailVerificationStatus {
        SUCCESS, ALREADY_VERIFIED, INVALID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_root)

        // Initialize app-wide state before the view model and routing below
        ViewerApp.initialize()

        rootViewModel = ViewModelProviders.of(this).get(RootViewModel::class.java)
        // Watch for changes to status
        rootViewModel.status.observe(this, Observer { status ->
            when (status) {
                RootViewModel.Status.NO_UPDATES -> routeForUser()
                RootViewModel.Status.FINISHED_UPDATING -> processIntent(buildMainIntent())
                RootViewModel.Status.UNAUTHORIZED -> ViewerApp.showLogin()
                // The data URI is cleared so the launched intent carries only the status extra,
                // not the verification link.
                RootViewModel.Status.EMAIL_VERIFIED -> (resultIntent ?: Intent().also { resultIntent = it }).let {
                    it.putExtra(
                        "email_verification_status", EmailVerificationStatus.SUCCESS
                    )
                    it.data = null
                    launchAndFinish(it)
                }

                // This branch launches the headless error screen with IncorrectLink and finishes,
                // rather than going through launchAndFinish.
                RootViewModel.Status.EMAIL_INVALID_VERIFICATION -> (resultIntent ?: Intent().also { resultIntent = it }).let {
                    it.putExtra(
                        "email_verification_status", EmailVerificationStatus.INVALID
                    )
                    it.data = null

                    HeadlessFragmentStackActivity.launch(
                        this,
                        EmailErrorFragment::class.java,
                        Bundle().apply {
                            this.putSerializable(
                                "error_type_key",
                                EmailErrorFragment.ErrorType.IncorrectLink
                            )
                        }
                    )
                    finish()
                }
                RootViewModel.Status.EMAIL_ALREADY_VERIFIED -> (resultIntent ?: Intent().also { resultIntent = it }).let {
                    it.putExtra("email_verification_status", EmailVerificationStatus.ALREADY_VERIFIED)
                    it.data = null

                    launchAndFinish(it)
                }

            }
        })

        // Without a token, a deep link in the launching intent goes to ViewerApp.openDeepLink, and
        // the return skips login. With a token, refresh drives routing through the observer above.
        if (!AuthManager.instance().hasAccessToken()) {
            Logger.log("No access token on startup")

            intent?.data?.let {
                ViewerApp.openDeepLink(it)
                return
            }

            ViewerApp.showLogin()
        } else {
            rootViewModel.refresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions from link resolution are collected in disposables and handed to
        // RestManager.dispose here.
        RestManager.dispose(disposables)
    }

    /**
     * If a user is signed in and the "isVerifyingEmailFromUpload" preference is true, the same
     * intent and its extras are redirected to UploadFormActivityV2. Assigning flags replaces any
     * earlier ones with REORDER_TO_FRONT, which brings an existing instance forward. Finishing
     * after a zero-animation start keeps this activity off the back stack.
     */
    private fun launchAndFinish(intent: Intent?) {
        if (User.getCurrentUser() != null &&
            AppPreferences.getInstance().preferences.getBoolean("isVerifyingEmailFromUpload", false)
        ) {

            intent?.setClass(this, UploadFormActivityV2::class.java)
            intent?.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }

        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Shows the login flow when no user is signed in, otherwise continues to [MainActivity].
     */
    private fun routeForUser() {
        if (User.getCurrentUser() == null) {
            ViewerApp.showLogin()
        } else {
            // setClass changes the activity's own launching intent and returns it, so its data and
            // extras reach MainActivity.
            val intent = this.intent.setClass(this, MainActivity::class.java)
            processIntent(intent)
        }
    }

    /**
     * Same retargeting as routeForUser but without the signed-in check; it is used after updates
     * finish.
     */
    private fun buildMainIntent(): Intent {
        return intent.setClass(this, MainActivity::class.java)
    }

    private fun processIntent(intent: Intent?) {
        // Analytics are flushed and the upgrade_status user property is updated before any screen
        // is launched.
        Analytics.getInstance().flush()
        val identify = Identify().apply {
            set("upgrade_status", User.getCurrentUser()?.upgradeStatusString)
        }
        Amplitude.getInstance().identify(identify)

        // The return means a link never reaches the final launch; a link that started an account
        // request launches later from the status observer. An intent with no data launches
        // directly.
        intent?.data?.run {
            // Links from e-mail hosts are resolved to their target before being handled
            if (host != null && (host!!.contains("em2.mail.example") ||
                        host!!.contains("emln.mail.example"))
            ) {
                // No observeOn is applied, so both callbacks run on whichever thread the resolver
                // emits from.
                val disposable = Observable.create<Uri> {
                    DeepLinkResolver.resolve(
                        this,
                        it
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ uri ->
                        intent.data = uri

                        if (handleDeepLink(intent.data!!)) {
                            launchAndFinish(intent)
                        }
                    }, {
                        // If resolution fails, the intent is launched with its original link.
                        Logger.logError(it)
                        launchAndFinish(intent)
                    })

                disposables.add(disposable)
            } else if (handleDeepLink(intent.data!!)) {
                launchAndFinish(intent)
            }
            return
        }

        launchAndFinish(intent)
    }

    /**
     * Starts the account request for activation, e-mail change and confirmation links.
     * Returns true when the link needs no such request and the intent should be launched.
     */
    private fun handleDeepLink(uri: Uri): Boolean {
        // A null or blank path needs no request, so the caller launches immediately.
        if (uri.path.isNullOrBlank()) {
            return true
        }

        when {
            // The checks run in order and match anywhere in the path. For example,
            // /en/account/activate/abc calls activateAccount and returns false.
            uri.path!!.contains("/account/activate/") -> {
                resultIntent = intent
                rootViewModel.activateAccount(uri)
            }
            uri.path!!.contains("/settings/emailchange/") -> {
                resultIntent = intent
                rootViewModel.changeEmail(uri)
            }
            uri.path!!.contains("/account/confirm/") -> {
                resultIntent = intent
                rootViewModel.confirmAccount(uri)
            }
            else -> return true
        }

        // false defers the launch until an EMAIL_* status arrives, which then uses resultIntent.
        return false
    }
}
