/*
 * Keeps paging state in [response], meaning the next page number and whether more pages exist, and
 * lets subclasses produce one page at a time. loadMore reads nextPage and runs loadPage on an IO
 * thread. On the main thread it advances nextPage, stores hasMore and posts the page. A failure
 * posts to [error] and leaves nextPage as it was, so the next call retries the same page. refresh
 * cancels the pending request and resets to page 1 before loading.
 */
package lists

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixnoto.core.rest.QueryMap
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The pages of a list that is requested by path and parameters (a PagedListFragment's list): page 1
 * on [refresh], the next one on [loadMore], each handed out through [pages] ([latestPage] the last).
 * A subclass loads one page of its [response] in [loadPage].
 */
abstract class PagedListViewModel<T>(response: PagedResponse?, searchPath: String?) : ViewModel() {

    /** One loaded page: its items, its number and the total count of the list. */
    class Page<T>(@JvmField val items: List<T>, @JvmField val page: Int, @JvmField val totalCount: Int, @JvmField val hasMore: Boolean)

    /** Where the pages come from (path and parameters) and how far they were loaded. */
    class PagedResponse(@JvmField var path: String, @JvmField var params: QueryMap) {
        /**
         * Pages are numbered from 1, so the first request asks for page 1.
         */
        @JvmField var nextPage = 1
        /**
         * Taken from each loaded page. Once it is false, loadMore returns without a request.
         */
        @JvmField var hasMore = true
    }

    /** A search list starts with the search path and no parameters until its query gives them. */
    val response: PagedResponse = response ?: PagedResponse(searchPath ?: "", QueryMap())

    val pages = MutableLiveData<Page<T>>()

    /** The last load's failure (null after a page came in). */
    val error = MutableLiveData<Throwable?>()

    val latestPage: Page<T>?
        get() = pages.value

    /**
     * Blocks a second request while one is running. Only this class sets it.
     */
    var loading = false
        private set

    private val disposables = CompositeDisposable()

    protected abstract fun loadPage(response: PagedResponse, page: Int): Observable<Page<T>>

    /** Loads the list again from its first page. */
    fun refresh() {
        // clear cancels the running request but keeps the container usable, unlike dispose, so a
        // late result for the old position never posts.
        disposables.clear()
        // Reset here because the cancelled request will never clear it.
        loading = false
        response.nextPage = 1
        response.hasMore = true
        loadMore()
    }

    /** Loads the next page, unless one is loading or the last one came in. */
    fun loadMore() {
        if (loading || !response.hasMore) return
        loading = true
        // Captured now so that the result advances from the page that was requested. For example,
        // a result for page 3 sets nextPage to 4.
        val page = response.nextPage
        disposables.add(loadPage(response, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                loading = false
                response.nextPage = page + 1
                response.hasMore = result.hasMore
                // The error is cleared before the page is posted, so a page observer never sees a
                // stale failure.
                error.value = null
                pages.value = result
            }, { throwable ->
                loading = false
                error.value = throwable
            }))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
