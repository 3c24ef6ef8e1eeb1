/*
 * Both methods make the same setValue assignment, which LiveData allows only on the main thread.
 */
package app.lifecycle

import androidx.lifecycle.MutableLiveData

/** Live data that a view model publishes its states to, on the main thread. */
class EventLiveData<T> : MutableLiveData<T>() {

    fun publish(state: T) {
        value = state
    }

    fun setState(state: T) {
        value = state
    }
}
