/*
 * Holds the explore screen's sections as observable StateResult lists and loads them with RxJava.
 * Each section's update method first reads a cache entry through fromCache. Network requests go
 * through load, or through load2 for calls that return an RxJava 2 Observable. Both run their work
 * on the io scheduler and hand results on the main thread to the numbered handler objects, which
 * receive this ViewModel. Every subscription joins one CompositeDisposable. onCleared disposes it,
 * then removes the FeedStore listeners for the items held in five of the lists.
 */
package app.explore

import app.viewer.callbacks.MutableLiveData
import androidx.lifecycle.ViewModel
import app.diskcache.FeedStore
import app.feed.images.IntegerList
import com.apollographql.apollo3.api.Optional.Present
import app.graphql.operations.ApiClient
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.graphql.type.CampaignPositionEnum
import com.ixnoto.core.graphql.type.CategorySortType
import com.ixnoto.core.graphql.type.ExploreSettingTypeEnum
import com.ixnoto.core.graphql.type.QuestFeedFilter
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.ExploreCampaignBanner
import com.ixnoto.core.models.ExploreSection
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

/**
 * Construction starts the first load right away, so the section lists and listeners below must
 * exist before init runs; the declaration order guarantees this.
 */
class ExploreViewModel : ViewModel() {

    /**
     * fromCache, load and load2 add every subscription here. clear() in onCleared disposes them
     * all, so pending requests stop calling the handlers.
     */
    val disposables = CompositeDisposable()
    /**
     * Each value is a StateResult around a mutable list. onCleared reads the data of galleries,
     * users, stories, moodGalleries and photos to decide which listeners to remove, so whatever
     * those five hold last is what gets unregistered.
     */
    val trendingGalleries = MutableLiveData<StateResult<MutableList<ExploreSection>>>()
    val featuredUsers = MutableLiveData<StateResult<MutableList<OnboardingCategory>>>()
    val galleries = MutableLiveData<StateResult<MutableList<Gallery>>>()
    val stories = MutableLiveData<StateResult<MutableList<Story>>>()
    val moodGalleries = MutableLiveData<StateResult<MutableList<MoodGallery>>>()
    val users = MutableLiveData<StateResult<MutableList<User>>>()
    val editorsPicks = MutableLiveData<StateResult<MutableList<Photo>>>()
    val curatedItems = MutableLiveData<StateResult<MutableList<Photo>>>()
    val suggestedUsers = MutableLiveData<StateResult<MutableList<Photo>>>()
    val exploreSettings = MutableLiveData<StateResult<MutableList<Photo>>>()
    val campaigns = MutableLiveData<StateResult<MutableList<ExploreCampaignBanner>>>()
    val quests = MutableLiveData<StateResult<MutableList<Quest>>>()
    val photos = MutableLiveData<StateResult<MutableList<Photo>>>()
    /**
     * The items that changed in the offline store ([ItemUpdateHandler]), one source per kind:
     * user, gallery, story, mood gallery and photo.
     */
    val freshPhotosCache = MutableLiveDataSource<User>()
    val popularPhotosCache = MutableLiveDataSource<Gallery>()
    val upcomingPhotosCache = MutableLiveDataSource<Story>()
    val winningPhotosCache = MutableLiveDataSource<MoodGallery>()
    val rankedPhotosCache = MutableLiveDataSource<Photo>()

    // The sections under the names that the section handlers and the screen's callbacks use.
    val upcomingPhotos get() = curatedItems
    /**
     * These getters return the same instances as the fields, so a write through an alias changes
     * the original. Several aliases share one field: popularPhotos and popularPhotosState both
     * return exploreSettings, freshPhotos and freshPhotosState return suggestedUsers, and
     * questPhotos and questWinningPhotosState return photos.
     */
    val freshPhotos get() = suggestedUsers
    val popularPhotos get() = exploreSettings
    val categories get() = featuredUsers
    val questPhotos get() = photos
    val featuredGalleriesState get() = galleries
    val featuredPhotoStoriesState get() = stories
    val featuredUsersState get() = users
    val editorsChoiceState get() = editorsPicks
    val popularPhotosState get() = exploreSettings
    val freshPhotosState get() = suggestedUsers
    val questWinningPhotosState get() = photos
    /**
     * This holds the same FeedStore instance that onCleared fetches again with getInstance. The
     * sections' cached copies are read from it.
     */
    val tracker = FeedStore.getInstance()
    /**
     * isRefreshing is set while a pull to refresh reloads the sections.
     */
    var isRefreshing: Boolean = false
    var isLoadingMore: Boolean = false

