package app.viewer.callbacks

import D8.l_2

import F8.c_2

import androidx.lifecycle.B_2
import androidx.lifecycle.C_2
import androidx.lifecycle.LifecycleOwner

import com.ixnoto.core.rest.ApiClient
import com.ixnoto.core.rest.RestUtils

import app.diskcache.FeedStore

import E8.b_2

import Y8.e_2

class ApiRequest(private val key: String? = null, private val loader: (() -> Unit)? = null) : B_2<Any>() {
    private var subscription: c_2? = null
    private var apiClient: ApiClient? = null

    override fun e(owner: LifecycleOwner, observer: C_2) {
        // invoke returns Unit, never null, so the fallback runs only when no loader was given.
        loader?.invoke() ?: run {
            // Disposes any earlier load so that only one subscription writes results at a time.
            RestUtils.disposeQuietly(subscription)

            val feedStore = FeedStore.getInstance()

            val source = l_2.fromCallable {
                feedStore.contains(key)
            }.filter {
                it
            }.map {
                feedStore.get(key)
            }.subscribeOn(e_2.c).observeOn(b_2.a())


            subscription = source.subscribe({
                j(it)
            }, {
            })
        }

        super.e(owner, observer)
    }
}
