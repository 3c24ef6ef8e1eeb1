/*
 * Holds the NSFW save result as live data, together with the subscriptions of that save. The
 * subscriptions are disposed when the view model is cleared, and nothing in this class posts a
 * result.
 */
package com.ixnoto.viewer.settings

import androidx.lifecycle.ViewModel
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag

class NsfwPreferencesViewModel : ViewModel() {
    internal val nsfwLiveData = MutableLiveDataSource<StateResult<*>>()

    /** The save result under the save step's name for it. */
    val nsfwState: MutableLiveDataSource<StateResult<*>> get() = nsfwLiveData
    internal val disposables = DisposableBag()

    override fun onCleared() {
        disposables.dispose()
    }
}
