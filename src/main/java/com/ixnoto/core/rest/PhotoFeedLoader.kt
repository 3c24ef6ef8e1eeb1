/*
 * Loads paged feed data for one screen by choosing a loader from the route and turning the stored
 * query parameters into a request. A caller sets url and request, or restores them with create
 * from a RequestState, and then calls refresh or tryLoad. Both end in dispatchByRoute, which
 * disposes the previous subscription and stores the one the chosen loader returns. Most loaders
 * build an Apollo GraphQL query, convert its flow with RxUtils.toObservable and chain two flatMap
 * steps, while the rest pass the parameter map straight to an ApiService method. Paging state
 * lives in cursor, nextPage, cacheKey and inFlight, and resolvedUrl keys both the FeedStore
 * listener list and the offline rules in requiresPremium.
 */
package com.ixnoto.core.rest

import app.rx.RxStep as Function1Consumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.graphql.operations.ApiClient as ApiService
import app.graphql.operations.CommentListQuery
import app.graphql.operations.ExploreFeedQuery
import app.rx.RxStep as FlatMapAdapter
import app.rx.RxStep as FlatMapFunction
import app.graphql.operations.FollowedByUsersQuery
import app.graphql.operations.ForYouFeedQuery
import app.rx.RxStep as Function1Wrapper
import app.rx.RxStep as FunctionAdapter2
import app.graphql.operations.GalleryPhotosByTokenQuery
import app.graphql.operations.GalleryPhotosQuery
import app.graphql.operations.GetMoodGalleryPhotosBySlugQuery
import app.graphql.operations.GetUserBlockListQuery
import app.graphql.operations.GraphQlResultMapper2
import app.graphql.operations.HomeFeedQuery
import app.graphql.operations.MoodPhotosMapper
import app.graphql.operations.MyGalleriesQuery
import app.graphql.operations.MyGalleriesWithPhotosQuery
import app.graphql.operations.MyGalleryIdsOfPhotoQuery
import app.graphql.operations.MyNewNotificationsQuery
import app.graphql.operations.MyUnlicensedPhotosQuery
import app.graphql.operations.PageLikedFeaturedGalleriesQuery
import app.graphql.operations.PageLikedMoodGalleriesQuery
import app.graphql.operations.PageLikedPhotoStoriesQuery
import app.graphql.operations.PageRenviRioQuery
import app.graphql.operations.PhotoAwardsQuery
import app.graphql.operations.PhotoLikedByUsersQuery
import app.graphql.operations.ProfilePhotosQuery
import app.graphql.operations.QuestInspirationsQuery
import app.graphql.operations.QuestPhotosLibraryQuery
import app.graphql.operations.QuestShortlistQuery
import app.rx.ResponseCheck as ResponseMapper
import app.graphql.operations.GraphQlResultMapper2 as ResultExtractor
import app.rx.RxStep as ResultFunction
import app.graphql.operations.GraphQlResultMapper2 as ResultMapper
import app.graphql.operations.ResultMapper3
import app.rx.RxStep as ResultMapperAlt
import app.rx.RxStep as ResultMapperB
import app.graphql.operations.GraphQlResultMapper2 as ResultTransform
import app.rx.ResponseCheck as ResultTransformer
import app.rx.RxStep as RxFunction
import app.rx.ResponseCheck as ScopedInvoker
import app.rx.ResponseCheck as ScopedInvokerAlt
import app.rx.ResponseCheck as ScopedInvokerB
import app.graphql.operations.SearchUsersQuery
import app.graphql.operations.StatsFollowersCarouselQuery
import app.graphql.operations.StoryCommentListByIdQuery
import app.graphql.operations.StoryCommentListBySlugQuery
import app.graphql.operations.UserPhotosByUserIdQuery
import app.graphql.operations.UserPhotosByUserNameQuery
import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional.Present
import app.feed.images.IntegerList
import app.feed.images.NavigationHelper
import app.home.tabs.ItemListCallback
import app.rx.RxUtils
import paging.PagedDataObserver as ValueFormatter
import io.reactivex.rxjava3.disposables.Disposable
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.OfflineDataQuery
import app.core.UserSessionStore as AppEnvironment
import app.reactive.ResultStream as ErrorObservables
import app.rx.PairZipper as InsetsListener
import app.core.GraphQlResponseMapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.graphql.operations.ApiClient as ApiServiceProvider
import app.tasks.TaskDispatcher
import app.utils.parcel.ParcelUtils
import com.ixnoto.core.graphql.type.LikeFilterType
import com.ixnoto.core.graphql.type.LikeSearchFilter
import com.ixnoto.core.graphql.type.MyGalleriesSort
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.UserSort
import com.ixnoto.core.models.Membership
import android.text.TextUtils
import java.util.ArrayList
import java.util.Collections

class PhotoFeedLoader {
    var extras: Map<String, Any>? = null

    /**
     * Only carried through snapshot and create; no loader in this class reads it.
     */
    var sortKey: String? = null

    /**
     * Names the paging entry in request. tryLoad passes it with cursor to request.put, and refresh
     * removes the entry under it. While it is null, tryLoad never loads.
     */
    var cacheKey: String? = null

    /**
     * Route that dispatchByRoute compares against exact strings; a route that matches no branch
     * loads nothing. It must be set before any load, because dispatchByRoute reads it with !!.
     */
    var url: String? = null

    /**
     * Query parameters that every loader reads with !!, so this must be set before dispatchByRoute
     * runs. Casts such as privacy as PhotoPrivacy or includeAutoHide as Boolean throw when the key
     * is missing or holds another type.
     */
    var request: QueryMap? = null

    /**
     * Route plus parameters, as buildUrl forms them; create fills it in when a saved state lacks
     * it. It names the FeedStore listener list, and it is the string requiresPremium classifies,
     * which throws while this is null.
     */
    var resolvedUrl: String? = null

    /** The route, as the screens call [url]. */
    var endpoint: String?
        get() = url
        set(value) { url = value }

    /** The query parameters, as the screens call [request]. */
    var params: QueryMap?
        get() = request
        set(value) { request = value }

    /** The same parameters, as the comment list's spam toggle sets them before [reload]. */
    var queryMap: QueryMap?
        get() = request
        set(value) { request = value }

