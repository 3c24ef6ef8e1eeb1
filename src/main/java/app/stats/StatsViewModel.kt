/*
 * A ViewModel that loads the stats screen's sections for the selected statsWindow. Each loader
 * first posts a loading StateResult to its LiveData. It then runs its query on the IO scheduler
 * and hands the result or the error to consumers on the main thread. Every subscription goes into
 * disposables, and onCleared disposes them. refresh, called from init, detaches the mediator's
 * sources, starts all the section loads and then tracks five result LiveData again. sortOrder
 * chooses which ranking query loadCategory runs, and reload reruns only that query.
 */
package app.stats

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient as ApiService
import app.stats.StatsFlatMap as FlatMapAdapter
import app.graphql.operations.FollowersChartQuery
import app.graphql.operations.GraphQlResultMapper
import app.graphql.operations.PhotoChartQuery
import app.rx.ResponseCheck as ResponseTransformer
import app.stats.StatsFlatMap as ResultFlatMapAdapter
import app.graphql.operations.ResultTransform
import app.graphql.operations.TopRankedGearQuery
import app.graphql.operations.TopRankedPhotosQuery
import app.core.LiveDataObserver
import app.core.ResponseTransformerHelper
import app.diskcache.Identifiable
import app.feed.images.IntegerList
import app.galleries.ui.PagedResultObserver
import app.stats.ChartResultConsumer as ChartListener
import app.viewer.callbacks.MediatorData
import app.viewer.callbacks.ResultLiveData
import com.ixnoto.core.graphql.type.MyPhotosSort
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.graphql.type.TopGearType
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.upload.FunctionAdapter3
import com.apollographql.apollo3.api.Optional.Present as PresentValue
import app.rx.RxUtils as CallObservables
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap
import kotlin.random.Random

class StatsViewModel : ViewModel() {
    /**
     * onCleared unregisters whichever of these loaders is non-null; nothing in this class assigns
     * them.
     */
    var summaryRequest: PhotoFeedLoader? = null
    var chartRequest: PhotoFeedLoader? = null
    var gearRequest: PhotoFeedLoader? = null

    val summaryData = ResultLiveData<StateResult<Any?>>()
    val photoTypeData = ResultLiveData<StateResult<Any?>>()
    val engagementData = ResultLiveData<StateResult<StatsChartSets>>()
    val sourceData = ResultLiveData<StateResult<StatsChartSets>>()
    val totalViewsData = ResultLiveData<StateResult<StatsChartSets>>()
    val pulseData = ResultLiveData<StateResult<Any?>>()
    val reviewsData = ResultLiveData<StateResult<Any?>>()
    val cameraData = ResultLiveData<StateResult<Any?>>()
    /**
     * These four lists receive shuffled tip lists in init and are not changed again here.
     */
    val locationData = ResultLiveData<List<Any?>>()
    val tagData = ResultLiveData<List<Any?>>()
    val categoryData = ResultLiveData<List<Any?>>()
    val licenseData = ResultLiveData<List<Any?>>()
    val exposureData = ResultLiveData<Int>()
    val downloadData = ResultLiveData<StateResult<Any?>>()
    val shareData = ResultLiveData<Int>()

    val resultCache = LiveDataObserver()
    /**
     * refresh empties and refills this mediator's tracked sources and resets its counter.
     */
    val mediator = MediatorData<StateResult<*>>()

    /**
     * Every query reads this window when it starts, so a changed window takes effect only on the
     * next refresh or load.
     */
    var statsWindow: StatsWindow = StatsWindow.LAST_SEVEN_DAYS
    /**
     * Holds either a MyPhotosSort or a TopGearType, and loadCategory picks its query by which one
     * it is.
     */
    var sortOrder: Any? = MyPhotosSort.LIKE_COUNT_DESC

    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * init must stay below the field declarations: Kotlin runs initializers in text order, and
     * refresh uses the LiveData, mediator and disposables.
     */
    init {
        this.refresh()

        // Each tip list is shuffled once per ViewModel, so the order stays the same across
        // configuration changes that keep the ViewModel.
        this.locationData.value = StatsTips.uploadTips.shuffled(Random)
        this.tagData.value = StatsTips.blogTips.shuffled(Random)
        this.categoryData.value = StatsTips.ambassadorTips.shuffled(Random)
        this.licenseData.value = StatsTips.portraitTips.shuffled(Random)
    }

