package app.login

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.graphql.operations.ReactivateAccountMutation as LoginLookupQuery
import app.gallery.detail.RegisterUserAction as SignUpSource
import app.rx.RxUtils
import app.ui.messages.SnackbarMessage as Message
import app.viewer.callbacks.StateLiveData
import com.apollographql.apollo3.api.Optional
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixnoto.core.rest.QueryMap as SignUpRequest
import com.ixnoto.viewer.R
import com.ixnoto.viewer.settings.offline.OfflineCallbacks
import app.callback.SwitchCallback as BoundCallback
import google.GoogleSignInHelper
import google.LoginSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import loginflow.LoginConsumer
import login.LoginEvent as SignInState
import app.rx.FunctionConsumer
import app.login.AuthResultHandler as SignUpResultHandler
import app.login.LoginResultHandler as SignInResultHandler

/**
 * Holds the sign-in, sign-up and Google sign-in work for the login screens and publishes progress
 * through loginEvents and failures through messageEvents.
 */
class SignInViewModel : ViewModel() {

    var signInParams: Map<String, String>? = null

    /** The sign-in parameters ([signInParams]) that a sign-up signs in with once the account exists. */
    var authParams: Map<String, String>
        get() = signInParams ?: HashMap()
        set(value) { signInParams = value }

    var googleSignInClient: GoogleSignInHelper? = null

    /** Facebook's results, registered by LoginSignupActivity. */
    var callbackManager: CallbackManager? = null

    /** The parameters of a refused login that asks for a password reset (the "reset_reason"). */
    var errorParams: Map<String, String>? = null

    /** 2 when the pending login is a Facebook one. */
    var loginType = 0

    var pendingRequestCode = 0

    var awaitingSignIn = false

    val loginEvents = StateLiveData<SignInState>()

    val messageEvents = StateLiveData<Message>()

    val disposables = CompositeDisposable()

    /** The parameters of the Facebook login, under LoginClickListener's name for them. */
    var loginParams: Map<String, String>?
        get() = signInParams
        set(value) { signInParams = value }

    /**
     * Disposing here stops pending subscribers from reaching this model after it is cleared, and
     * the Google client is disconnected so its connection does not outlive the model.
     */
    override fun onCleared() {
        disposables.dispose()
        googleSignInClient?.disconnect()
    }

    fun loginWithEmail(email: String) {
        // Input without '@' is treated as a username
        var emailAddr: String? = email
        var username: String? = null
        // Any input without '@' goes only into the username field and leaves email absent, so the
        // lookup query always has exactly one of the two set.
        if (!email.contains('@')) {
            username = email
            emailAddr = null
        }
        // Double-checked lazy creation: the lock is taken only while the instance is still null,
        // and the second check stops two threads from each building a RestManager.
        val apiClient = ApiClient.getInstance()
        val absent = Optional.Absent
        // An absent value is sent as Optional.Absent and a present one is wrapped in Present, so
        // the query can tell a missing field apart from a given one.
        val emailValue = if (emailAddr == null) absent else Optional.Present(emailAddr)
        val usernameValue = if (username != null) Optional.Present(username) else absent
        val observable = RxUtils.toObservable(
            apiClient.apolloClient().mutation(LoginLookupQuery(emailValue, usernameValue)).toFlow()
        ).flatMap { apiClient.handleResponse(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Every subscription goes into disposables so that onCleared can cancel it.
        disposables.add(
            observable.subscribe(
                LoginConsumer(11, this),
                FunctionConsumer(8) { error -> FirebaseCrashlytics.getInstance().recordException(error as Throwable) }
            )
        )
    }

    fun loginWithParams(authParams: Map<String, String>) {
        // LOGGING_IN is posted before the work starts, so observers see the state even if the
        // result comes back right away.
        loginEvents.setValue(SignInState.LOGGING_IN)

        val observable = Observable.create(LoginSource(0, authParams))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            observable.subscribe(
                FunctionConsumer(11, SignInResultHandler(this, 1)),
                FunctionConsumer(12, BoundCallback(4, this, authParams))
            )
        )
    }

    /** The Google sign-in callbacks' names for the events, the messages and the reset parameters. */
    val loginState get() = loginEvents

    val messageEvent get() = messageEvents

    var recoverPasswordParams: Map<String, String>?
        get() = errorParams
        set(value) { errorParams = value }

    /** Whether Google sign-in registers the account by its auth mode (see [loginWithAuthMode]). */
    var useAuthMode = false

    /** Signs up (or in) with a Google or Facebook token: the "auth_mode" and "auth_token" of [params]. */
    fun loginWithAuthMode(params: SignUpRequest) = signUp(params)

    fun signUp(user: SignUpRequest) {
        loginEvents.postValue(SignInState.SIGNING_UP)

        val observable = Observable.create(SignUpSource(user))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            observable.subscribe(
                FunctionConsumer(13, SignUpResultHandler(this, user, 1)),
                FunctionConsumer(7, SignUpResultHandler(this, user, 0))
            )
        )
    }

    fun getSignInIntent(): Intent {
        // The client is built and connected lazily the first time an intent is needed, and later
        // calls reuse it.
        if (googleSignInClient == null) {
            val newClient = GoogleSignInHelper(GoogleSignInHelper.createOptions(), null)
            googleSignInClient = newClient
            newClient.connect()
        }
        var intent: Intent? = null
        val client = googleSignInClient
        if (client != null) {
            intent = client.signInIntent
        }
        // Fails with a null-pointer exception if no client exists, which cannot happen after the
        // lazy creation above.
        return intent!!
    }

    /** The sign-in intent under the login screen's name for it. */
    fun googleSignInIntent(): Intent = getSignInIntent()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no registry, results are dropped; the registry tries the callback registered for
        // the request code, then the shared static table.
        val activityResultObserver = callbackManager ?: return
        activityResultObserver.onActivityResult(requestCode, resultCode, data)
    }

    fun handleSignInResult(i: Intent?) {
        val intentData = i ?: return

        // A missing account is a failed result that carries the returned status.
        val result = try {
            GoogleSignIn.getSignedInAccountFromIntent(intentData).getResult(ApiException::class.java)
        } catch (e: ApiException) {
            null
        }

        if (result == null) {
            messageEvents.setValue(Message(2131952311, 1))
            return
        }

        val result1 = result
        val email = result1.email

        // An account with a null or empty email cannot go on, so the user is shown a message and a
        // non-fatal report is recorded instead.
        if (email != null && email.isNotEmpty()) {
            val observable = if (googleSignInClient != null) {
                Observable.create(OfflineCallbacks(8, result))
            } else {
                null
            }
            // Throws if the Google client was released before the result came back.
            val scheduled = observable!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

            disposables.add(
                scheduled.subscribe(
                    FunctionConsumer(9, BoundCallback(3, this, email)),
                    FunctionConsumer(10, SignInResultHandler(this, 0))
                )
            )
            return
        }

        messageEvents.setValue(Message(2131952205, 1))
        val thr = Throwable("GoogleSignInEmailEmpty")
        // Record a non-fatal error report
        FirebaseCrashlytics.getInstance().recordException(thr)
    }

}