    /** Loads again from the first page with the current parameters ([refresh]). */
    fun reload() = refresh()

    /**
     * Read by hasMorePages and cleared by refresh. On a first load, hasMorePages sets it to
     * INITIAL_PAGE when it is still null.
     */
    var nextPage: Any? = null

    /**
     * Paging value that tryLoad writes into request before loading; tryLoad does nothing while it
     * is null. refresh sets it to INITIAL_PAGE on a first load and to null otherwise.
     */
    var cursor: Any? = null

    /**
     * Optional per-item transform used by applyFilter; while it is null, lists pass through
     * unchanged.
     */
    var itemFilter: Transformer? = null

    /** Set by the photo full screen: its pages show NSFW photos behind their own overlay, so the personalized feed keeps them. */
    var canShowAdultContent: Boolean = false

    /**
     * refresh sets this back to null; no other code in this class reads or writes it.
     */
    var lastError: Int? = null

    /**
     * Counts the retries made through retry, which stops once it reaches 3. Nothing in this class
     * resets it.
     */
    var retryCount: Int = 0

    /**
     * retry runs only while this is below 20; this class reads it but never changes it.
     */
    var attemptCount: Int = 0

    /**
     * Set by tryLoad just before it dispatches, so any tryLoad call made while it is true returns
     * at once. In this class only refresh clears it.
     */
    var inFlight: Boolean = false

    /**
     * Chooses how refresh and hasMorePages treat cursor and nextPage; snapshot and create keep it.
     */
    var isFirstLoad: Boolean = true

    var loading: Boolean = false

    var failed: Boolean = false

    var totalCount: Int = 0

    /**
     * The load that dispatchByRoute last started. Both dispatchByRoute (before it starts another)
     * and unregisterListener dispose it, so a new route load replaces the old one.
     */
    var subscription: Disposable? = null

    /**
     * Callback bound to this loader. registerListener registers it with eventBus under
     * resolvedUrl, and unregisterListener removes it.
     */
    val observer: ItemListCallback = ItemListCallback(1, this)

    /**
     * Must be assigned before tryLoad or refresh, which call onLoadMore, onRefresh or onError on
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tracker: ValueFormatter

    /**
     * Shared FeedStore from getInstance; the listener lists come from it, one per
     * OfflineDataQuery.
     */
    val eventBus: FeedStore = FeedStore.getInstance()

    /**
     * Every new loader calls RestManager.initialize() before any of its loads can run.
     */
    init {
        RestManager.initialize()
    }

    // Lazily creates the shared ApiService instance.
    private val ensureService: ApiService
        get() {
            // Double-checked lazy creation. The unlocked check skips the lock once an instance
            // exists. The second check inside the lock stops two threads that both saw null from
            // each creating an instance.
            if (ApiService.instance == null) {
                synchronized(ApiService::class.java) {
                    if (ApiService.instance == null) {
                        ApiService.instance = ApiService()
                    }
                }
            }
            // The !! holds on this path, because the block above assigns an instance whenever it
            // found none.
            return ApiService.instance!!
        }

    /**
     * Loads one page of MyUnlicensedPhotosQuery with PAGE_SIZE items. A missing endCursor is sent
     * as Absent, so the query goes out without a cursor; a stored endCursor is sent as Present to
     * continue after the last page.
     */
    fun loadLicensingLibrary(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        // Every IntegerList built in this class holds these same four values in this order, and
        // each is passed as a query argument.
        val numsList = IntegerList().apply {
            add(33)
            add(34)
            add(26)
            add(27)
        }
        val endCursor = queryParams["endCursor"]?.toString()

        // The Apollo flow becomes an Observable, and then two flatMap steps run in a fixed order.
        // The first gets a ResponseCheck built with apiService, and the second gets a mapper built
        // from a number alone; every GraphQL loader here follows this two-step shape.
        val observableLicense = RxUtils.toObservable(
            apiService.apolloClient().query(
                MyUnlicensedPhotosQuery(
                    Present(PAGE_SIZE),
                    if (endCursor == null) Absent else Present(endCursor),
                    Present(numsList),
                    Present(false)
                )
            ).toFlow()
        )
            .flatMap(FlatMapAdapter(28, ResultTransformer(apiService, 17)))
            .flatMap(FlatMapAdapter(29, GraphQlResponseMapper(26)))

        return subscribeTo(observableLicense)
    }

