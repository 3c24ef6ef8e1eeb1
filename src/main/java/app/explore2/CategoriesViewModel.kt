/*
 * Holds the categories LiveData and fills it from one query that starts when the view model is
 * constructed. loadCategories builds the query map, runs the request off the main thread, and
 * routes the loading, success and error stages through CategoriesResultCallback. Every
 * subscription stays in disposables until onCleared.
 */
package app.explore2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import com.ixnoto.core.graphql.type.CategorySortType
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class CategoriesViewModel : ViewModel() {

     val categories = MutableLiveData<StateResult<List<*>>>()

    val disposables = CompositeDisposable()

    init {
        loadCategories()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadCategories() {
        // Query parameters are given as alternating key/value entries.
        val params = arrayOf<Any>("isViewAll", true, "sortType", CategorySortType.RANK_BY_LETTER)
        // Keys are ordered by NaturalOrderComparator rather than by insertion order, and a key
        // repeated in params keeps its last value.
        val args = TreeMap<String, Any?>(NaturalOrderComparator())
        // Steps by two: index i is the key and i + 1 is its value.
        for (i in 0 until params.size step 2) {
            val key = params[i]
            require(key is String) { "QueryMap keys only support the String type" }
            args[key] = params[i + 1]
        }
        // Results arrive on the main thread, as setting LiveData.value requires, while the loading
        // state from doOnSubscribe is set on the thread that calls loadCategories.
        val disposable = ApiClient.getInstance().fetchCategories(args)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { CategoriesResultCallback(this, 0)(it) }
            .subscribe(
                { CategoriesResultCallback(this, 1)(it) },
                { CategoriesResultCallback(this, 2)(it) }
            )
        // Each call adds another subscription, and all of them stay live until onCleared disposes
        // them, which stops callbacks after the view model is gone.
        disposables.add(disposable)
    }

}
