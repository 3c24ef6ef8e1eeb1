/*
 * Maps raw inputs for one chosen operation into app models or side effects. The operation is
 * picked by the `queryId` given at construction. `invoke` switches on that id. Most branches cast
 * the input to an Apollo response, cast its `data` to one operation type and walk its edges. Each
 * node is turned into a model by the `GraphqlMapper` helpers. The models are gathered into a paged
 * result, with pagination from `toPageInfoPair`, and wrapped in `ResultStream.just`. When the data
 * is absent, the branch returns an `ErrorResults.error` value. The remaining branches show a
 * toast, log a throwable, store a list in `FeedStore` or measure an image view. The caller must
 * pass an input whose runtime type matches the id, or the `as` casts throw `ClassCastException`.
 */
package app.core

import android.content.Context
import android.graphics.Point
import android.view.View
import android.widget.ImageView
import activities.ActivityNotificationItem as Activity
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.errors.ErrorResults
import com.apollographql.apollo3.api.ApolloResponse as GraphQlResponse
import app.graphql.operations.ExploreFeedData
import app.graphql.response.Edge
import app.graphql.response.NodeEdge
import app.graphql.operations.Edge3
import app.graphql.operations.FeaturedPhotographersData2 as FeaturedPhotographersData
import app.graphql.operations.UserData as FollowedByUsersData
import app.graphql.operations.ForYouFeedData
import app.graphql.operations.GalleryData4 as GalleryPhotosData
import app.graphql.operations.GraphqlMapper
import app.graphql.operations.PageLikedResourceData as LikedGalleriesData
import app.graphql.operations.PageLikedData as LikedMoodGalleriesData
import app.graphql.operations.MyUnlicensedPhotosData
import app.graphql.operations.NotificationSubscriptionsData as NotificationSettingsData
import app.graphql.operations.NotificationsData
import app.graphql.operations.QuestData2 as OwnerPhotosData
import app.graphql.operations.PhotoAwardsData
import app.graphql.operations.PhotoQueryData as PhotoLikedByUsersData
import app.graphql.operations.PhotoSearchData
import app.graphql.operations.MyStatsData2 as PhotoStatsData
import app.graphql.operations.PhotoStoriesData
import app.graphql.operations.MyPhotosData as PhotosListData
import app.graphql.operations.QuestsV2Data as QuestsData
import app.graphql.operations.RemoteConfigData
import app.graphql.operations.GetUserBlockListData as UserBlockListData
import app.graphql.operations.UserPhotosByUserIdQueryData as UserPhotosData
import app.reactive.ResultStream
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.Config
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.GalleriesResult
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGalleriesResult
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.NotificationSubscriptionsV2
import com.ixnoto.core.models.PagedResult
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoAward
import com.ixnoto.core.models.PhotoAwardsResult
import com.ixnoto.core.models.PhotoStoriesResult
import com.ixnoto.core.models.PhotosResult
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.QuestsResult
import com.ixnoto.core.models.StatsChartData
import com.ixnoto.core.models.StatsChartDataType
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.Subscriptions
import com.ixnoto.core.models.User
import com.ixnoto.core.models.UsersResult
import com.ixnoto.core.models.VersionSupport
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.models.activities.ActivityItemsResult
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.models.feedv2.ForYouFeedContentItemResult

/**
 * A function object from `Any?` to `Any?`, so it can be passed wherever such a lambda is expected.
 * The only state it holds is the immutable `queryId`, so one instance always runs the same branch
 * and can be invoked any number of times.
 */
class GraphQlResponseMapper(val queryId: Int) : (Any?) -> Any? {

    /**
     * Builds the notification subscription model for `queryId` 28. Each subscription channel
     * becomes a `Channel` whose name is first passed through `Subscriptions.getChannelName`; its
     * email and push flags are copied unchanged. The `return` inside `let` leaves the whole
     * function. Any null link in the chain from `data` down to `gQLNotificationChannels` falls
     * through to the error result below.
     */
    private fun mapNotificationSubscriptions(result: Any?): Any? {
        val response = result as GraphQlResponse<*>
        (response.data as NotificationSettingsData?)?.user?.onUser?.userSetting?.gQLNotificationChannels?.let {
            val channels = arrayListOf<NotificationSubscriptionsV2.Channel>()
            it.subscriptionChannels.forEach { subscriptionsChannel -> channels += NotificationSubscriptionsV2.Channel(Subscriptions.getChannelName(subscriptionsChannel.name), subscriptionsChannel.emailEnabled, subscriptionsChannel.pushEnabled) }
            // Channels keep the order of `subscriptionChannels`; an empty list still produces a
            // success value with no channels.
            return ResultStream.just(NotificationSubscriptionsV2(channels))
        }
        return ErrorResults.error("GraphQL query notification subscriptions data is empty")
    }