    /**
     * The work runs on the io scheduler and the results arrive on the Android main thread;
     * ResultConsumer mode 0 handles success and mode 1 handles errors.
     */
    fun subscribeTo(observable: Observable<*>): Disposable {
        // subscribeOn decides where the upstream starts, and observeOn moves only the later
        // signals. So both ResultConsumer instances run on the main thread, whichever thread the
        // source emits on.
        return observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(this, 0), ResultConsumer(this, 1))
    }

    /**
     * Loads the home feed. It asks for 20 items per page instead of PAGE_SIZE and uses the same
     * Absent-or-Present rule for endCursor as the other loaders.
     */
    fun loadPersonalizedFeed(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        // True only when neither canShowAdultContent nor the NSFW setting allows such photos.
        // Example: canShowAdultContent false and NSFW disabled gives true; either one set gives
        // false.
        val hideNsfw = !canShowAdultContent && !RestManager.isNsfwEnabled()
        val endCursor = queryParams["endCursor"]?.toString()

        return subscribeTo(
            RxUtils.toObservable(
                apiService.apolloClient().query(
                    HomeFeedQuery(
                        hideNsfw,
                        Present(20),
                        if (endCursor == null) Absent else Present(endCursor),
                        Present(
                            IntegerList().apply {
                                add(33)
                                add(34)
                                add(26)
                                add(27)
                            })
                    )
                ).toFlow()
            )
                .flatMap(FunctionAdapter2(3, ScopedInvokerB(apiService, 18)))
                .flatMap(FunctionAdapter2(4, GraphQlResultMapper2(27)))
        )
    }

    /**
     * Fetches one photo by the id parameter through ApiService.getPhoto. It subscribes on its own
     * instead of through subscribeTo, with ResultConsumer modes 5 and 6 in place of 0 and 1, and
     * keeps the same io and main thread split. The id must be an Int or absent, or the cast
     * throws.
     */
    fun loadPhoto(): Disposable {
        return ensureService
            .getPhoto(request!!.params["id"] as Int?)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResultConsumer(this, 5),
                ResultConsumer(this, 6)
            )
    }

    /**
     * Queries the awards of the userId parameter. Both page arguments come from the page
     * parameter: an Int becomes Present, and anything else becomes Absent. Example: page 2 sends
     * Present(2) in both positions, while a missing page sends Absent in both.
     */
    fun loadPhotoAwards(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val userId = queryParams["userId"].toString()
        val before = queryParams["page"] as? Int
        val beforePage = if (before == null) Absent else Present(before)
        val after = queryParams["page"] as? Int
        val afterPage = if (after != null) Present(after) else Absent

        return subscribeTo(
            RxUtils.toObservable(
                apiService.apolloClient().query(
                    PhotoAwardsQuery(beforePage, userId, afterPage)
                ).toFlow()
            )
                .flatMap(FlatMapAdapter(24, ResultTransformer(apiService, 15)))
                .flatMap(FlatMapAdapter(25, GraphQlResponseMapper(24)))
        )
    }

    /**
     * The whole parameter map goes to ApiService.getPhotoStories, and the observable it returns is
     * subscribed as it is.
     */
    fun loadPhotoStories(): Disposable {
        val apiService = ensureService

        return subscribeTo(apiService.getPhotoStories(request!!.params))
    }

    /**
     * The whole parameter map goes to ApiService.getPhotos, with no GraphQL steps in between.
     */
    fun loadPhotos(): Disposable {
        val apiService = ensureService

        return subscribeTo(apiService.getPhotos(request!!.params))
    }

    /**
     * Pages the profile's photos with PAGE_SIZE items and the shared size list.
     */
    fun loadProfilePhotos(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()

        // privacy must be a PhotoPrivacy: a missing or differently typed value makes the cast
        // throw before any request is sent. include_licensing falls back to false when it is
        // missing, but a non-Boolean value also throws.
        val query = ProfilePhotosQuery(
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor),
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            queryParams["privacy"] as PhotoPrivacy,
            (queryParams["include_licensing"] as Boolean?) ?: false
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(22, ResultTransformer(apiService, 14)))
                .flatMap(FlatMapAdapter(23, GraphQlResponseMapper(23)))
        )
    }

    /**
     * questId is sent through toString. inspirationGalleryId, like endCursor, becomes Absent when
     * it is missing, so it is sent only when the caller supplied it.
     */
    fun loadQuestInspirations(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()
        val inspirationGalleryId = queryParams["inspirationGalleryId"]?.toString()

        val query = QuestInspirationsQuery(
            queryParams["questId"].toString(),
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor),
            Present(false),
            if (inspirationGalleryId == null) Absent else Present(inspirationGalleryId)
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(6, ResultTransformer(apiService, 6)))
                .flatMap(FlatMapAdapter(7, GraphQlResponseMapper(16)))
        )
    }

    /**
     * Pages the quest photo library. As in loadProfilePhotos, privacy must be a PhotoPrivacy or
     * the cast throws.
     */
    fun loadQuestPhotosLibrary(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()

        val query = QuestPhotosLibraryQuery(
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor),
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            queryParams["privacy"] as PhotoPrivacy,
            queryParams["questId"].toString()
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FunctionAdapter2(20, ScopedInvokerB(apiService, 26)))
                .flatMap(Function1Consumer(22, ResultMapper3(5)))
        )
    }

    /**
     * Same shape as loadQuestInspirations, but the optional extra argument is questTopicId, which
     * is sent only when it is present.
     */
    fun loadQuestShortlist(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()
        val questTopicId = queryParams["questTopicId"]?.toString()

        val query = QuestShortlistQuery(
            queryParams["questId"].toString(),
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor),
            Present(false),
            if (questTopicId == null) Absent else Present(questTopicId)
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FunctionAdapter2(16, ScopedInvokerB(apiService, 24)))
                .flatMap(FunctionAdapter2(17, ResultMapper3(3)))
        )
    }

    /**
     * The parameters go straight to ApiService.getQuestsV2.
     */
    fun loadQuestsV2(): Disposable {
        val apiService = ensureService

        return subscribeTo(apiService.getQuestsV2(request!!.params))
    }

    /**
     * Serves the /photos/search/liked route through ApiService.searchRenviRio with the raw
     * parameters.
     */
    fun loadLikedPhotoSearch(): Disposable {
        val apiService = ensureService

        return subscribeTo(apiService.searchRenviRio(request!!.params))
    }

    /**
     * Galleries search goes straight to ApiService.searchGalleries with the parameters.
     */
    fun searchGalleries(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.searchGalleries(request!!.params)
        )
    }

    /**
     * Photo search goes straight to ApiService.searchPhotos; loadEquipmentPhotos makes the same
     * call.
     */
    fun searchPhotos(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.searchPhotos(request!!.params)
        )
    }

    /**
     * Searches users by the term parameter, sorted by UserSort.RELEVANCE with PAGE_SIZE per page.
     * endCursor continues the listing when it is present.
     */
    fun searchUsers(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()

        val query = SearchUsersQuery(
            queryParams["term"].toString(),
            Present(PAGE_SIZE),
            Present(UserSort.RELEVANCE),
            if (endCursor == null) Absent else Present(endCursor)
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapFunction(24, ResponseMapper(apiService, 13)))
                .flatMap(
                    RxFunction(5, ResultMapper(25))
                )
        )
    }

    /**
     * stats/source_carousel and stats/engagement_carousel both call getStatsCarousel the same way,
     * so any difference between them comes only from what the caller put in request.
     */
    fun loadSourceCarousel(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.getStatsCarousel(request!!.params)
        )
    }

    fun loadEngagementCarousel(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.getStatsCarousel(request!!.params)
        )
    }

    /**
     * A non-empty String slug selects the by-slug query; otherwise the story is looked up by
     * storyId. Example: a slug of "" or a non-String slug falls through to storyId. Each branch
     * has its own response check and mapper.
     */
    fun loadStoryComments(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val source = if (!TextUtils.isEmpty(queryParams["slug"] as? String)) {
            val endCursor = queryParams["endCursor"]?.toString()

            RxUtils.toObservable(
                apiService.apolloClient().query(
                    StoryCommentListBySlugQuery(
                        queryParams["slug"].toString(),
                        Present(PAGE_SIZE),
                        if (endCursor != null) Present(endCursor) else Absent
                    )).toFlow()
            )
                .flatMap(ResultFunction(11, ResultTransformer(apiService, 21)))
                .flatMap(ResultFunction(22, ResultMapper(4)))

        } else {
            val endCursor = queryParams["endCursor"]?.toString()

            RxUtils.toObservable(
                apiService.apolloClient().query(
                    StoryCommentListByIdQuery(
                        queryParams["storyId"].toString(),
                        Present(PAGE_SIZE),
                        if (endCursor != null) Present(endCursor) else Absent
                    )).toFlow()
            )
                .flatMap(ResultMapperB(7, ScopedInvokerAlt(apiService, 18)))
                .flatMap(ResultMapperB(18, GraphQlResultMapper2(1)))
        }

        return subscribeTo(source)
    }

    /**
     * sort falls back to MyGalleriesSort.POSITION_ASC when it is missing or not of that type;
     * endCursor pages as usual.
     */
    fun loadUserGalleriesWithPhotos(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()

        val query = MyGalleriesWithPhotosQuery(
            queryParams["userId"].toString(),
            queryParams["sort"] as? MyGalleriesSort ?: MyGalleriesSort.POSITION_ASC,
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor)
        )

        val source = RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
            .flatMap(FunctionAdapter2(14, ScopedInvokerB(apiService, 23)))
            .flatMap(FunctionAdapter2(15, ResultMapper3(2)))

        return subscribeTo(source)
    }

    /**
     * Pages the photos of the gallery named by galleryId.
     */
    fun loadUserGalleryItems(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val includeLicensing = queryParams["isCurrentUserGalleryOwner"] as? Boolean ?: false
        val galleryId = queryParams["galleryId"].toString()
        // hideNsfw is true when the viewer owns the gallery or the NSFW setting is off, and
        // showNude is its negation. Example: owner with NSFW enabled gives showNude false;
        // non-owner with NSFW enabled gives true.
        val hideNsfw = includeLicensing || !RestManager.isNsfwEnabled()
        val endCursor = queryParams["endCursor"]?.toString()

        val query = GalleryPhotosQuery(
            galleryId,
            pageSize = Present(PAGE_SIZE),
            photoImageSizes = Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            cursor = if (endCursor == null) Absent else Present(endCursor),
            showNude = !hideNsfw
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(9, ResultTransformer(apiService, 7)))
                .flatMap(FlatMapAdapter(10, GraphQlResponseMapper(17)))
        )
    }

    /**
     * Pages a user's photos, found by numeric userId or else by userName.
     */
    fun loadUserPhotos(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        // A userId that is not an Int, such as a String, reads as 0 here, so the lookup falls
        // through to userName.
        val userId = queryParams["userId"] as? Int ?: 0

        val userName = queryParams["userName"] as? String

        // A non-zero userId wins over userName. privacy defaults to PhotoPrivacy.PROFILE and
        // include_licensing to false, and the NSFW setting is passed as it stands.
        val source = if (userId != 0) {
            val endCursor = queryParams["endCursor"]?.toString()
            val query = UserPhotosByUserIdQuery(
                queryParams["userId"].toString(),
                Present(PAGE_SIZE),
                if (endCursor != null) Present(endCursor) else Absent,
                Present(
                    IntegerList().apply {
                        add(33)
                        add(34)
                        add(26)
                        add(27)
                    }),
                queryParams["privacy"] as? PhotoPrivacy
                    ?: PhotoPrivacy.PROFILE,
                RestManager.isNsfwEnabled(),
                (queryParams["include_licensing"] as Boolean?)
                    ?: false
            )
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(17, ResultTransformer(apiService, 12)))
                .flatMap(FlatMapAdapter(18, GraphQlResponseMapper(21)))
        } else if (userName == null || userName.isEmpty()) {
            // With neither a non-zero userId nor a non-empty userName, the error observable built
            // here is subscribed instead, and no query is sent.
            ErrorObservables.error("There are no userId or userName parameters")
        } else {
            val endCursor = queryParams["endCursor"]?.toString()
            val query = UserPhotosByUserNameQuery(
                queryParams["userName"].toString(),
                Present(PAGE_SIZE),
                if (endCursor != null) Present(endCursor) else Absent,
                Present(
                    IntegerList().apply {
                        add(33)
                        add(34)
                        add(26)
                        add(27)
                    }),
                queryParams["privacy"] as? PhotoPrivacy
                    ?: PhotoPrivacy.PROFILE,
                RestManager.isNsfwEnabled(),
                (queryParams["include_licensing"] as Boolean?)
                    ?: false
            )

            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapFunction(3, ResponseMapper(apiService, 1)))
                .flatMap(FlatMapFunction(14, ResultMapper(14)))
        }

        return subscribeTo(source)
    }

    /**
     * Uses the same visibility rule as loadUserGalleryItems, but names the gallery by galleryToken
     * instead of galleryId.
     */
    fun loadPrivateGalleryItems(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val includeLicensing = queryParams["isCurrentUserGalleryOwner"] as? Boolean ?: false
        val galleryToken = queryParams["galleryToken"].toString()
        val token = Present(galleryToken)
        val hideNsfw = includeLicensing || !RestManager.isNsfwEnabled()
        val endCursor = queryParams["endCursor"]?.toString()
        val query = GalleryPhotosByTokenQuery(
            token,
            !hideNsfw,
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor),
            Present(IntegerList().apply {
                add(33)
                add(34)
                add(26)
                add(27)
            }))

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FunctionAdapter2(1, ScopedInvokerB(apiService, 17)))
                .flatMap(FunctionAdapter2(2, GraphQlResultMapper2(26)))
        )
    }

    /**
     * Pages PhotoLikedByUsersQuery for the photo given by the id parameter, with PAGE_SIZE per
     * page.
     */
    fun loadPhotoVotes(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()
        val query = PhotoLikedByUsersQuery(
            queryParams["id"].toString(),
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor)
        )
        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(15, ResultTransformer(apiService, 11)))
                .flatMap(FlatMapAdapter(16, GraphQlResponseMapper(20)))
        )
    }

    /**
     * Adds observer to the FeedStore list for resolvedUrl; the contains check stops repeated calls
     * from adding it twice. While resolvedUrl is null, nothing is registered.
     */
    fun registerListener() {
        val obj = observer
        val obj2 = eventBus
        val str = resolvedUrl
        if (str != null) {
            val list = obj2.getListeners(OfflineDataQuery(str))
            if (!list.contains(obj)) {
                list.add(obj)
            }
        }
    }

    /**
     * Captures the eight fields that create reads back. itemFilter, canShowAdultContent, extras,
     * tracker, the counters and the flags are not saved.
     */
    fun snapshot(): RequestState {
        return RequestState(
            url,
            request,
            resolvedUrl,
            isFirstLoad,
            sortKey,
            cacheKey,
            nextPage,
            cursor
        )
    }

    /**
     * Removes observer from the list for resolvedUrl and disposes subscription. The dispose runs
     * even when resolvedUrl is null.
     */
    fun unregisterListener() {
        val obj = observer
        val eventStore = eventBus
        val str = resolvedUrl
        if (str != null) {
            // removeAll with a singleton drops every occurrence of observer, not only the first
            // one.
            eventStore.getListeners(OfflineDataQuery(str)).removeAll(Collections.singleton(obj))
        }
        RestManager.dispose(subscription)
    }

    /**
     * Without itemFilter, the same list instance is returned. With one, each item goes through
     * transform in order and null results are dropped. Example: three items where the second maps
     * to null give a new two-item list.
     */
    fun applyFilter(list: List<Identifiable>): List<Identifiable> {
        val transformer: Transformer? = this.itemFilter
        if (transformer != null) {
            val arrayList = ArrayList<Identifiable>(list.size)
            for (b in list) {
                val transform: Identifiable? = transformer.transform(b)
                if (transform != null) {
                    arrayList.add(transform)
                }
            }
            return arrayList
        }
        return list
    }

    /** Whether this feed is one that only members may keep offline (see [requiresPremium]). */
    fun isOffline(): Boolean = requiresPremium

    /** [requiresPremium] as the feed screens call it. */
    fun requiresPremium(): Boolean = requiresPremium

    /**
     * Decides from resolvedUrl whether this feed follows the offline mode setting. EDITORS and
     * /photos routes that contain editors do so for everyone. The other listed routes do so only
     * for users who are not free, and any other route gives false.
     */
    val requiresPremium: Boolean
        get() {
            val identifier = resolvedUrl!!

            val isFreeUser = Membership.isFreeUser()

            // matches needs the whole string to fit, and each pattern needs a ?, so
            // /user/galleries?userId=7 matches but a bare /user/galleries does not. A bare route
            // can still qualify through NavigationHelper.lazyHolder.
            val galleryOrAlbumRegex = Regex("/user/galleries\\?.*")
            val discoverGallerySearchRegex = Regex("/discover/galleries/search\\?.*")
            val privateGalleryItemsRegex = Regex("/user/private_galleries/items\\?.*")
            val userGalleriesRegex = Regex("/user/galleries/items\\?.*")
            val photosApiRegex = Regex("/photos\\?.*")

            return when {
                identifier == "EDITORS" -> AppEnvironment.getInstance().isOfflineModeEnabled()

                // When buildUrl formed resolvedUrl, these exact strings match only if the feed had
                // no parameters besides page and rpp, since any other parameter adds a query
                // string.
                identifier == "/personalized-feed" ||
                        identifier == "FRESH" ||
                        identifier == "/for_you_feed" ||
                        identifier == "POPULAR" ||
                        identifier == "UPCOMING" -> if (isFreeUser) false else AppEnvironment.getInstance()
                    .isOfflineModeEnabled()

                identifier.matches(galleryOrAlbumRegex) ||
                        identifier.matches(discoverGallerySearchRegex) ||
                        identifier.matches(privateGalleryItemsRegex) ||
                        identifier.matches(userGalleriesRegex) ||
                        NavigationHelper.lazyHolder.value.contains(identifier) -> if (isFreeUser) false else AppEnvironment.getInstance()
                    .isOfflineModeEnabled()

                // Example: /photos?feature=editors matches and contains editors, so it follows the
                // offline setting even for a free user; /photos?feature=fresh falls to false.
                identifier.matches(photosApiRegex) && identifier.contains("editors") -> AppEnvironment.getInstance()
                    .isOfflineModeEnabled()

                else -> false
            }
        }

    /**
     * On a first load, a null nextPage is first set to INITIAL_PAGE, so this getter changes state.
     * It then returns true only while nextPage is 1; for example, nextPage 3 gives false. After
     * the first load it returns true only when nextPage is null. A non-Int nextPage on a first
     * load makes the cast throw.
     */
    val hasMorePages: Boolean
        get() {
            if (isFirstLoad) {
                if (nextPage == null) {
                    nextPage = INITIAL_PAGE
                }
                val i = nextPage as Int
                return i == INITIAL_PAGE
            }
            return nextPage == null
        }

    /**
     * The callable's !! turns a null result into an error, which fromCallable passes down as
     * onError, so it reaches ResultConsumer mode 4 on the main thread. The Disposable from
     * subscribe is not stored in subscription, so dispatchByRoute and unregisterListener never
     * dispose this chain.
     */
    fun loadAsync() {
        val scheduler = Schedulers.io()
        // The callable and the flatMap run on the io scheduler; only the final results switch to the
        // main thread.
        Observable.fromCallable { TaskDispatcher(1, this).call()!! }
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .flatMap(ResultConsumer(this, 2))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResultConsumer(this, 3),
                ResultConsumer(this, 4)
            )
    }

    fun dispatchByRoute() {
        // Disposing first stops the previous route's response from reaching the consumers. If url
        // then matches no branch, subscription still refers to the disposed chain.
        RestManager.dispose(subscription)

        // Matching is exact and case-sensitive: the stats routes have no leading slash, and every
        // other route has one.
        when (url!!) {
            "/personalized-feed" -> subscription = loadPersonalizedFeed()
            "/v2/activities/liked" -> subscription = loadLikedActivities()
            "/v2/activities" -> subscription = loadActivities()
            "/liked/photo_stories" -> subscription = loadLikedPhotoStories()
            "/for_you_feed" -> subscription = loadForYouFeed()
            "/liked/featured_galleries" -> subscription = loadLikedFeaturedGalleries()
            "/liked/mood_galleries" -> subscription = loadLikedMoodGalleries()
            "/photo" -> subscription = loadPhoto()
            "/photos" -> subscription = loadPhotos()
            "/photo/comments" -> subscription = loadPhotoComments()
            "/photos/votes" -> subscription = loadPhotoVotes()
            "/quest_photos_library" -> subscription = loadQuestPhotosLibrary()
            "/quests/inspirations" -> subscription = loadQuestInspirations()
            "/quests/shortlist" -> subscription = loadQuestShortlist()
            "/questsv2" -> subscription = loadQuestsV2()
            "/photo_stories" -> subscription = loadPhotoStories()
            "/explore/mood_galleries" -> subscription = loadExploreMoodGalleries()
            "/mood/photos" -> subscription = loadMoodPhotos()
            "/quests" -> subscription = subscribeTo(ensureService.getQuests(request!!.params))
            "/users/followers" -> subscription = loadFollowers()
            "/users/friends" -> subscription = loadFriends()
            "/photos/search" -> subscription = searchPhotos()
            "/photos/search/liked" -> subscription = loadLikedPhotoSearch()
            "/discover/galleries/search" -> subscription = searchGalleries()
            "/users/search" -> subscription = searchUsers()
            "/user/photos" -> subscription = loadUserPhotos()
            "/profile/photos" -> subscription = loadProfilePhotos()
            "/user/galleries" -> {
                // photoIds must be an IntArray or absent; any other type makes this cast throw.
                val photoIds = request!!.params["photoIds"] as IntArray?

                val apiService = ApiServiceProvider.getInstance()
                // This branch builds its MyGalleriesQuery inline. It uses the same default sort as
                // loadUserGalleriesWithPhotos but sends no size list.
                val queryParams = request!!.params
                val endCursor = queryParams["endCursor"]?.toString()

                val obsUserGalleries =
                    RxUtils.toObservable(
                        apiService.apolloClient().query(
                            MyGalleriesQuery(
                                queryParams["userId"].toString(),
                                queryParams["sort"] as? MyGalleriesSort
                                    ?: MyGalleriesSort.POSITION_ASC,
                                Present(PAGE_SIZE),
                                if (endCursor == null) Absent else Present(endCursor)
                            )
                        ).toFlow()
                    )
                        .flatMap(FlatMapFunction(10, ResponseMapper(apiService, 8)))
                        .flatMap(FlatMapFunction(11, ResultMapper(16)))

                // When photoIds has entries, the page of galleries is paired with the galleries
                // that already hold those photos. zipWith emits only after both streams emit, and
                // an error in either one ends the whole load.
                val source = if (photoIds != null && photoIds.isNotEmpty()) {
                    val idsService = ApiServiceProvider.getInstance()
                    val requestedIds = request!!.params["photoIds"] as? IntArray

                    // Example: photoIds [12, 40] becomes ["12", "40"] for
                    // MyGalleryIdsOfPhotoQuery.
                    val ids = requestedIds?.map { it.toString() } ?: arrayListOf()

                    val obsGalleryIdsOfPhoto =
                        RxUtils.toObservable(
                            idsService.apolloClient().query(MyGalleryIdsOfPhotoQuery(ArrayList(ids))).toFlow()
                        )
                            .flatMap(ResultFunction(12, ResultTransformer(idsService, 24)))
                            .flatMap(ResultFunction(13, ResultMapper(2)))

                    obsUserGalleries.zipWith(
                        obsGalleryIdsOfPhoto,
                        InsetsListener(15),
                    )
                } else {
                    // With null or empty photoIds, only the galleries stream is used.
                    obsUserGalleries
                }

                subscription = subscribeTo(source)
            }

            "/user/private_galleries/items" -> subscription = loadPrivateGalleryItems()
            "stats/followers_carousel" -> subscription = loadFollowersCarousel()
            "/discover/explore" -> subscription = loadExplore()
            "/licensing/add_from_library" -> subscription = loadLicensingLibrary()
            "/photo_awards" -> subscription = loadPhotoAwards()
            "/equipments/photos" -> subscription = loadEquipmentPhotos()
            "/featured_photographers" -> subscription = loadFeaturedPhotographers()
            "stats/source_carousel" -> subscription = loadSourceCarousel()
            "stats/engagement_carousel" -> subscription = loadEngagementCarousel()
            "/user_blocks" -> subscription = loadBlockedUsers()
            "/story/comments" -> subscription = loadStoryComments()
            "/user/galleries_with_photos" -> subscription = loadUserGalleriesWithPhotos()
            "/user/galleries/items" -> subscription = loadUserGalleryItems()
        }
    }

    /**
     * A missing endCursor is wrapped as Present(null) here, not Absent, so the query carries an
     * explicit null cursor.
     */
    fun loadBlockedUsers(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val query = GetUserBlockListQuery(
            Present(PAGE_SIZE),
            Present(queryParams["endCursor"]?.toString())
        )
        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(Function1Consumer(27, ScopedInvokerB(apiService, 27)))
                .flatMap(FlatMapAdapter(8, GraphQlResponseMapper(14)))
        )
    }

    /**
     * Starts the next page. It returns without loading while a load is in flight, while
     * ParcelUtils.isEnabled() is false and offline mode is on, or while cursor or cacheKey is
     * null. With ParcelUtils disabled and offline mode off, it still goes on.
     */
    fun tryLoad() {
        if (!inFlight) {
            if (!ParcelUtils.isEnabled()) {
                if (AppEnvironment.getInstance().isOfflineModeEnabled()) {
                    return
                }
            }
            val cursor = this.cursor
            if (cursor != null) {
                val cacheKey = this.cacheKey
                if (cacheKey != null) {
                    // Set before dispatching, so a second call during this load returns at once.
                    inFlight = true
                    // The paging entry goes into the parameters that the loaders then read;
                    // refresh later removes it by cacheKey.
                    request!!.put(cursor, cacheKey)
                    // tracker learns of the load before the request starts.
                    tracker.onLoadMore()
                    dispatchByRoute()
                }
            }
        }
    }

    /**
     * /equipments/photos makes the same searchPhotos call as searchPhotos, so the parameters alone
     * decide what comes back.
     */
    fun loadEquipmentPhotos(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.searchPhotos(request!!.params)
        )
    }

    /**
     * The parameters go straight to ApiService.getExploreMoodGalleries.
     */
    fun loadExploreMoodGalleries(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.getExploreMoodGalleries(request!!.params)
        )
    }

    /**
     * The parameters go straight to ApiService.getFeaturedPhotographers.
     */
    fun loadFeaturedPhotographers(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.getFeaturedPhotographers(request!!.params)
        )
    }

    /**
     * Pages FollowedByUsersQuery for the id parameter, with PAGE_SIZE per page and the usual
     * endCursor rule.
     */
    fun loadFollowers(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val userId = queryParams["id"].toString()
        val endCursor = queryParams["endCursor"]?.toString()

        val observableFollowers = RxUtils.toObservable(
            apiService.apolloClient().query(
                FollowedByUsersQuery(
                    userId,
                    Present(PAGE_SIZE),
                    if (endCursor == null) Absent else Present(endCursor)
                )
            ).toFlow()
        )
            .flatMap(ResultMapperB(1, ScopedInvoker(apiService, 22)))
            .flatMap(FunctionAdapter2(5, GraphQlResultMapper2(24)))

        return subscribeTo(observableFollowers)
    }

    /**
     * Pages StatsFollowersCarouselQuery for the aggregationId parameter.
     */
    fun loadFollowersCarousel(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()
        val query = StatsFollowersCarouselQuery(
            queryParams["aggregationId"].toString(),
            Present(false),
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor)
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(ResultMapperAlt(22, ScopedInvoker(apiService, 28)))
                .flatMap(Function1Wrapper(3, ResultExtractor(8)))
        )
    }

    /**
     * The parameters go straight to ApiService.getFriends.
     */
    fun loadFriends(): Disposable {
        val apiService = ensureService

        return subscribeTo(
            apiService.getFriends(request!!.params)
        )
    }

    /**
     * Unlike loadPersonalizedFeed, hideNsfw here ignores canShowAdultContent and depends only on
     * the NSFW setting; the page size is also 20.
     */
    fun loadForYouFeed(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val hideNsfw = !RestManager.isNsfwEnabled()
        val endCursor = queryParams["endCursor"]?.toString()

        val query = ForYouFeedQuery(
            hideNsfw,
            Present(20),
            if (endCursor == null) Absent else Present(endCursor),
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }
            )
        )

        val observable = RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
            .flatMap(Function1Consumer(28, ResultTransformer(apiService, 2)))
            .flatMap(Function1Consumer(29, GraphQlResponseMapper(11)))

        return subscribeTo(observable)
    }

    /**
     * Sends an empty LikeSearchFilter list along with PAGE_SIZE and the cursor.
     */
    fun loadLikedFeaturedGalleries(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val filters = ArrayList<LikeSearchFilter>()
        val pageSize = Present<Int?>(PAGE_SIZE)
        val endCursor = queryParams["endCursor"]?.toString()

        val query = PageLikedFeaturedGalleriesQuery(
            pageSize,
            Present(filters),
            if (endCursor == null) Absent else Present(endCursor))

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(11, ResultTransformer(apiService, 8)))
                .flatMap(FlatMapAdapter(12, GraphQlResponseMapper(18)))
        )
    }

    /**
     * Same shape as loadLikedFeaturedGalleries, with an empty filter list, for liked mood
     * galleries.
     */
    fun loadLikedMoodGalleries(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val filters = ArrayList<LikeSearchFilter>()
        val pageSize = Present(PAGE_SIZE)
        val endCursor = queryParams["endCursor"]?.toString()
        val query = PageLikedMoodGalleriesQuery(
            pageSize,
            search = Present(filters),
            cursor = if (endCursor == null) Absent else Present(endCursor)
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(4, ResultTransformer(apiService, 5)))
                .flatMap(FlatMapAdapter(5, GraphQlResponseMapper(15)))
        )
    }

    /**
     * Pages liked photo stories with a single NSFW filter built from the NSFW setting.
     */
    fun loadLikedPhotoStories(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val filters = arrayListOf<LikeSearchFilter>()

        val nsfwfilter = LikeFilterType.NSFW
        val hideNsfw = RestManager.isNsfwEnabled().not()

        // The filter value is hideNsfw as a string: NSFW disabled sends "true", and enabled sends
        // "false".
        val likeSearchFiltersList = LikeSearchFilter(nsfwfilter, hideNsfw.toString())

        filters.add(likeSearchFiltersList)

        val pageSize = Present(PAGE_SIZE)
        val endCursor = queryParams["endCursor"]?.toString()
        val query = PageLikedPhotoStoriesQuery(
            pageSize,
            search = Present(filters),
            cursor = if (endCursor == null) Absent else Present(endCursor)
        )
        val source = RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
            .flatMap(RxFunction(16, ResponseMapper(apiService, 24)))
            .flatMap(RxFunction(27, ResultTransform(6)))

        return subscribeTo(source)
    }

    /**
     * Serves /v2/activities/liked with the same NSFW filter string as loadLikedPhotoStories, plus
     * the shared size list.
     */
    fun loadLikedActivities(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val hideNsfw = !RestManager.isNsfwEnabled()
        val filters = arrayListOf(LikeSearchFilter(LikeFilterType.NSFW, hideNsfw.toString()))
        val endCursor = queryParams["endCursor"]?.toString()

        val query = PageRenviRioQuery(
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor),
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            Present(filters)
        )
        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FunctionAdapter2(10, ScopedInvokerB(apiService, 21)))
                .flatMap(
                    FunctionAdapter2(11, ResultMapper3(0))
                )
        )
    }

    /**
     * Pages the mood gallery named by the slug parameter.
     */
    fun loadMoodPhotos(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()
        val getMoodPhotosQuery = GetMoodGalleryPhotosBySlugQuery(
            queryParams["slug"].toString(),
            Present(PAGE_SIZE),
            photoImageSizes = Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }
            ),
            cursor = if (endCursor == null) Absent else Present(endCursor)
        )

        // A fresh list is made for each call and handed to MoodPhotosMapper, so two loads never
        // share it.
        val photos = ArrayList<Any?>()

        val observable = RxUtils.toObservable(apiService.apolloClient().query(getMoodPhotosQuery).toFlow())
            .flatMap(FlatMapAdapter(19, ResultTransformer(apiService, 10)))
            .flatMap(ResultFunction(0, MoodPhotosMapper(0, photos)))

        return subscribeTo(observable)
    }

    /**
     * Pages MyNewNotificationsQuery for /v2/activities with the shared size list.
     */
    fun loadActivities(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()
        val query = MyNewNotificationsQuery(
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            Present(PAGE_SIZE),
            if (endCursor == null) Absent else Present(endCursor),
        )
        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(FlatMapAdapter(13, ResultTransformer(apiService, 9)))
                .flatMap(FlatMapAdapter(14, GraphQlResponseMapper(19)))
        )
    }

    /**
     * includeAutoHide must be present as a Boolean; a missing value makes the cast throw before
     * the query is built.
     */
    fun loadPhotoComments(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val endCursor = queryParams["endCursor"]?.toString()
        val commentDataQuery = CommentListQuery(
            photoId = queryParams["photoId"].toString(),
            includeAutoHide = Present(queryParams["includeAutoHide"] as Boolean),
            pageSize = Present(PAGE_SIZE),
            cursor = if (endCursor == null) Absent else Present(endCursor)
        )

        return subscribeTo(
            RxUtils.toObservable(
                apiService.apolloClient()
                    .query(commentDataQuery).toFlow()
            )
                .flatMap(FunctionAdapter2(12, ScopedInvokerB(apiService, 22)))
                .flatMap(FunctionAdapter2(13, ResultMapper3(1)))
        )
    }

    /**
     * As in loadBlockedUsers, a missing endCursor is sent as Present(null) rather than Absent.
     */
    fun loadExplore(): Disposable {
        val apiService = ensureService
        val queryParams = request!!.params

        val query = ExploreFeedQuery(
            Present(
                IntegerList().apply {
                    add(33)
                    add(34)
                    add(26)
                    add(27)
                }),
            Present(PAGE_SIZE),
            Present(queryParams["endCursor"]?.toString())
        )

        return subscribeTo(
            RxUtils.toObservable(apiService.apolloClient().query(query).toFlow())
                .flatMap(Function1Consumer(23, ResultTransformer(apiService, 0)))
                .flatMap(Function1Consumer(24, GraphQlResponseMapper(9)))
        )
    }

    /**
     * Only when ParcelUtils.isEnabled() is true does it reset state and dispatch. Otherwise
     * tracker.onError gets a "No Internet connection" Throwable and nothing else changes.
     */
    fun refresh() {
        if (ParcelUtils.isEnabled()) {
            inFlight = false
            lastError = null
            // On a first load, cursor becomes INITIAL_PAGE, so tryLoad can proceed. On later loads
            // it becomes null, so tryLoad does nothing until cursor is set again.
            nextPage = null
            cursor = if (isFirstLoad) INITIAL_PAGE else null

            // Removes the paging entry that tryLoad added, so the route reloads without it.
            this.cacheKey?.let { request!!.remove(it) }

            // tracker hears of the refresh before the new request is dispatched.
            tracker.onRefresh()

            dispatchByRoute()
        } else {
            tracker.onError(Throwable("No Internet connection"))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Page number that refresh sets as the first cursor and that hasMorePages compares
         * against.
         */
        private const val INITIAL_PAGE = 1

        /**
         * Page size for every GraphQL query here except the personalized and for-you feeds, which
         * ask for 20.
         */
        private const val PAGE_SIZE = 25

        @JvmStatic
        fun retry(loader: PhotoFeedLoader) {
            // Allows at most three retries per loader, and only while attemptCount is below 20.
            // Example: retryCount 2 becomes 3 and tryLoad runs; the next call sees 3 and does
            // nothing. tryLoad itself can still return without loading.
            if (loader.attemptCount < 20 && loader.retryCount < 3) {
                loader.retryCount++
                loader.tryLoad()
            }
        }

        /**
         * Joins every parameter except page and rpp as key=value, in the map's iteration order,
         * without URL encoding. Example: /photos with feature=editors, page=2, rpp=25 gives
         * /photos?feature=editors. An empty map, or one holding only page and rpp, returns url
         * unchanged.
         */
        @JvmStatic
        fun buildUrl(url: String?, queryParams: QueryMap): String? {
            if (queryParams.isEmpty()) return url

            val params = StringBuilder()
            for ((key, value) in queryParams.params.entries) {
                if ("page" != key && "rpp" != key) {
                    params.append('&').append(key).append("=").append(value)
                }
            }

            // substring(1) drops the leading & that the loop puts before each pair.
            return if (params.isEmpty()) url else "$url?${params.substring(1)}"
        }

        /** The key of a feed's items in the feed store: its route and parameters ([buildUrl]). */
        @JvmStatic
        fun buildCacheKey(url: String?, queryParams: QueryMap?): String? =
            if (queryParams == null) url else buildUrl(url, queryParams)

        /**
         * Returns exactly what buildCacheKey returns for the same arguments.
         */
        @JvmStatic
        fun buildRequestKey(url: String?, queryParams: QueryMap?): String? = buildCacheKey(url, queryParams)

        /**
         * Also returns exactly what buildCacheKey returns.
         */
        @JvmStatic
        fun buildIdentifier(url: String?, queryParams: QueryMap?): String? = buildCacheKey(url, queryParams)

        /**
         * Rebuilds a loader from a RequestState, the reverse of snapshot. tracker, itemFilter and
         * canShowAdultContent are not set here; tracker must be assigned before tryLoad or
         * refresh.
         */
        @JvmStatic
        fun create(state: RequestState): PhotoFeedLoader {
            val loader = PhotoFeedLoader()

            loader.url = state.url
            loader.request = state.request

            if (state.resolvedUrl == null) {
                // When resolvedUrl is missing, request must be non-null here. The computed value
                // is written back into state, so later reads of this state see it.
                state.resolvedUrl = buildUrl(state.url, state.request!!)
            }
            loader.resolvedUrl = state.resolvedUrl

            loader.isFirstLoad = state.isFirstLoad

            val page = state.nextPage
            val cursor = state.cursor

            loader.cursor = if (state.isFirstLoad) {
                cursor
            } else {
                cursor
            }

            loader.nextPage = page

            loader.sortKey = state.sortKey

            loader.cacheKey = state.cacheKey

            return loader
        }
    }
}
