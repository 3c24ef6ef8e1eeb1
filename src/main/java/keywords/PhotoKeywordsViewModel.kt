package keywords

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.graphql.operations.ResultMapper
import app.graphql.operations.ResultMapper2
import app.graphql.operations.ResultMapperAlt
import app.graphql.operations.ScopedInvoker
import app.graphql.operations.SuggestKeywordsQuery
import app.logout.Function1Adapter
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import mainthread.MainThreadScheduler
import reactive.DisposableBag
import rxutil.RxUtils
import schedulers.BackgroundSchedulers
import java.util.TreeMap

/**
 * Starts one keyword-suggestion query when it is created and publishes loading, success or error
 * through results.
 */
class PhotoKeywordsViewModel(
    val allowEdit: Boolean,
    photoId: Int?,
    keywords: ArrayList<Keyword?>?
) : ViewModel() {

    private val disposables = DisposableBag()
    val results: StateLiveData<StateResult<Any?>>
    val selectedKeywords: ArrayList<Keyword?> = ArrayList<Keyword?>()

    override fun onCleared() {
        // Disposing the bag stops the pending query, so no callback writes to results after the
        // view model is cleared.
        disposables.dispose()
    }

    init {
        results = StateLiveData()
        if (keywords != null) {
            // Keywords passed in seed the selection; null leaves it empty.
            selectedKeywords.addAll(keywords)
        }

        val apiClient = ApiClient.instance
        val currentUser = User.currentUser
        val params = arrayOf<Any?>(
            "photoId",
            photoId,
            "userId",
            currentUser?.id
        )
        // Params come as key/value pairs
        val queryParams = TreeMap<String, Any?>(NaturalOrderComparator())
        // Keys sit at even indices with their value right after; an odd-length array would read
        // past the end.
        for (i in params.indices step 2) {
            val key = params[i]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            queryParams[key] = params[i + 1]
        }
        // toString turns a null photo id or a missing user into the text "null".
        val query = SuggestKeywordsQuery(queryParams["photoId"].toString(), queryParams["userId"].toString())

            // The query runs on the io scheduler and results arrive on the main thread. Loading is
            // posted on subscribe, before any result.
            val disposable = RxUtils.wrap(apiClient.getApolloClient()
                .query(query)
                .toFlow()).flatMap(ResultMapper2(29, ScopedInvoker(apiClient, 18)))
                .flatMap(ResultMapperAlt(1, ResultMapper(24)))
                .subscribeOn(BackgroundSchedulers.io)
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(Function1Adapter(29, ViewModelCallback(this, 0)))
                .subscribe(ConsumerWrapper(0, ViewModelCallback(this, 1)), ConsumerWrapper(1, ViewModelCallback(this, 2)))
            // Kept in the bag so onCleared can cancel it.
            disposables.add(disposable)
    }
}
