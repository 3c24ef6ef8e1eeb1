/*
 * Drives the activity screen. start builds a cursor-paged feed loader whose page events reach
 * statsLiveData through PageStates, then requests the seven-day stats. The stats ActivityItem or
 * failure lands in activityItemsLiveData through ActivitiesCallback. refresh reloads the feed and
 * starts a new activities query. activitiesSourceBinder is lateinit, so refresh must not run
 * before start, and onCleared releases both the stats subscription and the composite set.
 */
package activities

import app.graphql.operations.ApiClient
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.core.rest.StateResult
import app.core.LiveDataObserver
import app.viewer.callbacks.StateLiveData as ResultLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable as SubscriptionSet
import io.reactivex.rxjava3.disposables.Disposable as Subscription
import io.reactivex.rxjava3.schedulers.Schedulers as RxSchedulers
import paging.PagedDataObserver
import viewmodel.BaseViewModel

class ActivitiesViewModel : BaseViewModel() {

    lateinit var activitiesSourceBinder: PhotoFeedLoader
    /**
     * Kept outside disposables, so onCleared releases it separately; only the subscription from
     * the latest loadLastSevenDaysStats call is stored here.
     */
    var statsSubscription: Subscription? = null
    var hasPendingRefresh: Boolean = false
    /** Set while a further page loads (the scroll helper sets it, the page's arrival clears it). */
    var isLoadingMore: Boolean = false

    val activityItemsLiveData = ResultLiveData<StateResult<*>>()
    val statsLiveData = ResultLiveData<StateResult<*>>()

    val callbackHolder = LiveDataObserver()
    val disposables = SubscriptionSet()

    // region Lifecycle

    override fun onCleared() {
        RestUtils.disposeQuietly(statsSubscription)
        disposables.dispose()
    }

    // endregion

    override fun start() {

        // Cursor-paged source for the activity list
        activitiesSourceBinder = PhotoFeedLoader().apply {
            url = "/v2/activities"
            params = QueryMap()
            // The store key is built only from url and params; the cursor goes under "endCursor".
            resolvedUrl = PhotoFeedLoader.buildCacheKey("/v2/activities", params)
            isFirstLoad = false
            // PageStates is an inner class, so its callbacks write this view model's statsLiveData
            // and isLoadingMore directly.
            tracker = PageStates()
            cacheKey = "endCursor"
            itemFilter = null
            registerListener()
            loadAsync()
        }

        loadLastSevenDaysStats()
        subscribeActivityItems()
    }

    fun refresh() {
        // The loader reloads the feed, and subscribeActivityItems then adds another activities
        // query to disposables on each refresh.
        activitiesSourceBinder.refresh()
        subscribeActivityItems()
    }

    fun subscribeActivityItems() {

        val api = ApiClient.getInstance()
        // Both handlers ignore what they receive; the subscription is still added to disposables,
        // so onCleared cancels it.
        val callback: (Any?) -> Unit = {}
        val throwableCallback: (Throwable) -> Unit = {}

        api.activities()
            .subscribeOn(RxSchedulers.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                callback,
                throwableCallback
            )
            .let { disposables.add(it) }
    }

    fun loadLastSevenDaysStats() {

        // Loading is posted before the request starts, so observers see LOADING before the result
        // that ActivitiesCallback posts.
        activityItemsLiveData.update(StateResult.loading<ActivityItem>(null))

        val api = ApiClient.getInstance()
        // Type 0 handles the emitted ActivityItem and type 1 handles the error; both write
        // activityItemsLiveData.
        val callback = ActivitiesCallback(this, 0)
        val throwableCallback = ActivitiesCallback(this, 1)

        api.loadStats(StatsWindow.LAST_SEVEN_DAYS)
            .subscribeOn(RxSchedulers.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe(
                callback::invoke,
                throwableCallback::invoke
            ).run { statsSubscription = this }

    }

    /** The feed loader's page events as StateResults in statsLiveData (the activity list). */
    private inner class PageStates : PagedDataObserver() {
        /**
         * Loading and errors are posted whole, while refresh and append carry the page's items, so
         * the observer can replace or extend its list.
         */
        override fun onLoading() = statsLiveData.update(StateResult.loading<Any?>())

        override fun onError(throwable: Throwable?) = statsLiveData.update(StateResult.error<Any?>(throwable))

        override fun onComplete() {
            // Completion only clears isLoadingMore and posts no state.
            isLoadingMore = false
        }

        override fun onRefreshed(items: List<*>) {
            isLoadingMore = false
            statsLiveData.update(StateResult.success(items))
        }

        override fun onAppended(items: List<*>) {
            isLoadingMore = false
            statsLiveData.update(StateResult.appended(items))
        }
    }
}
