/*
 * Holds the state of the details screen for one quest id and runs its network requests, publishing
 * results into live data that the screen observes. Constructing the model starts the quest load at
 * once. Each request runs on the io scheduler, delivers on the main thread and is added to one
 * CompositeDisposable, which onCleared disposes. Results reach the live data through
 * RxCallbackAdapter instances wrapping QuestErrorHandler or QuestSubmitObserver, chosen by their
 * kind numbers.
 */
package app.quests.ui

import androidx.lifecycle.ViewModel
import app.callbacks2.RxCallbackAdapter
import app.graphql.operations.ApiClient as ApiService
import app.viewer.callbacks.StateLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import com.ixnoto.core.models.Quest
import java.util.TreeMap

class QuestDetailsViewModel(val questId: Int) : ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * Carries the progress of a photo submission: loading, one of the result kinds, or an error.
     */
    val statusLiveData = StateLiveData<RefreshTask>()
    val submitResult = StateLiveData<StateResult<Boolean>>()
    val questResult = StateLiveData<StateResult<Quest>>()

    init {
        loadQuest()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun loadQuest() {
        // Posting loading first lets the screen show its loading view before the result arrives.
        questResult.setValue(StateResult.ofLoading(null))
        val apiService = ApiService.getInstance()
        // The id goes through a one-entry map and is read back as a string, so questId 42 is sent
        // as "42".
        val keyValues = arrayOf<Any>("questId", questId)
        val queryParams = TreeMap<String, Any>(NaturalOrderComparator())
        val key = keyValues[0]
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        queryParams[key] = keyValues[1]
        val questIdParam = queryParams["questId"].toString()
        val questRequest = apiService.questDetails(questIdParam)
        val disposable = questRequest
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RxCallbackAdapter(14, QuestErrorHandler(this, 2)),
                RxCallbackAdapter(15, QuestErrorHandler(this, 3))
            )
        disposables.add(disposable)
    }

    fun submitPhoto(photoId: Int, topicId: Int?, photoLicensingStatus: String?, questLicensed: Boolean) {
        // -1 marks no selected photo. The call returns without posting a status or sending a
        // request.
        if (photoId == -1) return
        statusLiveData.setValue(RefreshTask.LOADING)
        val keyValues = arrayOf<Any>("questId", questId, "photoId", photoId)
        val queryParams = TreeMap<String, Any>(NaturalOrderComparator())
        // The array is walked as key/value pairs, two entries at a time. Each key must be a
        // String, or the loop throws before any request is sent.
        for (index in 0 until keyValues.size step 2) {
            val key = keyValues[index]
            val paramValue = keyValues[index + 1]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            queryParams[key] = paramValue
        }

        // The topic is added only when it is present and not -1, so the request carries either two
        // or three parameters.
        if (topicId != null && topicId != -1)
            queryParams["questTopicId"] = topicId

        val apiService = ApiService.getInstance()
        val disposable = apiService.submitQuestPhoto(queryParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                RxCallbackAdapter(12, QuestSubmitObserver(this, questLicensed, photoLicensingStatus)),
                RxCallbackAdapter(13, QuestErrorHandler(this, 1))
            )
        disposables.add(disposable)
    }

    /** A photo was entered in the quest (QuestDetailsFragment's own submit request). */
    fun onPhotoSubmitted(questLicensed: Boolean) = QuestSubmitObserver(this, questLicensed, null).invoke(true)

    /** Entering a photo failed. */
    fun onSubmitError(error: Throwable) = QuestErrorHandler(this, 1).invoke(error)
}
