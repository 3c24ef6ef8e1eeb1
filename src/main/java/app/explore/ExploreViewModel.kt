package app.explore

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.diskcache.FeedStore
import app.feed.images.IntegerList
import app.graphql.Present
import app.graphql.operations.ApiClient
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.graphql.type.CampaignPositionEnum
import com.ixnoto.core.graphql.type.CategorySortType
import com.ixnoto.core.graphql.type.ExploreSettingTypeEnum
import com.ixnoto.core.graphql.type.QuestFeedFilter
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

class ExploreViewModel : ViewModel() {

    val disposables = CompositeDisposable()
    val trendingGalleries = MutableLiveData<StateResult<List<Gallery>>>()
    val featuredUsers = MutableLiveData<StateResult<List<User>>>()
    val galleries = MutableLiveData<StateResult<List<Gallery>>>()
    val stories = MutableLiveData<StateResult<List<Story>>>()
    val moodGalleries = MutableLiveData<StateResult<List<MoodGallery>>>()
    val users = MutableLiveData<StateResult<List<User>>>()
    val editorsPicks = MutableLiveData<StateResult<List<Photo>>>()
    val curatedItems = MutableLiveData<StateResult<List<Gallery?>>>()
    val suggestedUsers = MutableLiveData<StateResult<List<User>>>()
    val exploreSettings = MutableLiveData<StateResult<List<Editorial>>>()
    val campaigns = MutableLiveData<StateResult<List<OnlineCampaign?>>>()
    val quests = MutableLiveData<StateResult<String>>()
    val photos = MutableLiveData<StateResult<List<Photo>>>()
    /**
     * These caches are MutableLiveDataSource, not MutableLiveData. Each feed writes only to its
     * own source, so the feeds never overwrite one another.
     */
    val freshPhotosCache = MutableLiveDataSource<StateResult<List<Photo>>>()
    val popularPhotosCache = MutableLiveDataSource<StateResult<List<Photo>>>()
    val upcomingPhotosCache = MutableLiveDataSource<StateResult<List<Photo>>>()
    val winningPhotosCache = MutableLiveDataSource<StateResult<List<Photo>>>()
    val rankedPhotosCache = MutableLiveDataSource<StateResult<List<Photo>>>()
    /**
     * This holds the same FeedStore instance that onCleared fetches again with getInstance. The
     * version filters ask it whether a section is stale.
     */
    val tracker = FeedStore.getInstance()
    /**
     * These flags are only declared here and never changed in this class.
     */
    var isRefreshing: Boolean = false
    var isLoadingMore: Boolean = false
    /**
     * Each handler gets a different integer so that one class can serve all five item kinds. The
     * handler keeps a reference to this ViewModel, so it must be unregistered in onCleared.
     */
    val userListener = ItemUpdateHandler(this, 3)
    val galleryListener = ItemUpdateHandler(this, 0)
    val storyListener = ItemUpdateHandler(this, 2)
    val moodGalleryListener = ItemUpdateHandler(this, 1)
    val photoListener = ItemUpdateHandler(this, 4)

    /**
     * Only the editors and explore sections load on construction. The other sections wait until
     * their load method is called.
     */
    init {
        loadMainContent()
    }

    /**
     * Cancel the Disposables if the explore is destroyed and unregister the [FeedStore] listeners
     */
    override fun onCleared() {
        // The streams are disposed before listeners are removed, so no pending result can write to
        // the LiveData during teardown.
        disposables.clear()

        // Listeners were registered per item, so each stored gallery and its user are unregistered
        // one by one. A null value or null data skips this whole step.
        galleries.value
                ?.data
                ?.forEach { gallery ->
                    if (gallery != null) FeedStore.getInstance().removeListener(galleryListener, ItemCursor(gallery))
                    gallery.user?.let {
                        FeedStore.getInstance().removeListener(userListener, ItemCursor(it))
                    }
                }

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

        // Photos are handled like galleries: the photo listener and the owner's user listener are
        // both removed.
        photos.value
                ?.data
                ?.forEach { photo ->
                    if (photo != null) FeedStore.getInstance().removeListener(photoListener, ItemCursor(photo))
                    photo.user?.let {
                        FeedStore.getInstance().removeListener(userListener, ItemCursor(it))
                    }
                }
    }

