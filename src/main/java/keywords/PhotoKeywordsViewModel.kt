package keywords

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.graphql.operations.SuggestKeywordsQuery
import app.rx.RxUtils
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Starts one keyword-suggestion query when it is created and publishes loading, success or error
 * through results.
 */
class PhotoKeywordsViewModel(
    val allowEdit: Boolean,
    photoId: Int?,
    keywords: ArrayList<Keyword?>?
) : ViewModel() {

    private val disposables = CompositeDisposable()
    val results: StateLiveData<StateResult<Any?>> = StateLiveData()
    val selectedKeywords: ArrayList<Keyword?> = ArrayList<Keyword?>()

    override fun onCleared() {
        // Disposing stops the pending query, so no callback writes to results after the view
        // model is cleared.
        disposables.dispose()
    }

    init {
        if (keywords != null) {
            // Keywords passed in seed the selection; null leaves it empty.
            selectedKeywords.addAll(keywords)
        }
        // toString turns a null photo id or a missing user into the text "null".
        val query = SuggestKeywordsQuery(photoId.toString(), User.getCurrentUser()?.getId().toString())
        // The query runs on the io scheduler and results arrive on the main thread. Loading is
        // posted on subscribe, before any result; success carries the suggested keywords.
        val disposable = RxUtils.toObservable(ApiClient.getInstance().apolloClient().query(query).toFlow())
            .map { response ->
                response.data?.photoKeywords.orEmpty().filterNotNull()
                    .map { Keyword(it.keyword.keyword, KeywordSource.AI_SUGGESTED) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { results.value = StateResult.loading(null) }
            .subscribe({ keywords -> results.value = StateResult.success<Any?>(keywords) },
                { error -> results.value = StateResult.error(error) })
        // Kept so onCleared can cancel it.
        disposables.add(disposable)
    }
}