    /**
     * Dispatches on `queryId`. Every branch returns directly, so the `when` is never used as an
     * expression. Ids 0 to 28 have explicit branches; any other value, negatives included, goes to
     * the remote config mapping in `else`.
     */
    override fun invoke(p1: Any?): Any? {
        // `with(GraphqlMapper)` puts the mapper's helpers (`toPhoto`, `toUser`, `toPageInfoPair`,
        // `fillPhotoFields` and others) in scope without qualification in every branch.
        with(GraphqlMapper) {
            val query = p1
            when (queryId) {
                // Ids 0 and 1 ignore their input and show the same long toast from a string
                // resource, returning `Unit` as the side-effect result.
                0 -> {
                    val context: Context = AppGlobals.context
                    AppGlobals.showToast(2131952774, 1)
                    return Unit
                }
                1 -> {
                    val context: Context = AppGlobals.context
                    AppGlobals.showToast(2131952774, 1)
                    return Unit
                }
                2 -> {
                    // Requires an `ImageView`. Width and height are read as they are at call time;
                    // an Android view that has not been laid out yet reports 0 for both.
                    val view: View = query as ImageView
                    val width = view.width
                    val height = view.height
                    return ImageSize(width, height)
                }
                3 -> {
                    // Ids 3, 4, 5, 7 and 8 each expect a `Throwable`, pass it to the app's error
                    // logger and return `Unit`.
                    AppGlobals.logError(query as Throwable)
                    return Unit
                }
                4 -> {
                    AppGlobals.logError(query as Throwable)
                    return Unit
                }
                5 -> {
                    AppGlobals.logError(query as Throwable)
                    return Unit
                }
                6 -> {
                    // Stores the incoming list in the feed store under the fixed key
                    // "SelectedRecords", with `false` as the third argument. A non-list input
                    // throws at the cast.
                    FeedStore.getInstance().put("SelectedRecords", query as List<*>, false)
                    return Unit
                }
                7 -> {
                    AppGlobals.logError(query as Throwable)
                    return Unit
                }
                8 -> {
                    AppGlobals.logError(query as Throwable)
                    return Unit
                }
                9 -> {
                    // Explore feed: each edge is cast to `Edge`, and its node's basic photo
                    // fragment is converted through `toPhoto`. Edges with no node, or whose
                    // conversion yields null, are skipped, so the result may hold fewer photos
                    // than there were edges.
                    val response = query as GraphQlResponse<*>
                    (response.data as ExploreFeedData?)?.getExploreFeed?.let {
                        val photos = arrayListOf<Photo>()
                        it.edges.forEach { edge ->
                            (edge as Edge).node?.let { node -> toPhoto(listOf(node.gQLPhotoBasic)) }?.let { photo -> photos.add(photo) }
                        }
                        // `toPageInfoPair` turns the pagination fragment, which may be null, into
                        // the two values passed to the result after the list. The same pair is
                        // used by most paged branches below.
                        val pair = toPageInfoPair(it.pageInfo?.gQLPagination)
                        return ResultStream.just(PhotosResult(photos, pair.first, pair.second))
                    } ?: return ErrorResults.error("GraphQL query exploreFeed data is empty")
                }
                10 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as QuestsData?)?.questsV2?.let {
                        val quests = arrayListOf<Quest>()
                        // Quest edges or nodes that are null, or that lack a quest card, add
                        // nothing. Each quest card present becomes one `Quest` through
                        // `toQuestCard`.
                        it.edges?.forEach { edge ->
                            edge?.node?.questCard?.let { questQuery ->
                                quests += toQuestCard(questQuery)
                            }
                        }
                        // Geofenced quests are only kept when the user is inside the geofence
                        val tempQuests = arrayListOf<Quest>()
                        // Order is kept. A quest with `geofenced` false is kept whatever
                        // `userWithinGeofence` says. For example, the inputs [A not geofenced, B
                        // geofenced and outside, C geofenced and inside] yield [A, C].
                        quests.forEach { quest ->
                            if (quest.geofenced && !quest.userWithinGeofence) return@forEach
                            tempQuests.add(quest)
                        }

                        val pair = toPageInfoPair(it.pageInfo?.gQLPagination)
                        return ResultStream.just(QuestsResult(tempQuests, pair.first, pair.second))
                    } ?: return ErrorResults.error("Null quests")
                }
                11 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as ForYouFeedData?)?.forYouFeed?.gQLForYouFeed?.let {
                        val feedItems = arrayListOf<ContentFeedItem>()
                        it.edges?.forEach { edge ->
                            val item = edge?.node?.forYouFeedItem
                            item?.let {
                                val type = item.cardType
                                val node = item.cardNode
                                // Each card type reads its own field of `cardNode` and uses the
                                // matching mapper. A null or unlisted type, or a missing card,
                                // gives null content, and such an item is not added.
                                val content: Identifiable? = when (type) {
                                    ForYouFeedTypeEnum.PHOTO -> node?.photoCard?.let { photoCard -> toPhoto(listOf(photoCard)) }
                                    ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER -> node?.userCard?.let { userCard -> toUser(listOf(userCard)) }
                                    ForYouFeedTypeEnum.FOLLOWING_PROFILE -> node?.followingProfileCard?.let { followingProfileCard ->
                                        val user = toUser(listOf(followingProfileCard.photographer.gQLCardUser))
                                        val photo = followingProfileCard.pickedPhoto?.gQLPhotoLargeCover?.let { largeCover -> toPhoto(listOf(largeCover)) }
                                        FollowingProfile.builder()
                                                .id(followingProfileCard.legacyId.toInt())
                                                .pickedStreamLink(followingProfileCard.pickedStreamLink)
                                                .pickedStream(followingProfileCard.pickedStreams)
                                                .isCongratulatedByMe(followingProfileCard.isCongratulatedByMe ?: false)
                                                .user(user)
                                                .pickedPhoto(photo)
                                                .build()
                                    }
                                    // Gallery and For You photo cards are passed as one-element
                                    // lists, while the mood gallery and story mappers take the
                                    // card directly and may receive null.
                                    ForYouFeedTypeEnum.GALLERY -> node?.galleryCard?.let { galleryCard -> toGallery(listOf(galleryCard)) }
                                    ForYouFeedTypeEnum.MOOD_GALLERY -> toMoodGallery(node?.moodGalleryCard)
                                    ForYouFeedTypeEnum.STORY -> toStory(node?.storyCard)
                                    else -> null
                                }
                                // The feed item keeps the server item id and its card type, so one
                                // item id maps to exactly one content object.
                                content?.let { feedItems.add(ContentFeedItem(item.id, type ?: ForYouFeedTypeEnum.UNKNOWN__, content)) }
                            }
                        }
                        val pair = toPageInfoPair(it.pageInfo?.pagination)
                        // A null total count becomes 0, and a null second pagination value becomes
                        // an empty string for this result type.
                        return ResultStream.just(ForYouFeedContentItemResult(it.totalCount ?: 0, feedItems, pair.first, pair.second ?: ""))
                    } ?: return ErrorResults.error("GraphQL query ForYouFeed data is empty")
                }
                // Featured photographers: an explicit `enabled == false` short-circuits to an
                // empty success result. A null `enabled` is treated like true and mapping
                // continues.
                12 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as FeaturedPhotographersData?)?.featuredPhotographers?.let { featuredPhotographers ->
                        if (featuredPhotographers.enabled == false) {
                            // Passes an empty user list with `false` and an empty string in the
                            // positions that otherwise receive the pagination pair.
                            return ResultStream.just(UsersResult(arrayListOf<User>(), false, ""))
                        }
                        // If the photographer list is null while the feature is not disabled,
                        // control falls out of both `let` blocks to the error below.
                        featuredPhotographers.gQLFeaturedPhotographerList?.let {
                            val users = arrayListOf<User>()
                            it.edges?.forEach { edge ->
                                edge?.node?.gQLUserCard?.let { userCard ->
                                    toUser(listOf(userCard))?.let { user -> users.add(user) }
                                }
                            }
                            val pair = toPageInfoPair(it.pageInfo?.gQLPagination)
                            return ResultStream.just(UsersResult(users, pair.first, pair.second))
                        }
                    }
                    // Also reached when `data` or `featuredPhotographers` is null.
                    return ErrorResults.error("GraphQL query featuredPhotographers data is empty")
                }
                13 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as FollowedByUsersData?)?.user?.onUser?.followedBy?.followedByUsers?.gQLUserFollowedByUsersList?.let {
                        val users = arrayListOf<User>()
                        it.edges?.forEach { edge ->
                            edge?.node?.let { node ->
                                toUser(listOf(node.gQLUserBasic, node.gQLUserFollowers))?.let { user -> users.add(user) }
                            }
                        }
                        val pair = toPageInfoPair(it.pageInfo?.gQLPagination)
                        return ResultStream.just(UsersResult(users, pair.first, pair.second))
                    } ?: return ErrorResults.error("GraphQL query followedByUsers data is empty")
                }
                14 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as UserBlockListData?)?.getUserBlockList?.gQLUserBlockList?.let { userBlockList ->
                        val users = arrayListOf<User>()
                        userBlockList.edges?.forEach { edge ->
                            (edge as NodeEdge?)?.node?.let { node ->
                                toUser(listOf(node.user))?.let { user -> users.add(user) }
                            }
                        }
                        val pair = toPageInfoPair(userBlockList.pageInfo?.gQLPagination)
                        return ResultStream.just(UsersResult(users, pair.first, pair.second))
                    } ?: return null
                }
                15 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as LikedMoodGalleriesData?)?.pageLikedResource?.let {
                        val moodGalleries = arrayListOf<MoodGallery>()
                        it.edges?.forEach { edge ->
                            edge?.node?.moodGalleryCard?.let { moodGallery ->
                                toMoodGallery(moodGallery)?.let { gallery -> moodGalleries.add(gallery) }
                            }
                        }
                        val pair = toPageInfoPair(it.pageInfo?.gQLPagination)
                        return ResultStream.just(MoodGalleriesResult(moodGalleries, pair.first, pair.second))
                    } ?: return ErrorResults.error("GraphQL query pageLikedMoodGalleries data is empty")
                }
                16 -> {
                    val response = query as GraphQlResponse<*>
                    // Inspiration photos for a quest. There is no emptiness check, so a missing
                    // chain passes null to `toPhotosPageResult`, and its result is always wrapped
                    // as a success.
                    val photosList = (response.data as OwnerPhotosData?)?.quest?.onQuest?.inspirationPhotos?.node
                    return ResultStream.just(toPhotosPageResult(photosList))
                }
                17 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as GalleryPhotosData?)?.gallery?.onGallery?.photos?.gQLGalleryPhotoList?.let { galleryPhotoList ->
                        return ResultStream.just(toGalleryPhotosResult(galleryPhotoList))
                    } ?: return ErrorResults.error("Null gallery photos")
                }
                18 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as LikedGalleriesData?)?.pageLikedResource?.let {
                        val photoGalleries = arrayListOf<Gallery>()

                        it.edges?.forEach { edge ->
                            edge?.node?.galleryCard?.let { galleryCard ->
                                toGallery(listOf(galleryCard))?.let { gallery -> photoGalleries.add(gallery) }
                            }
                        }
                        val pair = toPageInfoPair(it.pageInfo?.pageInfo)
                        return ResultStream.just(GalleriesResult(photoGalleries, it.totalCount ?: 0, pair.first, pair.second))
                    } ?: return ErrorResults.error("GraphQL query pageLikedFeaturedGalleries data is empty")
                }
                19 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as NotificationsData?)?.myNotifications?.let {
                        val activities = arrayListOf<ActivityItem>()
                        it.edges?.forEach { edge ->
                            edge?.node?.let { myNotification ->
                                with(myNotification) {
                                    val actors = headers
                                    // Takes `active` from the first actor's basic user fragment,
                                    // or 0 when there are no actors or that fragment is missing.
                                    // The value is then stamped on every follow-interaction `User`
                                    // built below.
                                    val watermark = if (actors.isNotEmpty()) actors.firstOrNull()?.gQLUserBasic?.active ?: 0 else 0
                                    val actorAvatars = arrayListOf<Any>()
                                    // One actor can add two entries: a notification icon adds its
                                    // image source, and basic user data adds its first avatar URL,
                                    // or "" when there is none. So actorAvatars can be longer than
                                    // actors.
                                    actors.forEach { actor ->
                                        actor?.onNotificationIcon?.let { onNotificationIcon ->
                                            actorAvatars.add(onNotificationIcon.src)
                                        }
                                        // A basic user fragment with no avatar image still adds an
                                        // empty string, so each actor with that fragment holds a
                                        // slot in the avatar list.
                                        actor?.gQLUserBasic?.let { userBasic ->
                                            actorAvatars.add(userBasic.avatar?.images?.firstOrNull()?.url ?: "")
                                        }
                                    }
                                    // Related objects keep the order of `extras`. A follow
                                    // interaction becomes a minimal `User` with only id, following
                                    // flag and `active`. A basic photo fragment becomes a `Photo`
                                    // filled through `fillPhotoFields`. One extra carrying both
                                    // adds two objects.
                                    val objectsList = arrayListOf<Any>()
                                    extras?.forEach { obj ->
                                        obj?.onFollowInteraction?.let { onNotificationIcon ->
                                            objectsList += User.builder()
                                                    .id(onNotificationIcon.legacyId.toInt())
                                                    .following(onNotificationIcon.isFollowedByMe)
                                                    .active(watermark)
                                                    .build()
                                        }
                                        obj?.photoBasic?.let { gQLUserBasic ->
                                            val builder = Photo.builder()
                                            fillPhotoFields(gQLUserBasic, builder)
                                            objectsList += builder.build()
                                        }
                                    }
                                    // The licensing manager route is replaced by the route of the first photo
                                    val paths = arrayListOf<Any>()
                                    // Links keep their order. Only the exact string
                                    // "/licensing_manager" is rewritten, using the id of whatever
                                    // object comes first in `objectsList`, which may be a `User`
                                    // or a `Photo`. For example, a first object with id 42 gives
                                    // "/photo/42", and an empty list gives "".
                                    myNotification.links?.forEach { path ->
                                        if (path == "/licensing_manager") {
                                            if (objectsList.isNotEmpty()) paths.add("/photo/" + (objectsList[0] as Identifiable).id)
                                            else paths.add("")
                                        } else {
                                            paths.add(path)
                                        }
                                    }
                                    // The second argument is the negation of `read`, so an unread
                                    // notification passes true. Each activity is wrapped with the
                                    // fixed type tag "activity".
                                    activities.add(ActivityItem(Activity(
                                            id,
                                            !read,
                                            createdAt,
                                            paths,
                                            actorAvatars,
                                            content,
                                            objectsList,
                                            type
                                    ), "activity"))
                                }
                            }
                        }
                        val pair = toPageInfoPair(it.pageInfo?.gQLPagination)
                        return ResultStream.just(ActivityItemsResult(activities, pair.first, pair.second))
                    } ?: return ErrorResults.error("GraphQL query notifications data is empty")
                }
                20 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as PhotoLikedByUsersData?)?.photo?.onPhoto?.likedByUsers?.gQLPhotoLikedByUsersList?.let { likedByUsersList ->
                        return ResultStream.just(toLikedByUsersResult(likedByUsersList))
                    } ?: return ErrorResults.error("GraphQL query photoLikedByUsers data is empty")
                }
                21 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as UserPhotosData?)?.user?.onUser?.photos?.gQLPhotosList?.let { photosList ->
                        return ResultStream.just(toPhotosPageResult(photosList))
                    } ?: return ErrorResults.error("GraphQL query userPhotos data is empty")
                }
                22 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as PhotoSearchData?)?.photoSearch?.let {
                        // Search passes `photosList` without a null check of its own, so a present
                        // `photoSearch` with a null list still becomes a success.
                        return ResultStream.just(toPhotosPageResult(it.photosList))
                    } ?: return ErrorResults.error("GraphQL query searchPhotos data is empty")
                }
                23 -> {
                    val response = query as GraphQlResponse<*>
                    // Like the quest photos branch, a missing chain is passed on as null and still
                    // wrapped as a success.
                    val photosList = (response.data as PhotosListData?)?.myPhotos?.gQLPhotosList
                    return ResultStream.just(toPhotosPageResult(photosList))
                }
                24 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as PhotoAwardsData?)?.photoAwardsForUser?.let {
                        val photoAwardList = arrayListOf<PhotoAward>()
                        it.edges?.forEach { edge ->
                            edge?.gQLPhotoAward?.let { photoAward ->
                                val photo = photoAward.photo?.gQLPhotoCover?.let { photoCover ->
                                    val builder = Photo.builder()
                                    // Only summary fields from the cover fragment are filled,
                                    // unlike the fuller `fillPhotoFields` used for notifications.
                                    fillPhotoSummary(photoCover, builder)
                                    builder.build()
                                }
                                val quest = photoAward.quest?.let { quest ->
                                    Quest(id = quest.legacyId.toInt(), title = quest.title)
                                }
                                photoAwardList.add(PhotoAward(photo, quest, photoAward.winningTime))
                            }
                        }
                        val result: PagedResult<PhotoAward> = PhotoAwardsResult(photoAwardList)
                        // This result has no pagination pair. Only `totalItems` is set, after
                        // construction, from `totalCount` (0 when null).
                        result.totalItems = it.totalCount ?: 0
                        return ResultStream.just(result)
                    } ?: return ErrorResults.error("GraphQL query photo awards data is empty")
                }
                25 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as PhotoStoriesData?)?.photoStories?.gQLQuasaTixList?.let {
                        val stories = arrayListOf<Story>()
                        it.edges?.forEach { edge ->
                            (edge as Edge3?)?.node?.storyCard?.let { storyCard ->
                                toStory(storyCard)?.let { story -> stories.add(story) }
                            }
                        }
                        val pair = toPageInfoPair(it.pageInfo?.pagination?.pagination)
                        return ResultStream.just(PhotoStoriesResult(stories, pair.first, pair.second))
                    } ?: return ErrorResults.error("GraphQL query photoStories data is empty")
                }
                26 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as MyUnlicensedPhotosData?)?.myUnlicensedPhotos?.let {
                        // Unlicensed photos use the shared photo page helper. Only a missing
                        // `myUnlicensedPhotos` gives an error.
                        return ResultStream.just(toPhotosPageResult(it.gQLPhotosList))
                    } ?: return ErrorResults.error("GraphQL query myUnlicensedPhotos data is empty")
                }
                27 -> {
                    val response = query as GraphQlResponse<*>
                    (response.data as PhotoStatsData?)?.myStats?.photoStatsAggregations?.let { aggregations ->
                        val dates = HashMap<Int, List<String>>()
                        var totalViews = 0
                        var likes = 0
                        var comments = 0
                        var quotes = 0
                        var exploreViews = 0
                        var profileViews = 0
                        var searchViews = 0
                        var i = 0
                        var viewsDataPoints = arrayListOf<Point>()
                        var likesDataPoints = arrayListOf<Point>()
                        var commentsDataPoints = arrayListOf<Point>()
                        var quotesDataPoints = arrayListOf<Point>()
                        var exploreDataPoints = arrayListOf<Point>()
                        var profileDataPoints = arrayListOf<Point>()
                        var searchDataPoints = arrayListOf<Point>()
                        // Null aggregations are removed before indexing, so they use no index and
                        // leave no gap in `dates`.
                        aggregations.filterNotNull().forEach { aggregation ->
                            dates[i] = StatsChartSets.setExtraEntry(aggregation.id, aggregation.from ?: "")
                            aggregation.viewCount?.toInt()?.let { count ->
                                viewsDataPoints.add(Point(i, count))
                                totalViews += count
                            }
                            aggregation.likeCount?.toInt()?.let { count ->
                                likesDataPoints.add(Point(i, count))
                                likes += count
                            }
                            aggregation.commentAndReplyCount?.toInt()?.let { count ->
                                commentsDataPoints.add(Point(i, count))
                                comments += count
                            }
                            // Views from the For You feed are summed in `quotes` and
                            // `quotesDataPoints`, which are charted as `FORYOU_VIEWS`.
                            aggregation.viewCountFromForYou?.toInt()?.let { count ->
                                quotesDataPoints.add(Point(i, count))
                                quotes += count
                            }
                            aggregation.viewCountFromExplore?.toInt()?.let { count ->
                                exploreDataPoints.add(Point(i, count))
                                exploreViews += count
                            }
                            aggregation.viewCountFromProfile?.toInt()?.let { count ->
                                profileDataPoints.add(Point(i, count))
                                profileViews += count
                            }
                            aggregation.viewCountFromSearch?.toInt()?.let { count ->
                                searchDataPoints.add(Point(i, count))
                                searchViews += count
                            }
                            i++
                        }
                        // A series is added only if it has at least one point, so a metric missing
                        // from every aggregation leaves no chart. The fixed order of the additions
                        // sets the order of the charts.
                        val chartDataList = arrayListOf<StatsChartData>()
                        if (viewsDataPoints.isNotEmpty()) chartDataList += StatsChartData(totalViews, viewsDataPoints, StatsChartDataType.TOTAL_VIEWS)
                        if (likesDataPoints.isNotEmpty()) chartDataList += StatsChartData(likes, likesDataPoints, StatsChartDataType.LIKES)
                        if (commentsDataPoints.isNotEmpty()) chartDataList += StatsChartData(comments, commentsDataPoints, StatsChartDataType.COMMENTS)
                        if (quotesDataPoints.isNotEmpty()) chartDataList += StatsChartData(quotes, quotesDataPoints, StatsChartDataType.FORYOU_VIEWS)
                        if (exploreDataPoints.isNotEmpty()) chartDataList += StatsChartData(exploreViews, exploreDataPoints, StatsChartDataType.EXPLORE_VIEWS)
                        if (profileDataPoints.isNotEmpty()) chartDataList += StatsChartData(profileViews, profileDataPoints, StatsChartDataType.PROFILE_VIEWS)
                        if (searchDataPoints.isNotEmpty()) chartDataList += StatsChartData(searchViews, searchDataPoints, StatsChartDataType.SEARCH_VIEWS)
                        return ResultStream.just(StatsChartSets(chartDataList, dates))
                    } ?: return ErrorResults.error("Null stats photo chart")
                }
                28 -> {
                    // Delegates to the notification subscription mapper above, which does its own
                    // cast and error handling.
                    return mapNotificationSubscriptions(query)
                }
                else -> {
                    // Remote config: experiments come from `authorizedFeatures` even when
                    // `getRemoteConfig` is null. In that case the config is built with only that
                    // field set.
                    val response = query as GraphQlResponse<*>
                    (response.data as RemoteConfigData?)?.let { data ->
                        val builder = Config.builder()
                                .experiments(data.authorizedFeatures)
                        // The builder's methods return the builder, so this chain changes the same
                        // builder that is built below. The receive timestamp is the current
                        // wall-clock time in milliseconds. A missing cutoff timestamp falls back
                        // to a fixed constant, and missing banner versions fall back to 0. The app
                        // version is always set to the same constant. Version support is set only
                        // when its data fragment is present.
                        data.getRemoteConfig?.let {
                            builder
                                    .configReceivedTimestamp(System.currentTimeMillis())
                                    .emailVerificationTimestamp(it.emailVerificationCutOffTimestamp?.toLong() ?: 1580428800L)
                                    .updateBannerMinVersion(it.updateBannerMinVersion?.toInt() ?: 0)
                                    .updateBannerMaxVersion(it.updateBannerMaxVersion?.toInt() ?: 0)
                                    .unsupportedAndroidVersionMessage(it.unsupportedAndroidVersionMessage)
                                    .blacklist(it.blacklist)
                                    .appVersion(82200)
                                    .versionSupport(it.versionSupport?.versionSupportData?.let { versionSupportData ->
                                        VersionSupport(
                                                versionSupportData.minBuildNumber,
                                                versionSupportData.minUpgradeDescription,
                                                versionSupportData.suggestedBuildNumber,
                                                versionSupportData.suggestedUpgradeDescription
                                        )
                                    })
                        }
                        // Built whether or not the remote config block ran. Only a null `data`
                        // produces the error.
                        return ResultStream.just(builder.build())
                    } ?: return ErrorResults.error("GraphQL query remoteConfig data is empty")
                }
            }
        }
    }
}