    companion object {
        // Builds a cursor-paged loader keyed by the url and the aggregation id
        @JvmStatic
        fun createLoader(url: String, liveData: ResultLiveData<*>, aggregationId: String, isSource: Boolean?): PhotoFeedLoader {
            // The parameters are kept sorted with NaturalOrderComparator. isSource is added only
            // when it is non-null, so a null value leaves the key out instead of sending null.
            val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
            queryMap["aggregationId"] = aggregationId
            if (isSource != null) {
                queryMap["isSource"] = isSource
            }
            val tracker = PagedResultObserver(2, liveData)
            // The loader key joins url and aggregationId. For example, "a/" with "7" gives "a/7",
            // so loaders for different aggregations do not share a key.
            val key = url + aggregationId
            val loader = PhotoFeedLoader().apply {
                this.url = url
                request = QueryMap().apply { params.putAll(queryMap) }
                resolvedUrl = key
                // The loader starts as a first load with no cursor and nothing in flight, and it
                // pages by the endCursor field.
                isFirstLoad = true
                this.tracker = tracker
                cursor = null
                sortKey = "endCursor"
                cacheKey = "endCursor"
                loading = false
            }
            return loader
        }

        /** The carousel loaders' name for [createLoader]. */
        @JvmStatic
        fun buildRequest(url: String, liveData: ResultLiveData<*>, aggregationId: String, isSource: Boolean?): PhotoFeedLoader =
            createLoader(url, liveData, aggregationId, isSource)
    }

    override fun onCleared() {
        // Disposing first stops pending Rx results from writing to the LiveData after the
        // ViewModel is cleared.
        this.disposables.dispose()
        summaryRequest?.unregisterListener()
        chartRequest?.unregisterListener()
        gearRequest?.unregisterListener()
    }

    /**
     * The followers chart fills totalViewsData, which is also what isTotalViewsEmpty reads.
     */
    fun loadFollowersChart() {
        val liveData = totalViewsData
        val resource = StateResult.loading<StatsChartSets>(null)
        liveData.value = resource

        val api = ApiService.getInstance()
        val query = FollowersChartQuery(statsWindow)
        val subscription = CallObservables.from(api.graphQlClient().query(query).toFlow())
            .flatMap(FlatMapAdapter(14, ResponseTransformer(api, 25)))
            .flatMap(FlatMapAdapter(15, GraphQlResultMapper(2)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FunctionAdapter3(24, AiDataResultWrapper(this, 0)),
                FunctionAdapter3(25, AiDataResultWrapper(this, 1))
            )
        disposables.add(subscription)
    }

    /**
     * Returns true only when data sets exist and their totals add up to zero. For example, totals
     * [0, 0] give true and [0, 3] give false. A missing result, extra or data set list gives
     * false, so a section that is still loading does not count as empty.
     */
    fun isEngagementEmpty(): Boolean {
        val result = engagementData.value
        val data = result?.extra
        val dataSets = data?.dataSets
        if (dataSets != null) {
            val sum = dataSets.map { it.total }.sum()
            return sum == 0
        }
        return false
    }

    /**
     * Applies the same zero-sum rule as isEngagementEmpty to totalViewsData.
     */
    fun isTotalViewsEmpty(): Boolean {
        val result = totalViewsData.value
        val data = result?.extra
        val dataSets = data?.dataSets
        return if (dataSets != null) {
            val sum = dataSets.map { it.total }.sum()
            sum == 0
        } else {
            false
        }
    }

    /**
     * Applies the same zero-sum rule to sourceData, which comes from loadChart with the SOURCE
     * type.
     */
    fun isSourceEmpty(): Boolean {
        val result = sourceData.value
        val data = result?.extra
        val dataSets = data?.dataSets
        return if (dataSets != null) {
            val sum = dataSets.map { it.total }.sum()
            sum == 0
        } else {
            false
        }
    }

    fun refresh() {
        // Detach every tracked source before the sections are loaded again
        for (source in mediator.trackedSources) {
            mediator.removeSource(source)
        }
        // The counter goes back to 0 together with the detached sources, before any new results
        // arrive.
        mediator.counter.set(0)
        summaryData.value = StateResult.loading(null)

        val api = ApiService.getInstance()
        // The summary request uses the current statsWindow, and its success and error both go to
        // AiDataResultWrapper variants on this ViewModel.
        val subscription = api.loadStats(statsWindow)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FunctionAdapter2(0, AiDataResultWrapper(this, 3)),
                FunctionAdapter3(23, AiDataResultWrapper(this, 4))
            )
        disposables.add(subscription)

        // The engagement and source charts share loadChart and differ only in their LiveData and
        // StatsType.
        loadCategory()
        val engagementType = StatsType.ENGAGEMENT
        loadChart(engagementData, engagementType)
        val sourceType = StatsType.SOURCE
        loadChart(sourceData, sourceType)
        loadFollowersChart()

        // Sources are tracked again only after each load has set its LiveData to loading.
        mediator.trackSource(summaryData)
        mediator.trackSource(photoTypeData)
        mediator.trackSource(engagementData)
        mediator.trackSource(sourceData)
        mediator.trackSource(totalViewsData)
    }