    /** Whether the offline banner shows (the sections failed to load), and whether that was tracked. */
    var showOfflineView: Boolean = false
    var offlineViewTracked: Boolean = false
    /**
     * Each listener is a val, so it is one object for the ViewModel's whole life, and onCleared
     * passes these same objects to removeListener. Each gets this ViewModel and its own number
     * from 0 to 4.
     */
    val userListener = ItemUpdateHandler(this, 3)
    val galleryListener = ItemUpdateHandler(this, 0)
    val storyListener = ItemUpdateHandler(this, 2)
    val moodGalleryListener = ItemUpdateHandler(this, 1)
    val photoListener = ItemUpdateHandler(this, 4)

    /**
     * Only the list of sections loads on construction. The sections wait until their update
     * method is called.
     */
    init {
        // This runs after every property above is initialised, so disposables exists by the time
        // fromCache adds to it.
        loadMainContent()
    }

    /**
     * Cancel the Disposables if the explore is destroyed and unregister the [FeedStore] listeners
     */
    override fun onCleared() {
        // Disposing comes first, so no handler can replace a list while the loops below walk it.
        disposables.clear()

        // A null value, null data or null entry is skipped. Galleries also unregister the
        // gallery's user, using userListener.
        galleries.value
                ?.data
                ?.forEach { gallery ->
                    if (gallery == null) return@forEach
                    FeedStore.getInstance().removeListener(galleryListener, ItemCursor(gallery))
                    gallery.user?.let {
                        FeedStore.getInstance().removeListener(userListener, ItemCursor(it))
                    }
                }

        // Users need only their own listener removed, because nothing nested is unregistered for
        // them.
        users.value
                ?.data
                ?.forEach { user ->
                    if (user == null) return@forEach
                    FeedStore.getInstance().removeListener(userListener, ItemCursor(user))
                }

        stories.value
                ?.data
                ?.forEach { story ->
                    if (story == null) return@forEach
                    FeedStore.getInstance().removeListener(storyListener, ItemCursor(story))
                }

        moodGalleries.value
                ?.data
                ?.forEach { moodGallery ->
                    if (moodGallery == null) return@forEach
                    FeedStore.getInstance().removeListener(moodGalleryListener, ItemCursor(moodGallery))
                }

        // Photos unregister both the photo and, if present, its user, the same pattern used for
        // galleries.
        photos.value
                ?.data
                ?.forEach { photo ->
                    if (photo == null) return@forEach
                    FeedStore.getInstance().removeListener(photoListener, ItemCursor(photo))
                    photo.user?.let {
                        FeedStore.getInstance().removeListener(userListener, ItemCursor(it))
                    }
                }
    }

    /**
     * The explore sections, from the offline cache first, then from the server.
     */
    fun loadMainContent() {
        // Cache index 12 sits just past the indexes 0 to 11 used by the section update methods, so
        // the section list has its own cache entry.
        fromCache(12, ExploreResultHandler3(this, 8), ExploreResultHandler3(this, 9), ExploreResultHandler3(this, 10))
    }

    /**
     * Reloads the sections; their views then reload their own content.
     */
    fun refresh() {
        // Unlike loadMainContent, a refresh skips the cache and asks the server for the explore
        // settings directly. isRefreshing stays true here, because nothing shown resets it.
        isRefreshing = true
        loadExploreSettings()
    }

    /** The offline banner's button: tries again. */
    fun onActionClick() = refresh()

    // Each section shows what the offline cache holds, then loads from the server (the cache
    // handlers go on to the section's load when the cache is empty or the device is online).
    fun updateTopCategories() = fromCache(0, ExploreResultHandler2(this, 8), ExploreResultHandler2(this, 17), ExploreResultHandler2(this, 27))

    /**
     * Every update method passes fromCache a distinct index from 0 to 11 and three new handlers,
     * in the order check, publish, fallback.
     */
    fun updateFeaturedPhotographers() = fromCache(1, ExploreResultHandler2(this, 2), ExploreResultHandler2(this, 6), ExploreResultHandler2(this, 7))

    fun updateQuestWinningPhotos() = fromCache(2, ExploreResultHandler2(this, 9), ExploreResultHandler2(this, 10), ExploreResultHandler2(this, 11))

    fun updateFeaturedGalleries() = fromCache(3, ExploreResultHandler2(this, 12), ExploreResultHandler2(this, 13), ExploreResultHandler2(this, 14))

