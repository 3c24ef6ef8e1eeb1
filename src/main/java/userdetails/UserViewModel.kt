/*
 * Loads one user by id as soon as it is constructed and exposes the outcome through liveData as a
 * StateResult. The request runs on the io scheduler and results arrive on the main thread, where
 * UserLoadCallback handles them. The subscription is held in disposables so that onCleared cancels
 * it.
 */
package userdetails

import androidx.lifecycle.ViewModel
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.graphql.operations.ApiClient
import app.viewer.callbacks.StateLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects
import java.util.TreeMap

class UserViewModel(userId: Int) : ViewModel() {
    val liveData = StateLiveData<StateResult<User?>>()
    val disposables = CompositeDisposable()

    public override fun onCleared() {
        disposables.dispose()
    }

    init {
        // Double-checked locking creates the shared ApiClient only once, even if several view
        // models start at the same time.
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = Objects.requireNonNull(ApiClient.instance)!!
        // The array holds flat key/value pairs. The loop reads pair i from indexes 2i and 2i+1,
        // and its range 0..0 covers the single pair present.
        val pairs = arrayOf<Any>("userId", userId)
        val treeMap = TreeMap<Any?, Any?>(NaturalOrderComparator())
        for (i in 0..0) {
            val key = pairs[i * 2 + 0]
            val value = pairs[i * 2 + 1]
            // A non-String key is rejected with IllegalArgumentException before any request is
            // made.
            if (key is String) {
                treeMap[key] = value
            } else {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
        }
        disposables.add(
            apiClient.fetchUser(treeMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                UserLoadCallback(this, 0)::invoke,
                UserLoadCallback(this, 1)::invoke
            )
        )
    }
}