    fun loadChart(liveData: ResultLiveData<StateResult<StatsChartSets>>, type: StatsType) {
        val resource = StateResult.loading<StatsChartSets>(null)
        liveData.value = resource

        val api = ApiService.getInstance()
        // Only the SOURCE type sets isSource. Every other StatsType runs the chart query with
        // isSource false.
        val isSource = type == StatsType.SOURCE
        val query = PhotoChartQuery(statsWindow, isSource)
        val subscription = CallObservables.from(api.graphQlClient().query(query).toFlow())
            .flatMap(FlatMapAdapter(1, ResponseTransformer(api, 18)))
            .flatMap(FlatMapAdapter(2, ResponseTransformerHelper(27)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FunctionAdapter3(26, ChartListener(liveData, 0)),
                FunctionAdapter3(27, ChartListener(liveData, 1))
            )
        disposables.add(subscription)
    }

    fun loadCategory() {
        val liveData = photoTypeData
        val resource = StateResult.loading<Any?>(null)
        liveData.value = resource

        var observable: Observable<out Any>? = null

        val gearType = sortOrder
        if (gearType is MyPhotosSort) {
            val api = ApiService.getInstance()
            // The photo ranking query always gets this fixed four-value list. It is wrapped as a
            // present Optional, so the value is sent and not omitted.
            val imageTypes = IntegerList().apply {
                add(33)
                add(34)
                add(26)
                add(27)
            }
            val query = TopRankedPhotosQuery(statsWindow, sortOrder as MyPhotosSort, PresentValue(imageTypes))
            observable = CallObservables.from(api.graphQlClient().query(query).toFlow())
                .flatMap(ResultFlatMapAdapter(1, ResultTransform(api, 4)))
                .flatMap(ResultFlatMapAdapter(2, GraphQlResultMapper(11)))
        } else if (gearType is TopGearType) {
            val api = ApiService.getInstance()
            val query = TopRankedGearQuery(statsWindow, sortOrder as TopGearType)
            observable = CallObservables.from(api.graphQlClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(29, ResultTransform(api, 3)))
                .flatMap(ResultFlatMapAdapter(0, GraphQlResultMapper(10)))
        }

        // If sortOrder is neither sort type, nothing is queried and photoTypeData keeps the
        // loading state set above.
        if (observable == null) return

        val subscription = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FunctionAdapter3(28, ChartSetConsumer(this)),
                FunctionAdapter3(29, AiDataResultWrapper(this, 2))
            )
        disposables.add(subscription)
    }

    // The ranking chips' names (com.ixnoto.viewer.stats.ChipSelectionHelper): the sort of the top ranked list and its load.
    var sortType: Any?
        get() = sortOrder
        set(value) {
            // Setting sortType only stores the value; the ranking list changes only after reload
            // or refresh.
            sortOrder = value
        }

    /**
     * reload reruns only the top ranked list; the summary and charts keep their current data.
     */
    fun reload() = loadCategory()
}
