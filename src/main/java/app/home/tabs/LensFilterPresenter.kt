/*
 * Builds four reactive requests and folds their results into one state. Three of them ask the
 * service locator's fetchPhotoLikeStats for the current user's liked-photo aggregates by camera,
 * lens and category, and one runs the MyRecommendGalleriesQuery through Apollo. The lens and
 * category chains share the myLens and myCategory holders with the final SwitchCallback(2, ...)
 * combiner. The merged stream runs on the io scheduler and reports on the Android main thread to a
 * ConsumerSingleObserver built around this presenter. loadData runs at construction and again on
 * reset, and each subscription is kept in disposables until onCleared.
 */
package app.home.tabs

import androidx.lifecycle.ViewModel
import app.callback.SwitchCallback
import app.feed.images.IntegerList
import app.feed.images.PhotoCategoryMapper
import app.galleries.ui.RequestResultHandler
import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.operations.Function1Wrapper
import app.graphql.operations.GraphQlResultMapper2
import app.graphql.operations.MyRecommendGalleriesQuery
import app.licensing.RxFunctionAdapter
import app.rx.RxUtils
import di.ServiceLocator
import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.graphql.type.PhotoCategory
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.RestUtils
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import app.home.tabs.RxFunctionAdapter as PhotoCardListener
import app.home.tabs.PhotoQueryMapper as CallMarker
import app.home.tabs.AggregateResultHandler as FocusViewViewModel
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap
import kotlin.jvm.internal.Ref

class LensFilterPresenter : ViewModel() {

    /**
     * The one LiveData behind refreshTrigger and stateSubject; loadData writes
     * StateResult.ofState4(null) into it before subscribing.
     */
    val stateStore: StateLiveData<StateResult<*>> = StateLiveData()

    /**
     * Each loadData call adds one more observer here, so repeated resets accumulate observers
     * until onCleared clears them.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Only the size of this list is used below: four entries make the lens query's "top" value 5.
     */
    val categories: List<String> = listOf(
        "0",
        "-- mm f/--",
        "-",
        "--"
    )
    /**
     * Computed once at construction from PhotoCategory.UNCATEGORIZED and exposed unchanged as
     * excludedCategoryId.
     */
    val uncategorizedId: Int = PhotoCategoryMapper.idFromCategory(PhotoCategory.UNCATEGORIZED)

    /** The lenses whose photos are loaded already (SwitchCallback 1 fetches the first one not in it). */
    val loadedLenses = ArrayList<String?>()

    /** The state under the names that MostLikedFragment (refreshTrigger) and AggregateResultHandler read. */
    val refreshTrigger: StateLiveData<StateResult<*>> get() = stateStore
    val stateSubject: StateLiveData<StateResult<*>> get() = stateStore
    val excludedCategoryId: Int get() = uncategorizedId

    /** Loads the page again (its error state's retry). */
    fun reset() = loadData()

    /**
     * Starts the requests as soon as the ViewModel is created, before anything observes
     * stateStore.
     */
    init {
        this.loadData()
    }

    override fun onCleared() {
        // clear disposes every observer added by loadData, so pending requests stop delivering to
        // a cleared ViewModel.
        this.disposables.clear()
    }