    fun updateEditorsChoicePhotos() = fromCache(4, ExploreResultHandler2(this, 15), ExploreResultHandler2(this, 16), ExploreResultHandler2(this, 18))

    fun updateMoodGalleries() = fromCache(5, ExploreResultHandler2(this, 19), ExploreResultHandler2(this, 20), ExploreResultHandler2(this, 21))

    fun updateFreshPhotos() = fromCache(6, ExploreResultHandler2(this, 22), ExploreResultHandler2(this, 23), ExploreResultHandler2(this, 24))

    fun updatePopularPhotos() = fromCache(7, ExploreResultHandler2(this, 25), ExploreResultHandler2(this, 26), ExploreResultHandler2(this, 28))

    fun updateQuests() = fromCache(8, ExploreResultHandler2(this, 29), ExploreResultHandler3(this, 0), ExploreResultHandler3(this, 1))

    fun updateBanner() = fromCache(9, ExploreResultHandler3(this, 2), ExploreResultHandler3(this, 3), ExploreResultHandler3(this, 4))

    fun updateFeaturedStories() = fromCache(10, ExploreResultHandler3(this, 5), ExploreResultHandler3(this, 6), ExploreResultHandler3(this, 7))

    fun updateUpcoming() = fromCache(11, ExploreResultHandler3(this, 11), ExploreResultHandler(this, 5), ExploreResultHandler(this, 16))

    /** The upcoming photos follow their cached copy. */
    fun loadNextSection() = loadUpcomingPhotos()

