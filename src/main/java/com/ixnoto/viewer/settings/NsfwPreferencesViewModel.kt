package com.ixnoto.viewer.settings

import androidx.lifecycle.ViewModel
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.rest.StateResult
import rx.DisposableBag

class NsfwPreferencesViewModel : ViewModel() {
    internal val nsfwLiveData = MutableLiveDataSource<StateResult<String>>()
    internal val disposables = DisposableBag()

    override fun onCleared() {
        // Work tied to the screen ends when the ViewModel is cleared.
        disposables.dispose()
    }
}
