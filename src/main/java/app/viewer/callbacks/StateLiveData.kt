/*
 * Adds update() to MutableLiveData and routes put and onNext to it; the typealiases let other
 * names refer to this one class.
 */
package app.viewer.callbacks

import android.os.Looper

/**
 * The screens' observable value: a MutableLiveData that also answers to update, which sets the
 * value on the main thread and posts it from any other.
 */
open class StateLiveData<T> : androidx.lifecycle.MutableLiveData<T> {
    constructor() : super()

    /**
     * Starts out holding value, so an observer receives it as soon as the observer becomes active.
     */
    constructor(value: T) : super(value)

    fun update(value: T) {
        // setValue is only allowed on the main thread. postValue delivers the value later on that
        // thread, and if several posts arrive before delivery, only the last is kept.
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    /** [update] under the name explore's store listeners call. */
    fun put(value: T) = update(value)

    /** [update] under the name of the liked photos page's result handler (AggregateResultHandler). */
    fun onNext(value: T) = update(value)
}

// The same class under the names that the screens use.
typealias MutableLiveDataSource<T> = StateLiveData<T>
typealias MutableLiveData<T> = StateLiveData<T>
typealias ResultLiveData<T> = StateLiveData<T>
typealias LiveValue<T> = StateLiveData<T>
typealias UpdatableLiveData<T> = StateLiveData<T>
typealias ResponseLiveData<T> = StateLiveData<T>
typealias ObservableValue<T> = StateLiveData<T>
typealias LiveEvent<T> = StateLiveData<T>
typealias AppLiveData<T> = StateLiveData<T>
