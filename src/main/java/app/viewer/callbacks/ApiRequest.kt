/*
 * LiveData that, when observed with no provider value, loads the items stored under its key from
 * the feed store on an I/O thread and publishes them on the main thread. A load emits only when
 * the store reports items for the key; otherwise the current value stays unchanged.
 */
package app.viewer.callbacks

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import app.graphql.operations.ApiClient

import app.diskcache.FeedStore

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.schedulers.Schedulers

class ApiRequest<T : Any>(private val key: String? = null, private val provider: (() -> Any?)? = null) : StateLiveData<T>() {
    private var subscription: Disposable? = null
    private var apiClient: ApiClient? = null

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The stored list is read only when no provider was given or the provider returns null.
        provider?.invoke() ?: run {
            // Disposing of the earlier load means that repeated observe calls leave only the
            // latest subscription able to set a value.
            subscription?.dispose()

            val feedStore = FeedStore.getInstance()

            val source = Observable.fromCallable {
                feedStore.hasItems(key)
            }.filter {
                it
            }.map {
                @Suppress("UNCHECKED_CAST")
                feedStore.getItemsForKey(key) as T
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


            // The empty error handler drops failures from the store, so an error leaves the
            // current value unchanged.
            subscription = source.subscribe({
                setValue(it)
            }, {
            })
        }

        super.observe(owner, observer)
    }
}
