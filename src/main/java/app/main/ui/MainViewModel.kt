/*
 * Starts several independent server calls as soon as the view model is created. They fetch status,
 * run a one-shot delayed task when config is not yet initialized, push the locally stored
 * offline-cache and NSFW settings, and fetch ambassador status for ambassador users. Each call's
 * success and error go to a RequestResultHandler built with its own integer code. Every
 * subscription joins one CompositeDisposable, which is also used by GdprConsentClickListener and
 * is cleared in onCleared.
 */
package app.main.ui

import androidx.lifecycle.ViewModel
import app.core.UserSessionStore as AppEnvironment
import app.core.ConfigStore as ConfigHelper
import app.galleries.ui.RequestResultHandler
import app.graphql.operations.ApiClient
import app.lifecycle.EventLiveData
import com.ixnoto.core.models.User
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainViewModel : ViewModel() {

    /**
     * UserUpdateCallback publishes here during the consent update: PROCESSING on subscribe, then
     * SUCCESS or ERROR.
     */
    val processState = EventLiveData<LoadState>()
    /**
     * GdprConsentClickListener also adds its consent request here, so that request is cancelled
     * together with this view model's own calls.
     */
    val disposables = CompositeDisposable()

    init {
        // load app status
        val statusFlowable = ApiClient.getInstance().status
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ RequestResultHandler(20)(it) }, { RequestResultHandler(21)(it) })
        disposables.add(statusFlowable)

        // if config is not initialized yet, run the delayed task after 7 seconds
        if (!ConfigHelper.initialized) {
            // The timer fires once after 7 seconds. The flatMap casts the handler's result to
            // Observable, so any other result fails the chain into the code-27 handler. Because of
            // observeOn(io), both handlers run off the main thread.
            val delayedTask = Observable.timer(7L, TimeUnit.SECONDS)
                .flatMap { RequestResultHandler(25)(it) as Observable<*> }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ RequestResultHandler(26)(it) }, { RequestResultHandler(27)(it) })
            disposables.add(delayedTask)
        }

        // send offline cache setting
        loadGdprState()

        // send NSFW setting
        loadNsfwSetting()

        // load ambassador status if applicable
        val currentUser = User.getCurrentUser()
        // Ambassador status is requested only for a signed-in user flagged as an ambassador.
        if (currentUser != null && currentUser.isAmbassador) {
            loadAmbassadorStatus()
        }
    }

    override fun onCleared() {
        // clear() disposes every pending subscription, so no handler runs after the view model is
        // gone; unlike dispose(), it leaves the container usable.
        disposables.clear()
    }

    fun loadAmbassadorStatus() {
        val call = ApiClient.getInstance().ambassadorStatus
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ RequestResultHandler(17)(it) }, { RequestResultHandler(24)(it) })
        disposables.add(disposable)
    }

    fun loadNsfwSetting() {
        // Reads the flag from the current user's prefs, defaulting to false when unset. The flag
        // is sent as 1 for true and 0 for false.
        val showNsfw = AppEnvironment.getUserSessionStore().currentUserPrefs.getBoolean("isShowNsfw", false)
        val settingValue = if (showNsfw) 1 else 0

        val call = ApiClient.getInstance().updateNsfw(settingValue)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ RequestResultHandler(18)(it) }, { RequestResultHandler(19)(it) })
        disposables.add(disposable)
    }

    fun loadGdprState() {
        val session = AppEnvironment.getUserSessionStore()
        // Sends the offline-cache flag as it stands at call time; a later change needs another
        // call.
        val isEnabled = session.isOfflineCacheEnabled

        val call = ApiClient.getInstance().updateOfflineCache(isEnabled)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ RequestResultHandler(22)(it) }, { RequestResultHandler(23)(it) })
        disposables.add(disposable)
    }
}