    fun loadHomeSections() {
        // getVersionNumbers is a blocking call, so it is wrapped in fromCallable and run on the io
        // scheduler, not the main thread.
        val homeSections = Observable.fromCallable {
            ApiClient.getInstance()
                    .getVersionNumbers()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { versionNumbers ->
                    Observable.fromIterable(versionNumbers.homeSectionsVersionNumbers?.versions.orEmpty())
                            .filter { version ->
                                tracker.doesItemNeedUpdate(version)
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ version ->
                    when (version?.id) {
                        // Each section that needs an update starts its own load. Ids not listed
                        // here fall through the when and load nothing.
                        VersionNumbers.HomeSectionsVersion.IMPORTANT_EXPLORE_PHOTOS -> loadFeatured()
                        VersionNumbers.HomeSectionsVersion.TODAYS_FEATUREABLE_QUALITY_PHOTOS -> loadRankedByPulse()
                        VersionNumbers.HomeSectionsVersion.FRESH_AND_QUALITY -> loadFreshPhotos()
                        VersionNumbers.HomeSectionsVersion.POPULAR_PULSE -> loadPopularPhotos()
                        VersionNumbers.HomeSectionsVersion.EDITORS_PAGE -> loadEditorsPage()
                        VersionNumbers.HomeSectionsVersion.WINNING -> loadWinningPhotos()
                        VersionNumbers.HomeSectionsVersion.SUGGESTED_GALLERIES -> loadCurated()
                        VersionNumbers.HomeSectionsVersion.UPGOMING -> loadUpcomingPhotos()
                        VersionNumbers.HomeSectionsVersion.QUESTS -> loadQuests()
                    }
                }, { error ->
                    photos.value = StateResult.error(error = error)
                })
        // Adding to the composite ties this chain to onCleared, which disposes it when the
        // ViewModel goes away.
        disposables.add(homeSections)
    }

    fun loadMainContent() {
        // The two flags ask the server for only the editors and explore version entries. Only
        // versions that the tracker reports as stale go on to be loaded.
        val main = Observable.fromCallable {
            ApiClient.getInstance()
                    .getVersionNumbers(mapOf(Pair("editors_page", true), Pair("explore_page", true)))
                    .versionNumbers
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { versionNumbers ->
                    Observable.fromIterable(versionNumbers.exploreVersionNumbers?.versions.orEmpty())
                            .filter { version ->
                                tracker.doesItemNeedUpdate(version)
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ version ->
                    when (version?.id) {
                        VersionNumbers.ExploreVersion.EDITORS_PAGE -> loadEditorsPage()
                        VersionNumbers.ExploreVersion.EXPLORE_PAGE -> loadExplorePage()
                    }
                }, { error ->
                    editorsPicks.value = StateResult.error(error = error)
                    // The version request serves both the editors page and the explore page, so
                    // its failure is reported on both of these LiveData. The loads they trigger
                    // write to other LiveData.
                    curatedItems.value = StateResult.error(error = error)
                })

        disposables.add(main)
    }

    fun loadTrending() {
        val load = Observable.fromCallable {
            ApiClient.getInstance()
                    .getVersionNumbers(mapOf(Pair("trending_galleries", true), Pair("trending_users", true)))
                    .versionNumbers
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { versionNumbers ->
                    Observable.fromIterable(versionNumbers.trendingVersionNumbers?.versions.orEmpty())
                            .filter { version ->
                                tracker.doesItemNeedUpdate(version)
                            }
                            .flatMap { version ->
                                return@flatMap when (version?.id) {
                                    // Each version that needs an update maps to its own fetch on
                                    // the io scheduler, so the users and galleries requests can
                                    // run at once and arrive in either order. Unknown ids emit a
                                    // placeholder that the subscriber's List check drops.
                                    VersionNumbers.TrendingVersion.USERS -> {
                                        Observable.fromCallable { ApiClient.getInstance().getTrendingUsers() }.subscribeOn(Schedulers.io())
                                    }
                                    VersionNumbers.TrendingVersion.GALLERIES -> {
                                        Observable.fromCallable { ApiClient.getInstance().getTrendingGalleries() }.subscribeOn(Schedulers.io())
                                    }
                                    else -> Observable.just(Any())
                                }
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is List<*> -> {
                            // The list's element type is erased at runtime, so the first element
                            // decides which LiveData gets it. An empty list matches neither branch
                            // and leaves both values unchanged.
                            if (result.firstOrNull() is User) {
                                featuredUsers.value = StateResult.success(data = result.filterIsInstance<User>())
                            } else if (result.firstOrNull() is Gallery) {
                                trendingGalleries.value = StateResult.success(data = result.filterIsInstance<Gallery>())
                            }
                        }
                    }
                }, { error ->
                    featuredUsers.value = StateResult.error(error = error)
                    // One stream serves both sections, so a failure in either request ends the
                    // whole chain and both sections show the error, even one that had already
                    // loaded.
                    trendingGalleries.value = StateResult.error(error = error)
                })

        disposables.add(load)
    }

    fun loadMoodGalleries() {
        val load = Observable.fromCallable {
            ApiClient.getInstance()
                    .getVersionNumbers(mapOf(Pair("available_gallery_types", true)))
                    .versionNumbers
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { versionNumbers ->
                    Observable.fromIterable(versionNumbers.moodGalleryVersions?.versions.orEmpty())
                            .filter { version ->
                                tracker.doesItemNeedUpdate(version)
                            }
                            .flatMap { version ->
                                return@flatMap when (version?.id) {
                                    // Only this version id triggers a network fetch. Any other id
                                    // yields an empty object, not an error.
                                    VersionNumbers.MoodGalleryVersion.AVAILABLE_GALLERY_TYPES -> {
                                        Observable.fromCallable { ApiClient.getInstance().getAvailableMoodGalleries() }.subscribeOn(Schedulers.io())
                                    }
                                    else -> Observable.just(Any())
                                }
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is List<*> -> {
                            // Only MoodGallery elements are kept from the response. A non-list
                            // placeholder from an unknown version id changes nothing.
                            moodGalleries.value = StateResult.success(data = result.filterIsInstance<MoodGallery>())
                        }
                    }
                }, { error ->
                    moodGalleries.value = StateResult.error(error = error)
                })

        disposables.add(load)
    }

    fun loadCurated() {
        val load = Observable.fromCallable {
            ApiClient.getInstance()
                    .getVersionNumbers(mapOf(Pair("popular_galleries", true), Pair("highest_rated_galleries", true)))
                    .versionNumbers
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { versionNumbers ->
                    Observable.fromIterable(versionNumbers.curatedVersionNumbers?.versions.orEmpty())
                            .filter { version ->
                                tracker.doesItemNeedUpdate(version)
                            }
                            .flatMap { version ->
                                return@flatMap when (version?.id) {
                                    VersionNumbers.CuratedVersion.POPULAR -> {
                                        Observable.fromCallable { ApiClient.getInstance().getPopularGalleries() }.subscribeOn(Schedulers.io())
                                    }
                                    VersionNumbers.CuratedVersion.HIGHEST_RATED -> {
                                        Observable.fromCallable { ApiClient.getInstance().getHighestRatedGalleries() }.subscribeOn(Schedulers.io())
                                    }
                                    else -> Observable.just(Any())
                                }
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    when (result) {
                        is List<*> -> {
                            // The popular and highest-rated results each replace curatedItems when
                            // they arrive, so whichever finishes last is what remains shown.
                            curatedItems.value = StateResult.success(data = result.filterIsInstance<Gallery>())
                        }
                    }
                }, { error ->
                    curatedItems.value = StateResult.error(error = error)
                })

        disposables.add(load)
    }

    fun loadQuests() {
        // Parameters are kept in a TreeMap with a natural-order comparator, so keys always come
        // out in the same order. Every loader here builds its parameters this way.
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["questFilter"] = QuestFeedFilter.ONGOING
        val load = ApiClient.getInstance().getQuests(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { quests.value = StateResult.loading() }
                .subscribe({ questList ->
                    val questItems = questList?.quests
                    // Only the first quest is published. A null or empty list sets nothing, so
                    // after the loading state the LiveData stays in loading.
                    if (!questItems.isNullOrEmpty()) {
                        quests.value = StateResult.success(data = questItems[0])
                    }
                }, { error ->
                    quests.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadCampaigns() {
        // The campaign ids are sent as given, and the server's list is published in full, null
        // entries included.
        val campaignIds = IntegerList()
        campaignIds.add(33)
        campaignIds.add(34)
        campaignIds.add(26)
        campaignIds.add(27)
        // Present wraps the id list so that it is sent as an explicit argument, not left out.
        val load = ApiClient.getInstance().onlineCampaignList(Present(campaignIds),
                CampaignPositionEnum.MOBILE_EXPLORE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { campaigns.value = StateResult.loading() }
                .subscribe({ campaignList ->
                    campaigns.value = StateResult.success(data = campaignList)
                }, { error ->
                    campaigns.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadEditorsPicks() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        // rpp sets the page size: 12 editors' photos here, 6 on the editors and explore pages, and
        // 24 for fresh photos.
        params["rpp"] = 12
        params["feature"] = "editors"
        val load = ApiClient.getInstance().getPhotos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { editorsPicks.value = StateResult.loading() }
                .subscribe({ photos ->
                    editorsPicks.value = StateResult.success(data = photos.photos)
                }, { error ->
                    editorsPicks.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadExploreSettings() {
        // Unlike the other loaders, this one publishes no loading state, so the LiveData keeps its
        // last value until the result arrives.
        val load = ApiClient.getInstance().exploreSettings(ExploreSettingTypeEnum.App)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settings ->
                    exploreSettings.value = StateResult.success(data = settings)
                }, { error ->
                    exploreSettings.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    /**
     * The loading, success and error states all go to galleries, which onCleared later walks to
     * remove gallery listeners.
     */
    fun loadEditorsPage() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["editors"] = true
        params["rpp"] = 6
        val load = ApiClient.getInstance().getEditorsPage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { galleries.value = StateResult.loading() }
                .subscribe({ response ->
                    galleries.value = StateResult.success(data = response.galleries)
                }, { error ->
                    galleries.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    /**
     * The explore page response feeds users, which onCleared walks to remove user listeners.
     */
    fun loadExplorePage() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 6
        params["explorePage"] = true
        val load = ApiClient.getInstance().getExplorePage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { users.value = StateResult.loading() }
                .subscribe({ response ->
                    users.value = StateResult.success(data = response.users)
                }, { error ->
                    users.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadFreshPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 24
        params["feature"] = "fresh"
        params["quality"] = true
        val load = ApiClient.getInstance().getPhotos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { freshPhotosCache.value = StateResult.loading() }
                .subscribe({ photos ->
                    freshPhotosCache.value = StateResult.success(data = photos.photos)
                }, { error ->
                    freshPhotosCache.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    /**
     * The request takes an empty parameter map, yet it shares moodGalleries with
     * loadMoodGalleries, so whichever finishes last wins.
     */
    fun loadDefaultFeed() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        val load = ApiClient.getInstance().getDefaultFeed(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { moodGalleries.value = StateResult.loading() }
                .subscribe({ response ->
                    moodGalleries.value = StateResult.success(data = response.moodGalleries)
                }, { error ->
                    moodGalleries.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    /**
     * Featured content is published to stories, not to a photo list.
     */
    fun loadFeatured() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["feature"] = true
        val load = ApiClient.getInstance().getFeatured(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { stories.value = StateResult.loading() }
                .subscribe({ response ->
                    stories.value = StateResult.success(data = response.stories)
                }, { error ->
                    stories.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadPopularPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 12
        params["feature"] = "popular"
        val load = ApiClient.getInstance().getPhotos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { popularPhotosCache.value = StateResult.loading() }
                .subscribe({ photos ->
                    popularPhotosCache.value = StateResult.success(data = photos.photos)
                }, { error ->
                    popularPhotosCache.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadWinningPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 6
        params["feature"] = "winning_photos"
        // The attributes value is passed through as the string "2", not as a number.
        params["attributes"] = "2"
        val load = ApiClient.getInstance().getPhotos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { winningPhotosCache.value = StateResult.loading() }
                .subscribe({ photos ->
                    winningPhotosCache.value = StateResult.success(data = photos.photos)
                }, { error ->
                    winningPhotosCache.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadRankedByPulse() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        // isViewAll together with the rank-by-pulse sort fills rankedPhotosCache from
        // getCuratedItems, not from getPhotos.
        params["isViewAll"] = true
        params["sortType"] = CategorySortType.RANK_BY_PULSE
        val load = ApiClient.getInstance().getCuratedItems(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { rankedPhotosCache.value = StateResult.loading() }
                .subscribe({ response ->
                    rankedPhotosCache.value = StateResult.success(data = response.photos)
                }, { error ->
                    rankedPhotosCache.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }

    fun loadUpcomingPhotos() {
        val params = TreeMap<String, Any>(NaturalOrderComparator())
        params["rpp"] = 12
        params["feature"] = "upcoming"
        val load = ApiClient.getInstance().getPhotos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { upcomingPhotosCache.value = StateResult.loading() }
                .subscribe({ photos ->
                    upcomingPhotosCache.value = StateResult.success(data = photos.photos)
                }, { error ->
                    upcomingPhotosCache.value = StateResult.error(error = error)
                })
        disposables.add(load)
    }
}
