/*
 * Holds the featured quest list and the support-code fetch for the quests screens and exposes
 * their results through LiveData. Creating the view model starts loadQuests at once. That request
 * runs on the IO scheduler, and its callbacks deliver on the main thread: quests becomes loading
 * on subscribe, then success or error. openHelpDesk posts a fetched code to code, or on failure a
 * snackbar message to messageEvent. Every subscription goes into disposables, which onCleared
 * disposes.
 */
package app.quests.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.LiveDataObserver
import app.graphql.operations.ApiClient
import app.ui.messages.SnackbarMessage
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class QuestsViewModel2 : ViewModel() {

    val disposables = CompositeDisposable()
    val quests = MutableLiveData<StateResult<List<Quest>>>()
    val code = MutableLiveDataSource<String>()
    val messageEvent = LiveDataObserver()

    init {
        // Loading starts at creation, so observers that attach later read the latest state from
        // quests.
        loadQuests()
    }

    override fun onCleared() {
        // Disposing cancels requests still in flight, so their callbacks can't write to LiveData
        // after the view model is cleared.
        disposables.dispose()
    }

    fun loadQuests() {
        // Laid out as key then value; this holds the single pair questFilter to FEATURED.
        val params = arrayOf<Any>("questFilter", QuestTypeFilter.FEATURED)
        val queryMap = TreeMap<String, Any>(NaturalOrderComparator())
        val key = params[0]
        // The query map accepts only String keys, and questFilter passes.
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        queryMap[key] = params[1]
        disposables.add(ApiClient.getInstance().fetchQuests(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(QuestsViewModelCallback(this))
                .subscribe(QuestsLoadedCallback(this), QuestsErrorCallback(this)))
    }

    /** Fetches a one-time support code; the home screen opens the support chat with it. */
    fun openHelpDesk() {
        // No loading state is published for this request; success writes code, and failure reports
        // the error and posts a message.
        disposables.add(ApiClient.getInstance().temporaryCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(QuestsViewModelCallback1(this), QuestsReportErrorCallback(this)))
    }
}