    /**
     * Reads the cache entry [index] ([ExploreEndpointCall]) off the main thread; [check] turns its
     * presence into the cached items or a "NoCache" error, which go to [publish] or [fallback].
     */
    private fun fromCache(index: Int, check: (Any?) -> Any?, publish: (Any?) -> Any?, fallback: (Any?) -> Any?) {
        // fromCallable catches anything the callable throws, including the NullPointerException
        // from !! when call() returns null, and turns it into an error that reaches fallback.
        // subscribeOn puts both the cache read and the check step on the io scheduler. observeOn
        // moves publish and fallback onto the main thread.
        disposables.add(Observable.fromCallable<Any> { ExploreEndpointCall(this, index).call()!! }
                .flatMap<Any>(RxFunctionAdapter(0, check))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxFunctionAdapter(1, publish), RxFunctionAdapter(2, fallback)))
    }

    /** Runs [call] on the io scheduler and hands its states to the section's handlers. */
    private fun load(call: Observable<*>, loading: ((Any?) -> Any?)?, success: (Any?) -> Any?, failure: (Any?) -> Any?) {
        // The loading handler is called with null when the chain is subscribed, on the calling
        // thread, before the io work starts. Callers that pass null for loading, like
        // loadCampaigns and loadExploreSettings, get no loading step.
        disposables.add(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { loading?.invoke(null) }
                .subscribe(RxFunctionAdapter(1, success), RxFunctionAdapter(2, failure)))
    }

    /** The same for the calls that still answer with an RxJava 2 Observable. */
    private fun load2(call: io.reactivex.Observable<*>, loading: ((Any?) -> Any?)?, success: (Any?) -> Any?, failure: (Any?) -> Any?) =
        load(Observable.fromPublisher(call.toFlowable(io.reactivex.BackpressureStrategy.BUFFER)), loading, success, failure)

    /**
     * rpp is set to 6 here. loadDefaultFeed uses the same request and the same three handlers with
     * empty params.
     */
    fun loadMoodGalleries() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 6
        load(ApiClient.getInstance().getExploreMoodGalleries(params), ExploreResultHandler2(this, 3), ExploreResultHandler2(this, 4), ExploreResultHandler2(this, 5))
    }

    /**
     * Only ongoing quests are requested, through the QuestFeedFilter enum.
     */
    fun loadQuests() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["questFilter"] = QuestFeedFilter.ONGOING
        load(ApiClient.getInstance().getQuests(params), ExploreResultHandler3(this, 12), ExploreResultHandler3(this, 13), ExploreResultHandler3(this, 14))
    }

    fun loadCampaigns() {
        // Four campaign ids are sent in this order.
        val campaignIds = IntegerList()
        campaignIds.add(33)
        campaignIds.add(34)
        campaignIds.add(26)
        campaignIds.add(27)
        // Wrapping the list in Optional.Present marks the argument as set for the GraphQL call. No
        // loading handler is passed.
        load2(ApiClient.getInstance().onlineCampaignList(Present(campaignIds), CampaignPositionEnum.MOBILE_EXPLORE),
                null, ExploreResultHandler2(this, 0), ExploreResultHandler2(this, 1))
    }

    fun loadEditorsPicks() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 12
        params["feature"] = "editors"
        load(ApiClient.getInstance().getPhotos(params), ExploreResultHandler(this, 1), ExploreResultHandler(this, 2), ExploreResultHandler(this, 3))
    }

    fun loadExploreSettings() {
        // Null settings are dropped before mapping. A missing code becomes -1 and a missing name
        // falls back to an empty string, so a setting with code null and name "Travel" becomes
        // ExploreSection(-1, "Travel").
        load2(ApiClient.getInstance().exploreSettings(ExploreSettingTypeEnum.App)
                .map { settings -> settings.filterNotNull().map { ExploreSection(it.code ?: -1, it.name.orEmpty()) } },
                null, ExploreResultHandler(this, 18), ExploreResultHandler(this, 19))
    }

    fun loadEditorsPage() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["editors"] = true
        params["rpp"] = 6
        // The failure path is an inline lambda, not a handler object. It writes StateResult.error
        // straight into galleries, the list onCleared later walks.
        load(ApiClient.getInstance().searchGalleries(params), ExploreResultHandler(this, 29), ExploreResultHandler3(this, 16),
                { error -> galleries.value = StateResult.error(error) })
    }

    fun loadExplorePage() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 6
        params["explorePage"] = true
        // The featured photographers request is limited to 6 results and flagged with explorePage
        // set to true.
        load(ApiClient.getInstance().getFeaturedPhotographers(params), ExploreResultHandler(this, 14), ExploreResultHandler(this, 15), ExploreResultHandler(this, 17))
    }

    fun loadFreshPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        // At 24 results per page, the fresh photos request asks for the most of any photo request
        // here. The quality flag is also set to true.
        params["rpp"] = 24
        params["feature"] = "fresh"
        params["quality"] = true
        load(ApiClient.getInstance().getPhotos(params), ExploreResultHandler(this, 8), ExploreResultHandler(this, 9), ExploreResultHandler(this, 10))
    }

    /**
     * The params map is left empty, so no rpp or other filter is sent with this request.
     */
    fun loadDefaultFeed() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        load(ApiClient.getInstance().getExploreMoodGalleries(params), ExploreResultHandler2(this, 3), ExploreResultHandler2(this, 4), ExploreResultHandler2(this, 5))
    }

    fun loadFeatured() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        // Here feature is the boolean true, while the photo requests set feature to a string.
        params["feature"] = true
        load(ApiClient.getInstance().getPhotoStories(params), ExploreResultHandler(this, 23), ExploreResultHandler(this, 24), ExploreResultHandler(this, 25))
    }

    fun loadPopularPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 12
        params["feature"] = "popular"
        // Popular photos use the same getPhotos call as editors' picks and upcoming photos, 12 per
        // page, but with their own three handlers.
        load(ApiClient.getInstance().getPhotos(params), ExploreResultHandler(this, 11), ExploreResultHandler(this, 12), ExploreResultHandler(this, 13))
    }

    fun loadWinningPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 6
        params["feature"] = "winning_photos"
        params["attributes"] = "2"
        // Winning photos are requested 6 at a time, with the attributes value passed as a string.
        load(ApiClient.getInstance().getPhotos(params), ExploreResultHandler(this, 26), ExploreResultHandler(this, 27), ExploreResultHandler(this, 28))
    }

    fun loadRankedByPulse() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        // isViewAll together with the rank-by-pulse sort loads the top categories, not photos.
        params["isViewAll"] = true
        params["sortType"] = CategorySortType.RANK_BY_PULSE
        // This goes through load2 because fetchCategories answers with an RxJava 2 Observable.
        // Unlike the other load2 callers, it passes a loading handler.
        load2(ApiClient.getInstance().fetchCategories(params), ExploreResultHandler(this, 20), ExploreResultHandler(this, 21), ExploreResultHandler(this, 22))
    }

    fun loadUpcomingPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 12
        params["feature"] = "upcoming"
        // loadNextSection calls this directly, so the upcoming photos are requested again, 12 per
        // page, with the same three handlers.
        load(ApiClient.getInstance().getPhotos(params), ExploreResultHandler(this, 4), ExploreResultHandler(this, 6), ExploreResultHandler(this, 7))
    }
}
