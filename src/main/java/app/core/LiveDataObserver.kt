package app.core

import androidx.lifecycle.t_2
import app.viewer.callbacks.MutableLiveDataSource
import app.viewer.observers.UiUpdateObserver

class LiveDataObserver : MutableLiveDataSource() {

    fun observeSafely(owner: t_2?, observer: ObserverCallback) {
        // Throws if owner is null; the observer is wrapped before registering.
        e(owner!!, UiUpdateObserver(3, observer))
    }
}