    fun loadData() {
        // Load the current user's most liked camera, lenses and categories
        val cameraApi = ServiceLocator.getInstance()
        val cameraParams = arrayOf<Any?>(
            "likedBy", User.currentUser?.id,
            "aggregate", "camera",
            "top", "1"
        )
        // Each of the three stats queries is built the same way, in a TreeMap ordered by
        // NaturalOrderComparator.
        val cameraQuery = TreeMap<String, Any?>(NaturalOrderComparator())
        // Keys and values alternate; every key has to be a String
        for (i in 0 until 6 step 2) {
            val key = cameraParams[i]
            if (key !is String) {
                // A non-String key throws here synchronously, inside loadData and so inside init,
                // before any request is made.
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            // When User.currentUser is null, the "likedBy" value stored here is null.
            cameraQuery[key] = cameraParams[i + 1]
        }
        val thumbSplitSingle = cameraApi.fetchPhotoLikeStats(cameraQuery).map(
            RxFunctionAdapter(24, RequestResultHandler(11))
        ).flatMap(
            PhotoCardListener(26, RequestResultHandler(12))
        )

        // One holder object, starting as an empty string, passed to both SwitchCallback(1, ...)
        // and the final SwitchCallback(2, ...) so they see the same element.
        val myLens = Ref.ObjectRef<String>()
        myLens.element = ""
        val lensApi = ServiceLocator.getInstance()
        // Unlike the camera and category queries, which pass the Strings "1" and "2", "top" here
        // is an Int.
        val lensParams = arrayOf<Any?>(
            "likedBy", User.currentUser?.id,
            "aggregate", "lens",
            "top", this.categories.size + 1
        )
        val lensQuery = TreeMap<String, Any?>(NaturalOrderComparator())
        for (i in 0 until 6 step 2) {
            val key = lensParams[i]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            lensQuery[key] = lensParams[i + 1]
        }
        val myLensSingle = lensApi.fetchPhotoLikeStats(lensQuery).map(
            RxFunctionAdapter(27, RequestResultHandler(13))
        ).flatMap(
            PhotoCardListener(28, SwitchCallback(1, this, myLens))
        )

        // Shared the same way between CallMarker(myCategory, 0) and the final combiner, also
        // starting as an empty string.
        val myCategory = Ref.ObjectRef<Any?>()
        myCategory.element = ""
        val categoryApi = ServiceLocator.getInstance()
        val categoryParams = arrayOf<Any?>(
            "likedBy", User.currentUser?.id,
            "aggregate", "category",
            "top", "2"
        )
        val categoryQuery = TreeMap<String, Any?>(NaturalOrderComparator())
        for (i in 0 until 6 step 2) {
            val key = categoryParams[i]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            categoryQuery[key] = categoryParams[i + 1]
        }
        val myCategoryIdSingle = categoryApi.fetchPhotoLikeStats(categoryQuery).map(
            RxFunctionAdapter(
                29,
                FocusViewViewModel(
                    this,
                    1
                )
            )
        ).flatMap(
            PhotoCardListener(
                3,
                CallMarker(
                    myCategory,
                    0
                )
            )
        )

        // Load recommended galleries for a fixed set of category ids
        val galleriesApi = ServiceLocator.getInstance()
        val queryParams = LinkedHashMap<String, Any?>()
        val pageSize = Present(15)
        // queryParams was just created and is empty, so endCursor is null and cursor becomes
        // Absent.
        val endCursor = queryParams["endCursor"]?.toString()
        val cursor: Optional<String> = if (endCursor == null) Absent else Present(endCursor)
        // Holds the negation of RestUtils.isEnabled().
        val restFlag = Present(!RestUtils.isEnabled())
        val photoPageSize = Present(20)
        val categoryIds = IntegerList()
        categoryIds.add(33)
        categoryIds.add(34)
        categoryIds.add(26)
        categoryIds.add(27)
        val categoryFilter = Present(categoryIds)
        val query = MyRecommendGalleriesQuery(categoryFilter, pageSize, cursor, restFlag, photoPageSize)

        val recommendationSingle = RxUtils.toObservable(
            galleriesApi.apolloClient().query(query).toFlow()
        ).flatMap(
            Function1Wrapper(5, GraphQlResultMapper2(11))
        ).flatMap(
            PhotoCardListener(
                4,
                RequestResultHandler(14)
            )
        )

        // Set before subscription so the state is already in place while the four requests run.
        stateStore.update(StateResult.ofState4(null))

        val sources = ArrayList<Observable<*>>()
        sources.add(thumbSplitSingle)
        sources.add(myLensSingle)
        sources.add(myCategoryIdSingle)
        sources.add(recommendationSingle)

        // flatMap merges the four streams, so list order follows emission order rather than the
        // order of sources. toList emits once, after every source completes.
        val resultsSingle = Observable.fromIterable(sources).flatMap(
            PhotoCardListener(
                5,
                RequestResultHandler(15)
            )
        ).toList()
        val combiner = SwitchCallback(2, myCategory, myLens)
        // The !! turns a null combiner result into a NullPointerException, which reaches the
        // observer's error consumer. subscribeOn moves the subscriptions to the io scheduler;
        // observeOn delivers the results on the main thread.
        val combinedSingle = resultsSingle.map { combiner(it)!! }.subscribeOn(
            Schedulers.io()
        ).observeOn(
            AndroidSchedulers.mainThread()
        )
        // The first consumer, built with FocusViewViewModel(this, 2), takes the success value; the
        // second, built with FocusViewViewModel(this, 0), takes the error.
        val observer = ConsumerSingleObserver(
            RxFunctionAdapter(
                23,
                FocusViewViewModel(this, 2)
            ),
            RxFunctionAdapter(
                25,
                FocusViewViewModel(this, 0)
            )
        )
        combinedSingle.subscribe(observer)
        // Adding the observer lets onCleared dispose it.
        this.disposables.add(observer)
    }
}
