package app.quests.ui

import androidx.lifecycle.ViewModel
import app.callbacks2.RxCallbackAdapter
import app.feed.images.IntegerList
import app.graphql.operations.ApiService
import app.graphql.operations.FlatMapFunction
import app.graphql.operations.QuestDetailsQuery
import app.graphql.operations.ResultMapper
import app.graphql.operations.ScopedInvoker
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import java.util.TreeMap

class QuestDetailsViewModel(val questId: Int) : ViewModel() {

    val disposables = F8.b_2()
    val statusLiveData = StateLiveData<RefreshTask>()
    val submitResult = StateLiveData<StateResult>()
    val questResult = StateLiveData<StateResult>()

    /**
     * The quest starts loading as soon as the ViewModel is created.
     */
    init {
        loadQuest()
    }

    /**
     * Runs when the owning screen is finished for good, per the androidx ViewModel lifecycle.
     */
    override fun onCleared() {
        disposables.d()
    }

    fun loadQuest() {
        // Set before the request starts, so the screen shows its loading view until a callback
        // replaces it.
        questResult.j(StateResult.ofLoading(null))
        val apiService = ApiService.getInstance()
        val keyValues = arrayOf<Any>("questId", questId)
        val queryParams = TreeMap<String, Any>(NaturalOrderComparator())
        val key = keyValues[0]
        // The key is the literal "questId", so this check never fails here.
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        queryParams[key] = keyValues[1]
        // The id is sent to the query as a String, for example 42 becomes "42".
        val questIdParam = queryParams["questId"].toString()
        val imageSizes = IntegerList()
        imageSizes.add(33)
        imageSizes.add(34)
        imageSizes.add(26)
        imageSizes.add(27)
        val query = QuestDetailsQuery(questIdParam, app.graphql.F_2(imageSizes), app.graphql.F_2(true))
        val questRequest = P1.o_2.b(apiService.apolloClient().B(query).F())
            .flatMap(FlatMapFunction(19, ScopedInvoker(apiService, 29)))
            .flatMap(FlatMapFunction(20, ResultMapper(4)))
        // QuestErrorHandler kind 2 handles the loaded quest and kind 3 handles the failure.
        val disposable = questRequest
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
            .subscribe(
                RxCallbackAdapter(14, QuestErrorHandler(this, 2)),
                RxCallbackAdapter(15, QuestErrorHandler(this, 3))
            )
        disposables.c(disposable)
    }

    fun submitPhoto(photoId: Int, topicId: Int?, status: String?, licensed: Boolean) {
        // -1 means there is no photo; returning before LOADING leaves the status untouched.
        if (photoId == -1) return
        statusLiveData.j(RefreshTask.LOADING)
        val keyValues = arrayOf<Any>("questId", questId, "photoId", photoId)
        val queryParams = TreeMap<String, Any>(NaturalOrderComparator())
        // keyValues holds key, value pairs, so its length must stay even or index + 1 goes out of
        // range.
        for (index in 0 until keyValues.size step 2) {
            val key = keyValues[index]
            val paramValue = keyValues[index + 1]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            queryParams[key] = paramValue
        }

        // A null or -1 topic leaves questTopicId out of the request.
        if (topicId != null && topicId != -1)
            queryParams["questTopicId"] = topicId

        val apiService = ApiService.getInstance()
        val disposable = apiService.joinQuest(queryParams)
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
            .subscribe(
                RxCallbackAdapter(12, QuestSubmitObserver(this, licensed, status)),
                RxCallbackAdapter(13, QuestErrorHandler(this, 1))
            )
        disposables.c(disposable)
    }
}
