/*
 * Outlives configuration changes, so an outcome posted to updates reaches whichever activity
 * instance is observing at that time.
 */
package app.logout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/** Holds RootActivity's refresh of the user and config across configuration changes. */
class RootViewModel : ViewModel() {

    /** The outcome of the refresh, or of a verification link; RootActivity routes on it. */
    @JvmField
    val updates = MutableLiveData<VerificationStatus>()

    /**
     * Another name for updates; both read and write the same live data.
     */
    val _verificationStatus: MutableLiveData<VerificationStatus>
        get() = updates

    @JvmField
    val disposables = CompositeDisposable()

    /**
     * clear() disposes the running subscriptions but leaves the composite usable.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
