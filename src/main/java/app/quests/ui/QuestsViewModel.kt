/*
 * Holds the active and ended quest lists as live StateResult values and fetches both as soon as it
 * is created. Each load builds a sorted query map, runs the request on the io scheduler and
 * delivers on the main thread. Subscription, success and error are routed to QuestsRequestCallback
 * modes that write loading, ok or error into the matching live data. All subscriptions go into one
 * CompositeDisposable that is cleared with the view model, so later responses are dropped.
 */
package app.quests.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class QuestsViewModel(
    val typeFilter: QuestTypeFilter
) : ViewModel() {

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so later loads can
     * still be added.
     */
    val disposables = CompositeDisposable()

    val activeQuests = MutableLiveData<StateResult<List<Quest>>>()
    val endedQuests = MutableLiveData<StateResult<List<Quest>>>()

    /**
     * Both requests start at once without waiting for each other, so the ended list may arrive
     * first.
     */
    init {
        loadActiveQuests()
        loadEndedQuests()
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun loadActiveQuests() {
        // Alternating keys and values of the query
        val params = arrayOf<Any>("active", true, "questFilter", typeFilter, "rpp", PER_PAGE)
        // The NaturalOrderComparator sorts the keys, which for these three gives active,
        // questFilter, rpp.
        val callOptionsMap = TreeMap<String, Any>(NaturalOrderComparator())
        for (i in params.indices step 2) {
            val key = params[i]
            val value = params[i + 1]
            // Keys sit at even indices and must be Strings, while values at odd indices may be of
            // any type. An odd-length array would fail at params[i + 1].
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            callOptionsMap[key] = value
        }

        // Callback mode 4 publishes loading on subscription, mode 5 publishes the list and mode 1
        // publishes the error. A result whose items are null becomes an empty list.
        val disposable = ApiClient.getInstance().quests(callOptionsMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Any>(QuestsRequestCallback(this, 4)))
            .subscribe(
                Consumer<Any>(QuestsRequestCallback(this, 5)),
                Consumer<Any>(QuestsRequestCallback(this, 1))
            )

        // Unless it is added here, onCleared cannot cancel this request.
        disposables.add(disposable)
    }

    /**
     * Works like loadActiveQuests with active set to false and callback modes 0, 2 and 3, which
     * write to endedQuests.
     */
    fun loadEndedQuests() {
        // Alternating keys and values of the query
        val params = arrayOf<Any>("active", false, "questFilter", typeFilter, "rpp", PER_PAGE)
        val callOptionsMap = TreeMap<String, Any>(NaturalOrderComparator())
        for (i in params.indices step 2) {
            val key = params[i]
            val value = params[i + 1]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            callOptionsMap[key] = value
        }

        val disposable = ApiClient.getInstance().quests(callOptionsMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Any>(QuestsRequestCallback(this, 0)))
            .subscribe(
                Consumer<Any>(QuestsRequestCallback(this, 2)),
                Consumer<Any>(QuestsRequestCallback(this, 3))
            )

        disposables.add(disposable)
    }

    companion object {

        /**
         * Sent as rpp, so each request asks for at most six quests of its kind.
         */
        private const val PER_PAGE = 6

    }

}
