/*
 * Observes this live data source for a non-null lifecycle owner, wrapping the callback in a
 * UiUpdateObserver.
 */
package app.core

import androidx.lifecycle.LifecycleOwner
import app.viewer.callbacks.MutableLiveDataSource
import app.viewer.observers.UiUpdateObserver

class LiveDataObserver : MutableLiveDataSource<Any?>() {

    fun observeSafely(owner: LifecycleOwner?, observer: ObserverCallback) {
        observe(owner!!, UiUpdateObserver(3, observer))
    }
}
