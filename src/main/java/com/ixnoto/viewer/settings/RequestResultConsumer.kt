/*
 * Bridges request callbacks into an Rx emitter, with type choosing how a value is handled. Success
 * types emit a value and complete. Failure types cast the value to Throwable and call onError, and
 * types 4, 6 and every type past 7 also log the failure to Crashlytics. Type 3 chains a second
 * request: it subscribes a new Observable and hands the same emitter to types 7 and 8, so the
 * outer stream ends only when that inner request succeeds or fails.
 */
package com.ixnoto.viewer.settings

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableEmitter as CreateEmitter
import io.reactivex.rxjava3.functions.Consumer
import app.core.AppGlobals
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.app.NotificationManagerCompat
import com.ixnoto.core.models.User
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import app.session.AccessToken
import app.notification.NotificationChannelFactory

// type selects which request result this consumer forwards to the emitter
class RequestResultConsumer(
    emitter: CreateEmitter<Any>,
    val type: Int
) : Consumer<Any> {

    /**
     * Every branch ends by signalling this one emitter.
     */
    val emitter: ObservableEmitter<Any> = emitter

    override fun accept(value: Any) {
        when (type) {
            0 -> {
                // The incoming value is ignored and only success is reported.
                emitter.onNext(true)
                emitter.onComplete()
            }
            1 -> {
                val user = value as User
                // The user is stored, notifications are cancelled and channels are recreated
                // before onNext, so these steps are done by the time the emitter is signalled.
                User.setCurrentUser(user)

                // Clear our notifications
                val notificationManager =
                    NotificationManagerCompat
                        .from(AppGlobals.getContext())
                notificationManager.cancelAll()

                NotificationChannelFactory.createChannels()

                emitter.onNext(user)
                emitter.onComplete()
            }
            2 -> {
                val error = value as Throwable
                emitter.onError(error)
            }
            3 -> {
                val accessToken = value as AccessToken
                // Types 7 and 8 share this emitter, so whichever inner callback fires settles the
                // outer stream.
                val createEmitter = emitter as CreateEmitter<Any>
                Observable.create(DispatchingCallback(10, accessToken))
                    .subscribe(RequestResultConsumer(createEmitter, 7), RequestResultConsumer(createEmitter, 8))
            }
            4 -> {
                val error = value as Throwable
                emitter.onError(error)
                val message = "Access token request failed: ${error.message}; ${error.cause}"
                FirebaseCrashlytics.getInstance().log(message)
            }
            5 -> {
                val user = value as User
                emitter.onNext(user)
                emitter.onComplete()
            }
            6 -> {
                val error = value as Throwable
                emitter.onError(error)
                val message = "Signup request failed: ${error.message}; ${error.cause}"
                FirebaseCrashlytics.getInstance().log(message)
            }
            7 -> {
                val user = value as User
                emitter.onNext(user)
                emitter.onComplete()
            }
            else -> {
                // Type 8 and any other unlisted type land here and are logged as login failures.
                val error = value as Throwable
                emitter.onError(error)
                val message = "Login request failed: ${error.message}; ${error.cause}"
                FirebaseCrashlytics.getInstance().log(message)
            }
        }
    }
}
