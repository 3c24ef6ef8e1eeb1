package app.login

import android.content.Intent
import androidx.lifecycle.ViewModel
import api.ApolloFunction
import api.FunctionMapper
import api.LoginLookupQuery
import api.ResponseFunction
import com.ixnoto.core.rest.RestManager
import callbacks.BoundCallback
import com.ixnoto.core.rest.SignUpRequest
import com.ixnoto.viewer.settings.offline.OfflineCallbacks
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import core.MessageLiveData
import dialogs.SignUpSource
import errors.ErrorLogger
import events.StateLiveData
import google.GoogleSignInHelper
import google.LoginSource
import loginflow.LoginConsumer
import messages.Message
import rx.FunctionConsumer
import app.graphql.E_2
import app.graphql.F_2
import v5.y_2

/**
 * Holds the sign-in, sign-up and Google sign-in work for the login screens and publishes progress
 * through loginEvents and failures through messageEvents.
 */
class SignInViewModel : ViewModel() {

    var signInParams: Map<String, String>? = null

    var authParamsCache: Map<String, String>? = null

    var googleSignInClient: GoogleSignInHelper? = null

    var callbackRegistry: d2.h_2? = null

    var pendingRequestCode = 0

    var awaitingSignIn = false

    val loginEvents = StateLiveData()

    val messageEvents = MessageLiveData()

    val disposables = F8.b_2()

    /**
     * Disposing here stops pending subscribers from reaching this model after it is cleared, and
     * the Google client is disconnected so its connection does not outlive the model.
     */
    override fun onCleared() {
        disposables.d()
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
        if (RestManager.instance == null) {
            synchronized(RestManager::class.java) {
                if (RestManager.instance == null) {
                    RestManager.instance = RestManager()
                }
            }
        }
        val restManager = RestManager.instance!!
        val absent = E_2.a
        // An absent value is sent as E_2.a and a present one is wrapped in F_2, so the query can
        // tell a missing field apart from a given one.
        val emailValue = if (emailAddr == null) absent else F_2(emailAddr)
        val usernameValue = if (username != null) F_2(username) else absent
        val observable = P1.o_2.b(
            restManager.apolloClient.b(LoginLookupQuery(emailValue, usernameValue)).F()
        ).flatMap(
            FunctionMapper(14, ApolloFunction(restManager, 24))
        ).flatMap(
            FunctionMapper(15, ResponseFunction(2))
        ).subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())

        // Every subscription goes into disposables so that onCleared can cancel it.
        disposables.c(
            observable.subscribe(
                LoginConsumer(11, this),
                FunctionConsumer(8, ErrorLogger(16))
            )
        )
    }

    fun loginWithParams(authParams: Map<String, String>) {
        // LOGGING_IN is posted before the work starts, so observers see the state even if the
        // result comes back right away.
        loginEvents.j(SignInState.LOGGING_IN)

        val observable = D8.l_2.create(LoginSource(0, authParams))
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())

        disposables.c(
            observable.subscribe(
                FunctionConsumer(11, SignInResultHandler(this, 1)),
                FunctionConsumer(12, BoundCallback(4, this, authParams))
            )
        )
    }

    fun signUp(user: SignUpRequest) {
        loginEvents.k(SignInState.SIGNING_UP)

        val observable = D8.l_2.create(SignUpSource(user))
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())

        disposables.c(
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
            (newClient.apiClient as y_2).connect()
        }
        var intent: Intent? = null
        val client = googleSignInClient
        if (client != null) {
            val apiClient = client.apiClient as y_2
            intent = k5.i.a(apiClient.g, (apiClient.h() as k5.f_2).H)
        }
        // Fails with a null-pointer exception if no client exists, which cannot happen after the
        // lazy creation above.
        return intent!!
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no registry, results are dropped; a per-instance callback is tried first and the
        // shared static table is the fallback.
        val activityResultObserver = callbackRegistry ?: return
        val callback = activityResultObserver.a[requestCode] as d2.f_2?
        if (callback == null) {
            val staticCallback = synchronized(d2.h_2.b) { d2.h_2.c[requestCode] as d2.f_2? }
            staticCallback?.a(resultCode, data)
        } else {
            callback.a(resultCode, data)
        }
    }

    fun handleSignInResult(i: Intent?) {
        val intentData = i ?: return

        val googleSignInStatus = intentData.getParcelableExtra<Status>("googleSignInStatus")
        val googleSignInAccount =
            intentData.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")

        // A missing account becomes a failed result that carries the returned status, or Status.h
        // when there is none; a present account is paired with Status.f.
        val result: j5.c_2 = if (googleSignInAccount == null) {
            j5.c_2(null, googleSignInStatus ?: Status.h)
        } else {
            j5.c_2(googleSignInAccount, Status.f)
        }

        if (!result.b.x()) {
            messageEvents.j(Message(2131952311, 1))
            return
        }

        // Safe to unwrap here because a successful status only comes from the branch that had an
        // account.
        val result1 = result.c!!
        val email = result1.e

        // An account with a null or empty email cannot go on, so the user is shown a message and a
        // non-fatal report is recorded instead.
        if (email != null && email.isNotEmpty()) {
            val observable = if (googleSignInClient != null) {
                D8.l_2.create(OfflineCallbacks(8, result))
            } else {
                null
            }
            // Throws if the Google client was released before the result came back.
            val scheduled = observable!!
                .subscribeOn(Y8.e_2.c)
                .observeOn(E8.b_2.a())

            disposables.c(
                scheduled.subscribe(
                    FunctionConsumer(9, BoundCallback(3, this, email)),
                    FunctionConsumer(10, SignInResultHandler(this, 0))
                )
            )
            return
        }

        messageEvents.j(Message(2131952205, 1))
        val thr = Throwable("GoogleSignInEmailEmpty")
        // Record a non-fatal error report
        val controller = Z6.d_2.a().a.f as d7.j_2
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        com.google.android.material.datepicker.h_2.l(
            controller.e,
            d7.h_2(controller, currentTimeMillis, thr, thread)
        )
    }

}
