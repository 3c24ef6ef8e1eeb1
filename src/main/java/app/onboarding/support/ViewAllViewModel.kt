package app.onboarding.support

import androidx.lifecycle.B_2
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import com.ixnoto.core.rest.NaturalOrderComparator
import java.util.TreeMap

class ViewAllViewModel : ViewModel() {
    val photosLiveData = B_2<Any?>()
    val viewAllLiveData = B_2<Any?>()
    val disposables = F8.b_2()

    init {
        // Loading begins as soon as the view model is created, so the first observer already sees
        // the loading state.
        loadViewAll()
    }

    public override fun onCleared() {
        disposables.d()
    }

    fun loadViewAll() {
        // Double-checked creation under the class lock ensures only one ApiClient is built when
        // threads race.
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        val params = arrayOf<Any>("isViewAll", true)
        // Keys are ordered with the natural-order comparator; a non-String key is rejected below.
        val query = TreeMap<String, Any>(NaturalOrderComparator())
        val key = params[0]
        val value = params[1]
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        query[key] = value
        val disposable = apiClient.fetchViewAll(query).subscribeOn(Y8.e_2.c)
                .observeOn(E8.b_2.a())
                .doOnSubscribe(ViewAllCallback(this, 0))
                .subscribe(ViewAllCallback(this, 1), ViewAllCallback(this, 2))
        // Kept so onCleared disposes the request when the view model is cleared.
        disposables.c(disposable)
    }
}
