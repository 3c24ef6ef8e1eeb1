/*
 * Wraps each GraphQL operation the app uses in an RxJava stream and maps its data onto the app's
 * models. Every request goes through run2 (RxJava 2, via toObservable2) or run3 (RxJava 3, via
 * RxUtils), and both pass each response through dataOf, so errors or missing data end the stream
 * with an ApolloException. Results are not read from fixed paths: the companion's find, first,
 * valueOf and outerOf walk the generated response objects by reflection and pick values by class
 * or field name, which GraphqlMapper then converts. Some calls also store what they load in the
 * feed store, ConfigStore, shared preferences or User's current user.
 */
package app.graphql.operations

import app.core.BaseApplication
import app.core.ConfigStore
import app.core.UserSessionStore
import app.diskcache.FeedStore
import app.home.tabs.SwitchSupplier
import app.rx.RxUtils
import app.session.AccessToken
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Fragment
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import app.graphql.response.CommentBasic
import app.graphql.response.CommentsList
import app.graphql.response.GQLPhotoLikedByUsersList
import app.graphql.response.GQLStoryCard
import app.graphql.response.GalleriesList
import app.graphql.response.GalleryPhotoList
import app.graphql.response.PhotosList
import app.graphql.response.GQLStory
import app.graphql.response.Pagination
import app.graphql.response.Photo2
import app.graphql.response.QuestCard
import app.graphql.response.MoodGalleryCard
import app.graphql.response.UsersList
import app.graphql.response.GQLUserFollowedByUsersList
import app.graphql.response.UserFollowingUsersList
import app.graphql.response.EdgeData
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.ixnoto.core.graphql.type.UpdateGalleryInput
import app.feed.images.DateFormats
import com.ixnoto.core.graphql.type.CreateGalleryInput
import com.ixnoto.core.graphql.type.AddPhotosToGalleryInput
import com.ixnoto.core.graphql.type.RemovePhotoFromGalleryInput
import com.ixnoto.core.graphql.type.DeleteGalleryInput
import com.ixnoto.core.graphql.type.PublishGalleryInput
import com.ixnoto.core.models.QuestJudge
import com.ixnoto.core.models.QuestWinner
import app.graphql.response.GQLQuest
import com.ixnoto.core.graphql.type.UpdatePhotoInput
import com.ixnoto.core.graphql.type.UpdateUserInput
import com.ixnoto.core.graphql.type.PersonalAndProfileInput
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.PhotoUploadResult
import com.ixnoto.core.graphql.type.PhotoDiscoverFilterType
import com.ixnoto.core.graphql.type.PhotoDiscoverSearchFilter
import com.ixnoto.core.graphql.type.PhotoFilterType
import com.ixnoto.core.graphql.type.PhotoSearchFilter
import com.ixnoto.core.models.GalleriesResult
import com.ixnoto.core.models.MoodGalleriesResult
import com.ixnoto.core.rest.RestManager
import com.ixnoto.core.models.Comment
import com.ixnoto.core.models.PagedResult
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.PhotoStoriesResult
import com.ixnoto.core.models.PhotosResult
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.QuestsResult
import com.ixnoto.core.models.SelectedRecord
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.UsersResult
import app.graphql.response.GQLUser
import app.graphql.response.Membership2
import app.graphql.response.MembershipInfo3
import com.apollographql.apollo3.exception.ApolloException
import com.google.gson.Gson
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.core.graphql.type.FlagCommentInput
import com.ixnoto.core.graphql.type.LikedResourceType
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.models.Config
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.MembershipInfo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.VersionSupport
import app.graphql.response.PhotoCover3
import app.graphql.response.DirectUpload4
import app.graphql.response.PhotoRelease
import app.upload.release.LicensingRelease
import app.upload.release.LicensingReleaseInfo
import com.ixnoto.core.graphql.type.UpdateLicensingReleaseInput
import com.ixnoto.core.graphql.type.UpdateModelReleasesInput
import app.upload.release.LicensingReleaseResult
import app.upload.release.MediaDirectUpload
import com.ixnoto.core.graphql.type.ReleaseStatus
import com.ixnoto.core.graphql.type.AiDataResultType
import com.ixnoto.core.graphql.type.AiDataStatusType
import com.ixnoto.core.graphql.type.CampaignPositionEnum
import com.ixnoto.core.graphql.type.CategorySortType
import com.ixnoto.core.graphql.type.ExploreSettingTypeEnum
import com.ixnoto.core.graphql.type.QualityTierType
import com.ixnoto.core.graphql.type.StatsWindow
import com.ixnoto.core.models.ExploreCampaignBanner
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.models.PhotoBuilder
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.models.activities.ActivityStatsHighlightsItem
import com.ixnoto.core.models.activities.StatHighlight
import com.ixnoto.core.models.aiquality.AiQualityData
import com.ixnoto.core.models.aiquality.AiQualityScoreData
import com.ixnoto.core.models.aiquality.CopyrightAiData
import com.ixnoto.core.models.aiquality.HumanAiData
import com.ixnoto.core.models.aiquality.KeywordAiData
import com.ixnoto.core.models.aiquality.NsfwAiData
import com.ixnoto.core.models.aiquality.QualityTierData
import com.ixnoto.core.models.aiquality.TitleAiData
import io.reactivex.Observable
import io.reactivex.rxjava3.core.Observable as Observable3
import java.util.Date
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The app's GraphQL facade. Each member runs one operation of this package through the shared
 * Apollo client (built by [SwitchSupplier] case 5 on RestManager's OkHttp client) and hands on
 * the app's model. A response that carries GraphQL errors, or no data, fails the stream.
 */
class ApiClient {

    /** The Apollo client, built on first use. */
    val client: ApolloClient by lazy { SwitchSupplier(5).invoke() as ApolloClient }

    /** The offline store that loaded items are kept in. */
    val feedStore: FeedStore get() = FeedStore.getInstance()

    /**
     * This and the five accessors below all return the same lazily built client; whichever is
     * called first builds it.
     */
    fun apolloClient(): ApolloClient = client

    fun getApolloClient(): ApolloClient = client

    fun graphQl(): ApolloClient = client

    fun graphQlClient(): ApolloClient = client

    fun graphQLClient(): ApolloClient = client

    fun graphQlService(): ApolloClient = client

    /** Passes a response on, or fails with its first GraphQL error when it has any or no data. */
    fun handleResponse(response: ApolloResponse<*>): Observable3<ApolloResponse<*>> =
        if (response.hasErrors() || response.data == null) Observable3.error(errorOf(response)) else Observable3.just(response)

    // ----- session -----

    /** Trades the "refresh_token" of [params] (signed by "x_auth_cert") for a new access token. */
    fun refreshToken(params: Map<String, String?>): Observable<AccessToken> =
        run2(client.query(RefreshAccessTokenQuery(params["x_auth_cert"].orEmpty(), params["refresh_token"].orEmpty())))
            .map { data -> accessTokenOf(data) }

    /** Signs in with "username" and "password" (signed by "x_auth_cert") and returns the new token. */
    fun authenticate(params: Map<*, *>): Observable3<AccessToken> =
        run3(client.query(AccessTokenQuery(params["x_auth_cert"].str(), params["username"].str(), params["password"].str())))
            .map { data -> accessTokenOf(data) }

    // ----- the signed-in user -----

    /** Loads the signed-in user with all details and keeps it as the current user. */
    fun fetchUser(): Observable<User> = run2(currentUserQuery()).map { saveCurrentUser(it) }

    /**
     * The RxJava 3 form of fetchUser(). It runs the same query, and the emitted user also replaces
     * User's current user.
     */
    fun getCurrentUser(): Observable3<User> = run3(currentUserQuery()).map { saveCurrentUser(it) }

    /**
     * Only another name for getCurrentUser; it adds no behaviour.
     */
    fun refreshCurrentUser(): Observable3<User> = getCurrentUser()

    /** Loads the user given by "userId" (or "username") with all details. */
    fun fetchUser(params: Map<*, *>): Observable3<User> {
        // userId wins when both keys are given. The username lookup is taken only when userId is
        // absent and username is present.
        val userId = params["userId"]
        return if (userId == null && params["username"] != null) {
            // Asks by name with details on (true) and the last flag sent as false, just like the
            // id branch.
            run3(client.query(UserDetailsByUserNameQuery(params["username"].str(), true, Optional.Present(false))))
                .map { data -> userOf(data) }
        } else {
            // Also reached when neither key is given; str() then sends an empty id, and the
            // server's answer decides the outcome.
            run3(client.query(UserDetailsByUserIdQuery(userId.str(), Optional.Present(true), Optional.Present(false))))
                .map { data -> userOf(data) }
        }
    }

    /** The signed-in user's membership, which is also stored for [Membership.isFreeUser]. */
    fun getMembership(): Observable3<Membership> = run3(currentUserQuery()).map { data -> saveMembership(data) }

    /**
     * This and getUserSettings return getMembership's stream unchanged, so each of them also
     * writes the membership to preferences when it runs.
     */
    fun getMembershipObservable(): Observable3<Membership> = getMembership()

    fun getUserSettings(): Observable3<Membership> = getMembership()

    /** Loads the membership into the store; the screens read it from there. */
    fun fetchMembership(): io.reactivex.disposables.Disposable =
        run2(currentUserQuery()).map { data -> saveMembership(data) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ membership -> feedStore.updateItem(membership, false) }, {})

    /**
     * Subscribes at once, so the query starts immediately. saveMembership stores the membership
     * inside the map, and errors reach the empty error handler and go no further.
     */
    fun refreshMembership(): io.reactivex.rxjava3.disposables.Disposable =
        getMembership().subscribe({}, {})

    // ----- remote configuration -----

    /** Loads the remote configuration and keeps it in the [ConfigStore]. */
    fun fetchConfig(): Observable<Config> = run2(client.query(RemoteConfigQuery())).map { data ->
        val features = (valueOf(data, "authorizedFeatures") as? List<*>).orEmpty()
        // Each authorizedFeatures entry becomes an AuthorizedFeature through featureOf. A missing
        // or non-list value gives no experiments.
        val builder = Config.builder().experiments(features.map { featureOf(it) })
        // When no RemoteConfig appears anywhere in the data, the builder keeps only the
        // experiments: no timestamp, banner versions, version support or app version are set.
        first(data, RemoteConfig::class.java)?.let {
            // Each value is parsed from its toString(), so a number and a numeric string both
            // work; for example, "810" gives 810 and "abc" gives 0. An unparsable email cut-off
            // falls back to the fixed timestamp.
            builder
                .configReceivedTimestamp(System.currentTimeMillis())
                .emailVerificationTimestamp(it.emailVerificationCutOffTimestamp?.toString()?.toLongOrNull() ?: 1580428800L)
                .updateBannerMinVersion(it.updateBannerMinVersion?.toString()?.toIntOrNull() ?: 0)
                .updateBannerMaxVersion(it.updateBannerMaxVersion?.toString()?.toIntOrNull() ?: 0)
                .unsupportedAndroidVersionMessage(it.unsupportedAndroidVersionMessage)
                .blacklist(it.blacklist)
                .appVersion(APP_VERSION)
                .versionSupport(first(it) { node -> valueOf(node, "minBuildNumber") != null }?.let { support ->
                    VersionSupport(
                        valueOf(support, "minBuildNumber")?.toString(),
                        valueOf(support, "minUpgradeDescription")?.toString(),
                        valueOf(support, "suggestedBuildNumber")?.toString(),
                        valueOf(support, "suggestedUpgradeDescription")?.toString()
                    )
                })
        }
        val config = builder.build()
        // The !! throws NullPointerException when no ConfigStore exists yet, and that exception
        // ends the stream instead of emitting a config.
        val store = ConfigStore.instance!!
        // The config is set in memory before it is saved. Both happen inside map, on whatever
        // thread delivers the response.
        store.config = config
        store.save(config)
        config
    }

    // ----- follow, block and like: each emits the new state -----

    fun blockUser(userId: Int): Observable3<Boolean> = run3(client.mutation(UserBlockMutation(userId.toString()))).map { true }

    // ----- appended by home: the feed cards' follow toggles and the reloads that follow them -----

    /** Follows a featured gallery ("galleryId"): it is liked, and listed among the liked galleries. */
    fun followGallery(params: Map<*, *>): Observable3<Boolean> =
        likeResource(LikedResourceType.FEATURED_GALLERIES, params["galleryId"].str().toInt())

    /**
     * The inverse of followGallery: it unlikes the FEATURED_GALLERIES resource and emits false.
     * toInt() runs when this method is called, so a missing or non-numeric galleryId throws
     * NumberFormatException straight to the caller rather than through the stream.
     */
    fun unfollowGallery(params: Map<*, *>): Observable3<Boolean> =
        unlikeResource(LikedResourceType.FEATURED_GALLERIES, params["galleryId"].str().toInt())

    /** The gallery "galleryId" as it stands after a follow toggle (written to the feed store). */
    fun updateGalleryFollow(params: Map<*, *>): Observable3<Gallery> = fetchGallery(params)

    /** The story "storyId" as it stands after a follow toggle (written to the feed store). */
    fun updateStoryFollow(params: Map<*, *>): Observable3<Story> = getStory(params)

    /** The user [userId] as they stand after a follow toggle. */
    fun updateUserFollow(userId: Int): Observable3<User> = fetchUser(mapOf("userId" to userId))

    /** The photo "photoId" reloaded. */
    fun fetchPhotos(params: Map<*, *>): Observable3<Photo> = getPhoto(params["photoId"] as Int?)

    /** The first page of the home feed, fetched again after a card action changed it. */
    fun fetchFeed(): Observable3<*> = run3(client.query(HomeFeedQuery(
        !RestManager.isNsfwEnabled(), Optional.Present(20), Optional.Absent, Optional.Present(listOf(33, 34, 26, 27)))))

    /** Changes the signed-in user's password (the settings' change-password dialog); true once changed. */
    fun changePassword(currentPassword: String, password: String): Observable3<Boolean> =
        run3(client.mutation(ChangeUserPasswordMutation(currentPassword, password))).map { true }

    /** Features (editors' choice) or unfeatures a gallery of [userId]: true once featured, false once unfeatured. */
    fun featureGallery(userId: Int, galleryId: Int, featured: Boolean): Observable3<Boolean> {
        // Both mutations take the same input, with user and gallery ids as strings.
        val input = com.ixnoto.core.graphql.type.FeatureGalleryInput(userId.toString(), galleryId.toString())
        // The emitted boolean is the new state chosen by this branch, true after featuring and
        // false after unfeaturing; it is not read from the mutation's data.
        return if (featured) run3(client.mutation(FeatureGalleryMutation(input))).map { true }
        else run3(client.mutation(UnfeatureGalleryMutation(input))).map { false }
    }

    /**
     * Like the other toggles below, the emitted value is fixed by the method rather than read from
     * the response. Here false means no longer blocked.
     */
    fun unBlockUser(userId: Int): Observable3<Boolean> = run3(client.mutation(UserUnBlockMutation(userId.toString()))).map { false }

    fun followUser(userId: Int, source: Any?): Observable3<Boolean> =
        run3(client.mutation(FollowUserMutation(userId.toString()))).map { true }

    fun unfollowUser(userId: Int, source: Any?): Observable3<Boolean> =
        run3(client.mutation(UnfollowUserMutation(userId.toString()))).map { false }

    /**
     * Emits true for liked once the mutation returns data without errors. The photo id is sent as
     * its decimal string.
     */
    fun likePhoto(photoId: Int, source: Any?): Observable3<Boolean> =
        run3(client.mutation(LikePhotoMutation(photoId.toString()))).map { true }

    fun unlikePhoto(photoId: Int, source: Any?): Observable3<Boolean> =
        run3(client.mutation(UnlikePhotoMutation(photoId.toString()))).map { false }

    /**
     * Generic like and unlike for any LikedResourceType. followGallery and unfollowGallery are
     * built on these two.
     */
    fun likeResource(type: LikedResourceType, resourceId: Int): Observable3<Boolean> =
        run3(client.mutation(LikeResourceMutation(type, resourceId.toString()))).map { true }

    fun unlikeResource(type: LikedResourceType, resourceId: Int): Observable3<Boolean> =
        run3(client.mutation(UnLikeResourceMutation(type, resourceId.toString()))).map { false }

    /** Counts one view of the photo. */
    fun trackPhotoView(photoId: Int): Observable3<Boolean> =
        run3(client.mutation(IncreasePhotoViewCountMutation(Optional.Present(listOf(photoId.toString()))))).map { true }

    /** Counts the views of the photos [photoIds] that were logged offline. */
    fun trackPhotoViews(photoIds: List<Any?>): Observable3<Boolean> =
        run3(client.mutation(IncreasePhotoViewCountMutation(Optional.Present(photoIds.map { it.toString() })))).map { true }

    /** Confirms the new e-mail address of user [userId] with the [code] of its link. */
    fun confirmNewEmail(userId: String, code: String) = run2(client.mutation(ConfirmNewEmailMutation(userId, code)))

    /** Activates the account of user [userId] with the [code] of its link. */
    fun activateAccount(userId: String, code: String) = run2(client.mutation(ActivateAccountMutation(userId, code)))

    /** Confirms the e-mail address of user [userId] with the [code] of its link. */
    fun completeEmailConfirmation(userId: String, code: String) = run2(client.mutation(CompleteEmailConfirmationMutation(userId, code)))

    // ----- comments -----

    /** Deletes the comment "commentId" of the user "userId". */
    fun flagRequest(params: Map<*, *>): Observable3<Boolean> = deleteComment(params)

    /**
     * Both ids go to the mutation as strings, and the comment is deleted for the given user.
     * flagRequest forwards here unchanged.
     */
    fun deleteComment(params: Map<*, *>): Observable3<Boolean> =
        run3(client.mutation(DeleteCommentMutation(params["userId"].str(), params["commentId"].str()))).map { true }

    /** Reports the comment "commentId" written by "commentUserId". */
    fun reportComment(params: QueryMap): Observable3<Boolean> = reportComment(params.params)

    /**
     * Builds FlagCommentInput from commentId and commentUserId; the QueryMap overload above only
     * unwraps its map into this call.
     */
    fun reportComment(params: Map<*, *>): Observable3<Boolean> = run3(client.mutation(ReportCommentMutation(
        FlagCommentInput(commentLegacyId = params["commentId"].str(), commentOwnerLegacyUserId = params["commentUserId"].str())
    ))).map { true }

    // ----- account -----

    fun deactivateAccount(userId: String): Observable3<Boolean> =
        run3(client.mutation(DeactivateAccountMutation(userId))).map { true }

    /** Turns on the featured photographers of the user's feed. */
    fun enableFeaturedPhotographers(): Observable3<Boolean> =
        run3(client.mutation(EnableFeaturedPhotographersMutation())).map { true }

    // ----- the app's own status -----

    /** The signed-in user, fetched again; the start screen keeps it current. */
    val status: Observable<User> get() = fetchUser()

    /** The ambassador's records of selected photos. */
    val ambassadorStatus: Observable<List<SelectedRecord>>
        get() = run2(client.query(SelectedRecordByUserQuery())).map { data ->
            find(data) { valueOf(it, "selectedCount") is Number }.map {
                // limit defaults to 0 when absent or not a number. selectedCount is cast without a
                // fallback because the find condition above admits only nodes where it is a
                // Number.
                SelectedRecord((valueOf(it, "limit") as? Number)?.toInt() ?: 0, (valueOf(it, "selectedCount") as Number).toInt(), valueOf(it, "type")?.toString())
            }
        }

    /** Stores whether mature content is shown (1) or not (0); emits the setting's id. */
    fun updateNsfw(value: Int): Observable<String> =
        run2(client.mutation(UpdateNSFWSettingMutation(Optional.Present(value)))).map { data ->
            (first(data) { valueOf(it, "id") != null }?.let { valueOf(it, "id") } ?: "").toString()
        }

    /** Stores whether the user's feeds are kept for offline viewing. */
    fun updateOfflineCache(enabled: Boolean): Observable<Boolean> =
        run2(client.mutation(UpdateOfflineSettingMutation(Optional.Present(enabled)))).map { enabled }

    /** The same for the offline viewing setting screen. */
    fun setOfflineCache(enabled: Boolean): Observable3<Boolean> =
        run3(client.mutation(UpdateOfflineSettingMutation(Optional.Present(enabled)))).map { enabled }

    // ----- photos -----

    /** The photo "photoId" with its details. */
    fun getPendingPhoto(params: Map<*, *>): Observable3<Photo> = run3(photoQuery(params["photoId"])).map { photoOf(it) }

    /**
     * Runs the same PhotoDetailsQuery as getPhoto, but through RxJava 2, and maps the response
     * with photoOf.
     */
    fun userProfile(photoId: Int): Observable<Photo> = run2(photoQuery(photoId)).map { photoOf(it) }

    /** The quests that the photo "photoId" has won. */
    fun getPhotoAddress(params: Map<*, *>): Observable3<List<Quest>> =
        run3(client.query(WonQuestsForPhotoQuery(params["photoId"].str(), Optional.Present(PAGE_SIZE)))).map { data ->
            find(data, QuestCard::class.java).map { GraphqlMapper.toQuestCard(it) }
        }

    // ----- comments -----

    /** Posts "commentContent" by "userId" on the photo "photoId"; a comment held for a captcha carries its captcha. */
    fun addComment(params: Map<*, *>): Observable<Comment> =
        run2(client.mutation(AddCommentMutation(params["userId"].str(), params["photoId"].str(), params["commentContent"].str())))
            .map { data -> commentOf(data) }

    /** Posts "commentContent" by "userId" as a reply to the comment "commentId" on the photo "photoId". */
    fun replyToComment(params: Map<*, *>): Observable<Comment> =
        run2(client.mutation(ReplyToCommentMutation(params["userId"].str(), params["photoId"].str(), params["commentId"].str(), params["commentContent"].str())))
            .map { data -> commentOf(data) }

    /** Answers the captcha of the held comment "commentTempId" with "captchaAnswer"; emits the posted comment. */
    fun verifyCaptcha(params: Map<*, *>): Observable<Any> =
        run2(client.mutation(VerifyCommentCaptchaMutation(params["captchaAnswer"].str(), params["commentTempId"].str())))
            .map { data -> first(data, CommentBasic::class.java)?.let { commentOf(it) } ?: true }

    /**
     * The RxJava 3 form of verifyCaptcha. It emits the mapped Comment when the response holds a
     * CommentBasic, and the Boolean true otherwise, so subscribers must check the type.
     */
    fun submitCommentCaptcha(params: Map<*, *>): Observable3<Any> =
        run3(client.mutation(VerifyCommentCaptchaMutation(params["captchaAnswer"].str(), params["commentTempId"].str())))
            .map { data -> first(data, CommentBasic::class.java)?.let { commentOf(it) } ?: true }

    // ----- users -----

    /** A page of users found by "search" (all users when absent), continuing after "endCursor". */
    fun searchUser(params: Map<*, *>): Observable<UsersResult> = run2(client.query(SearchUsersQuery(
        params["search"].str(), Optional.Present(PAGE_SIZE), Optional.Present(null), optional(params["endCursor"]?.toString())
    ))).map { data -> first(data, UsersList::class.java)?.let { GraphqlMapper.toUsersResult(it) } ?: UsersResult(null, false, null) }

    // ----- stories -----

    /** The story given by "slug" or "storyId", which is also kept in the feed store. */
    fun getStory(params: Map<*, *>): Observable3<Story> {
        // A non-empty slug takes priority over storyId. A null or empty slug falls back to the id
        // query.
        val slug = params["slug"]?.toString()
        val call = if (!slug.isNullOrEmpty()) {
            run3(client.query(GetStoryDetailBySlugQuery(slug, Optional.Present(PHOTO_SIZES))))
        } else {
            run3(client.query(GetStoryDetailByIdQuery(params["storyId"].str(), Optional.Present(PHOTO_SIZES))))
        }
        // A response with no GQLStory ends the stream. Otherwise the story is written to the feed
        // store before it is emitted, so getStoryCached can find it next time.
        return call.map { data ->
            val story = first(data, GQLStory::class.java)?.let { GraphqlMapper.toStoryFromNode(it) } ?: throw ApolloException("Null story")
            feedStore.putItem(story, false)
            story
        }
    }

    /**
     * Another name for getStory, with the same query choice and the same feed-store write.
     */
    fun getStoryBy(params: Map<*, *>): Observable3<Story> = getStory(params)

    /** The story from the feed store when it holds it, else from the server. */
    fun getStoryCached(params: Map<*, *>): Observable3<Story> {
        // Only a storyId that parses as an Int is looked up, so a slug-only request always goes to
        // the server. The cast throws ClassCastException if the store returns something that is
        // not a Story.
        val cached = params["storyId"]?.toString()?.toIntOrNull()?.let { feedStore.getItem(it, Story::class.java) as Story? }
        return if (cached != null) Observable3.just(cached) else getStory(params)
    }

    /** Likes the story "storyId". */
    fun likeStory(params: Map<*, *>): Observable3<Boolean> =
        run3(client.mutation(LikeResourceMutation(LikedResourceType.PHOTO_STORIES, params["storyId"].str()))).map { true }

    fun unlikeStory(params: Map<*, *>): Observable3<Boolean> =
        run3(client.mutation(UnLikeResourceMutation(LikedResourceType.PHOTO_STORIES, params["storyId"].str()))).map { false }

    // ----- quests -----

    /** A page of quests: "questFilter" (featured by default), "active", "rpp" and "endCursor". */
    fun quests(params: Map<*, *>): Observable<QuestsResult> = run2(questsQuery(params)).map { data -> questsOf(data) }

    /**
     * fetchQuests returns the RxJava 2 stream of quests; getQuests and getQuestsV2 run the same
     * query through RxJava 3.
     */
    fun fetchQuests(params: Map<*, *>): Observable<QuestsResult> = quests(params)

    fun getQuests(params: Map<*, *>): Observable3<QuestsResult> = run3(questsQuery(params)).map { data -> questsOf(data) }

    fun getQuestsV2(params: Map<*, *>): Observable3<QuestsResult> = getQuests(params)

    /**
     * Defaults are the FEATURED filter and PAGE_SIZE items. endCursor and active become Absent
     * when missing, and active must be a real Boolean, so the string "true" is dropped.
     */
    private fun questsQuery(params: Map<*, *>) = client.query(QuestsV2Query(
        Optional.Present(params["questFilter"] as? QuestTypeFilter ?: QuestTypeFilter.FEATURED),
        Optional.Present((params["rpp"] as? Number)?.toInt() ?: PAGE_SIZE),
        optional(params["endCursor"]?.toString()),
        optional(params["active"] as? Boolean)
    ))

    // ----- feeds: each emits a page, continued by "endCursor" -----

    /** The photo "id" with its details ([PhotoFeedLoader]'s "/photo"). */
    fun getPhoto(photoId: Int?): Observable3<Photo> = run3(photoQuery(photoId)).map { photoOf(it) }

    /**
     * The photos of a discover feed: "feature" (popular, upcoming, fresh, editors ...),
     * "category", "quality" and "rpp"; mature photos only when the user shows them.
     */
    fun getPhotos(params: Map<*, *>): Observable3<PhotosResult> {
        // Only the keys present add a filter, in this fixed order, and each value is sent as its
        // toString().
        val filters = ArrayList<PhotoDiscoverSearchFilter>()
        params["feature"]?.let { filters.add(PhotoDiscoverSearchFilter(PhotoDiscoverFilterType.FEATURE_NAME, it.toString())) }
        params["category"]?.let { filters.add(PhotoDiscoverSearchFilter(PhotoDiscoverFilterType.CATEGORY, it.toString())) }
        params["quality"]?.let { filters.add(PhotoDiscoverSearchFilter(PhotoDiscoverFilterType.QUALITY, it.toString())) }
        // The NSFW filter is always added and carries the user's current setting as "true" or
        // "false".
        filters.add(PhotoDiscoverSearchFilter(PhotoDiscoverFilterType.NSFW, RestManager.isNsfwEnabled().toString()))
        // page3 maps the response with pageOf and casts it to PhotosResult. A response holding no
        // recognised list ends the stream with an error.
        return page3(client.query(PhotoDiscoverSearchQuery(
            Optional.Present(filters), optional(params["term"]?.toString()), Optional.Present(rpp(params)),
            optional(params["endCursor"]?.toString()), Optional.Present(false), Optional.Present(PHOTO_SIZES)
        )))
    }

    /** Photos found by "term", or taken with "camera" / "lens" (their ids). */
    fun searchPhotos(params: Map<*, *>): Observable3<PhotosResult> {
        // Unlike getPhotos, this adds no NSFW filter. An empty filter list is still sent as
        // Present.
        val filters = ArrayList<PhotoSearchFilter>()
        params["camera"]?.let { filters.add(PhotoSearchFilter(PhotoFilterType.CAMERA_ID, it.toString())) }
        params["lens"]?.let { filters.add(PhotoSearchFilter(PhotoFilterType.LENS_ID, it.toString())) }
        params["category"]?.let { filters.add(PhotoSearchFilter(PhotoFilterType.CATEGORY, it.toString())) }
        // term is always Present and holds null when missing, while endCursor is Absent when
        // missing. Apollo sends the first as an explicit null and leaves the second out of the
        // request.
        return page3(client.query(SearchPhotosQuery(
            Optional.Present(params["term"]?.toString()), Optional.Present(filters), Optional.Present(rpp(params)),
            optional(params["endCursor"]?.toString()), Optional.Present(PHOTO_SIZES), Optional.Present(false), Optional.Present(null)
        )))
    }

    /** Galleries found by "term". */
    fun searchGalleries(params: Map<*, *>): Observable3<GalleriesResult> = page3(client.query(SearchGalleriesQuery(
        params["term"].str(), Optional.Absent, Optional.Present(rpp(params)), optional(params["endCursor"]?.toString()), Optional.Absent
    )))

    /** The photos liked by "likedBy", narrowed by "term", "camera", "lens" or "category". */
    fun searchRenviRio(params: Map<*, *>): Observable3<PhotosResult> = page3(client.query(PhotosLikeSearchQuery(
        optional((params["likedBy"] ?: User.getCurrentUser()?.getId())?.toString()), optional(params["term"]?.toString()),
        optional(params["camera"]?.toString()), optional(params["lens"]?.toString()), optional((params["category"] as? Number)?.toInt()),
        !RestManager.isNsfwEnabled(), optional(params["exclude"]?.toString()), optional(params["sort"]?.toString()),
        Optional.Present(rpp(params)), Optional.Present(PHOTO_SIZES), Optional.Present(false)
    )))

    /**
     * fetchRenviRio, queryPhotos and search all return searchRenviRio's stream. In that query,
     * likedBy falls back to the current user's id and is Absent only when both are missing, and
     * category is sent only when it is a Number.
     */
    fun fetchRenviRio(params: Map<*, *>): Observable3<PhotosResult> = searchRenviRio(params)

    /**
     * The "aggregate" buckets (camera, lens or category, the "top" most frequent) of the photos
     * liked by "likedBy" (the liked photos page); a missing aggregation gives an empty result.
     */
    fun fetchPhotoLikeStats(params: Map<*, *>): Observable3<com.ixnoto.core.models.SearchAggregateResult> =
        run3(client.query(SearchPhotoAggregateQuery(params["aggregate"].str(), optional(params["likedBy"]?.toString()),
            optional(params["top"]?.toString()?.toIntOrNull())))).map { data ->
            data.photosAggregationSearch?.aggregateRes?.let { res ->
                com.ixnoto.core.models.SearchAggregateResult(res.aggregateType, res.aggregates.orEmpty()
                    .map { com.ixnoto.core.models.SearchAggregate(it?.key ?: "", it?.frequency ?: 0.0) }.toMutableList())
            } ?: com.ixnoto.core.models.SearchAggregateResult()
        }

    fun queryPhotos(params: Map<*, *>): Observable3<PhotosResult> = searchRenviRio(params)

    /** Photo stories, of the user "ownerId" when given; a page without stories is an empty page. */
    fun getPhotoStories(params: Map<*, *>): Observable3<PhotoStoriesResult> = run3(client.query(PhotoStoriesQuery(
        Optional.Present(rpp(params)), optional(params["endCursor"]?.toString()), Optional.Present(null),
        optional((params["ownerId"] ?: params["userId"])?.toString()), Optional.Present(null)
    ))).map { data -> pageOf(data) as? PhotoStoriesResult ?: PhotoStoriesResult(emptyList(), false, null) }

    /** The users that "id" follows. */
    fun getFriends(params: Map<*, *>): Observable3<UsersResult> = page3(client.query(FollowingUsersQuery(
        (params["id"] ?: params["userId"]).str(), Optional.Present(rpp(params)), optional(params["endCursor"]?.toString())
    )))

    /** The mood galleries of the explore page. */
    fun getExploreMoodGalleries(params: Map<*, *>): Observable3<MoodGalleriesResult> =
        run3(client.query(ExploreMoodGalleriesQuery(Optional.Present(rpp(params)), optional(params["endCursor"]?.toString())))).map { data ->
            val page = first(data, Pagination::class.java)
            // Cards that map to null are dropped. Without a Pagination in the response,
            // hasNextPage is false and endCursor null, which ends paging.
            MoodGalleriesResult(find(data, MoodGalleryCard::class.java).mapNotNull { GraphqlMapper.toMoodGallery(it) }, page?.hasNextPage ?: false, page?.endCursor)
        }

    /** The photographers featured for the user. */
    fun getFeaturedPhotographers(params: Map<*, *>): Observable3<PagedResult<*>> =
        run3(client.query(FeaturedPhotographersQuery(
            Optional.Present(rpp(params)), optional(params["endCursor"]?.toString()),
            Optional.Present(params["ignoreDismissal"] as? Boolean ?: false), Optional.Present(params["explorePage"] as? Boolean ?: false)
        ))).map { data ->
            pageOf(data) ?: run {
                // Reached only when pageOf finds none of its list types. One user is then mapped
                // from each GQLUserCard fragment, and fragments that map to null are dropped.
                val page = first(data, Pagination::class.java)
                UsersResult(fragments(data, "GQLUserCard").mapNotNull { GraphqlMapper.toUser(listOf(it)) }, page?.hasNextPage ?: false, page?.endCursor)
            }
        }

    /** The photos of a stats aggregation ("aggregationId"), by source or by engagement ("isSource"). */
    fun getStatsCarousel(params: Map<*, *>): Observable3<PagedResult<*>> = run3(client.query(StatsPhotosCarouselQuery(
        params["aggregationId"].str(), Optional.Present(PHOTO_SIZES), params["isSource"] as? Boolean ?: false,
        Optional.Present(rpp(params)), optional(params["endCursor"]?.toString())
    ))).map { data -> pageOf(data) ?: throw ApolloException("GraphQL stats carousel data is empty") }

    /**
     * The stats highlights of [window] as the activity list's stats item: one highlight a
     * metric, this window's number against the one before.
     */
    fun loadStats(window: StatsWindow): Observable3<ActivityItem> = run3(client.query(MyStatsQuery(window))).map { data ->
        val highlights = find(data) { valueOf(it, "numberInCurrentWindow") != null || valueOf(it, "numberInPreviousWindow") != null }
        // The stream fails only when there are no highlight values and no highlights field
        // anywhere. A highlights field that is present but empty gives an item with no highlights.
        if (highlights.isEmpty() && first(data) { valueOf(it, "highlights") != null } == null) throw ApolloException("Null stats overview")
        // Each typename maps to a fixed key that is upper-cased in the default locale; for
        // example, StatsHighlightPhotoViewCount becomes VIEWS_PHOTO. An unknown typename gives an
        // empty key.
        val items = highlights.map { highlight ->
            val key = when (valueOf(highlight, "__typename") ?: valueOf(highlight, "typename")) {
                "StatsHighlightPhotoAveragePulse" -> "pulse_avg_max"
                "StatsHighlightPhotoViewCount" -> "views_photo"
                "StatsHighlightUserViewCount" -> "views_profile"
                "StatsHighlightPhotoLikeCount" -> "likes_photo"
                "StatsHighlightUserFollowerCount" -> "followers"
                "StatsHighlightPhotoUploadCount" -> "uploads"
                else -> ""
            }
            // A missing or non-numeric count becomes null rather than 0.
            StatHighlight(key.uppercase(java.util.Locale.getDefault()), (valueOf(highlight, "numberInCurrentWindow") as? Number)?.toDouble(),
                (valueOf(highlight, "numberInPreviousWindow") as? Number)?.toDouble(), window)
        }
        // Always a single activity item of the stats-highlights type, whatever the number of
        // highlights.
        ActivityItem(ActivityStatsHighlightsItem(items), ActivityItem.STATS_HIGHLIGHTS_TYPE)
    }

    /** The photo categories ("isViewAll", "showNude", "sortType"), each with its cover photo. */
    fun fetchCategories(params: Map<*, *>): Observable<List<OnboardingCategory>> =
        run2(categoriesQuery(params)).map { data -> categoriesOf(data) }

    /** All the categories that onboarding offers ("isViewAll"), RxJava 3. */
    fun fetchViewAll(params: Map<*, *>): Observable3<List<OnboardingCategory>> =
        run3(categoriesQuery(params)).map { data -> categoriesOf(data) }

    /**
     * Only real Boolean and CategorySortType values are sent. Anything else, including their
     * string forms, becomes Absent.
     */
    private fun categoriesQuery(params: Map<*, *>) = client.query(TopCategoriesQuery(
        optional(params["isViewAll"] as? Boolean), optional(params["showNude"] as? Boolean), optional(params["sortType"] as? CategorySortType)
    ))

    /**
     * A category is any node with an onboardingId. Its cover is the first node under
     * backgroundImage that has both a width and an id.
     */
    private fun categoriesOf(data: Any): List<OnboardingCategory> =
        find(data) { valueOf(it, "onboardingId") != null }.map { node ->
            val cover = first(valueOf(node, "backgroundImage")) { valueOf(it, "width") != null && valueOf(it, "id") != null }
            // onboardingId is cast to String, so a non-string throws ClassCastException, and a
            // non-numeric id becomes -1. The cover photo is built only when the matched node is a
            // PhotoCover3; otherwise it is null.
            OnboardingCategory((valueOf(node, "onboardingId") as String).toIntOrNull() ?: -1,
                (cover as? PhotoCover3)?.let { PhotoBuilder().also { builder -> GraphqlMapper.fillPhotoSummary(it, builder) }.build() },
                valueOf(node, "category") as? String)
        }

    /** The explore screen's editorial sections for [clientType]. */
    fun exploreSettings(clientType: ExploreSettingTypeEnum): Observable<List<ExploreSetting?>> =
        run2(client.query(ExploreSettingsQuery(clientType))).map { data -> data.getExploreSettings }

    /** The banners of the running campaigns shown at [position], their photos in [photoImageSizes]. */
    fun onlineCampaignList(photoImageSizes: Optional<List<Int>?>, position: CampaignPositionEnum): Observable<List<ExploreCampaignBanner>> =
        run2(client.query(OnlineCampaignListQuery(photoImageSizes, position))).map { data ->
            (data.onlineCampaignList ?: throw ApolloException("GraphQL query onlineCampaignList data is empty")).filterNotNull().map { banner ->
                val photo = PhotoBuilder().id(banner.legacyId.toInt())
                // Without a photo the banner's photo carries just its id.
                banner.bannerPhoto?.gQLPhotoBasic?.let { GraphqlMapper.fillPhotoFields(it, photo) }
                // legacyId.toInt() throws NumberFormatException on a non-numeric id, and that
                // failure ends the whole stream rather than skipping one banner.
                ExploreCampaignBanner(photo.build(), banner.legacyId.toInt(), banner.redirectUrl)
            }
        }

    /** The AI scan results (keywords, quality, copyright, nsfw, title, tier, people) of the photos "photoIds". */
    fun getAiQualityData(params: Map<*, *>): Observable3<List<AiQualityData>> {
        // Accepts an IntArray, any Iterable, an Array or a single value; for example,
        // intArrayOf(5, 7) gives ["5", "7"] and a lone 5 gives ["5"]. A missing key gives one
        // empty id.
        val ids = when (val value = params["photoIds"]) {
            is IntArray -> value.map { it.toString() }
            is Iterable<*> -> value.map { it.toString() }
            is Array<*> -> value.map { it.toString() }
            else -> listOf(value.str())
        }
        // A photo's entry is any node with both photoId and keywords, so an entry without keywords
        // is left out of the list entirely.
        return run3(client.query(AiQualityDataQuery(ArrayList(ids)))).map { data ->
            find(data) { valueOf(it, "photoId") != null && valueOf(it, "keywords") != null }.map { node -> aiQualityOf(node) }
        }
    }

    /**
     * Another name for getAiQualityData.
     */
    fun queryAiQualityData(params: Map<*, *>): Observable3<List<AiQualityData>> = getAiQualityData(params)

    // ----- licensing -----

    /** The licensing state of the photo. */
    fun fetchLicensingPhoto(photoId: String): Observable3<Photo> =
        run3(client.query(LicensingPhotoQuery(photoId, Optional.Present(PHOTO_SIZES)))).map { licensingPhotoOf(it) }

    /** The photo of a licensing query: its id, its images and its licensing record. */
    private fun licensingPhotoOf(data: PhotoData5): Photo {
        // onPhoto is the inline fragment on Photo. A null photo, or one of another type, fails the
        // stream with "Null photo".
        val photo = data.photo?.onPhoto ?: throw ApolloException("Null photo")
        // legacyId.toInt() needs a numeric id. The licensing record is null when the photo has no
        // licensing.
        return Photo.builder().id(photo.legacyId.toInt())
            .images(GraphqlMapper.toImageMap(photo.imageSizes.items, false))
            .licensing(photo.licensing?.let { GraphqlMapper.toLicensingPhoto(it.licensingPhoto) })
            .build()
    }

    /** Asks to replace the licensing photo; emits the presigned post that the new file goes to. */
    fun reuploadPhotoForLicensing(photoId: String): Observable3<DirectUpload4> =
        run3(client.mutation(ReuploadPhotoForLicensingMutation(photoId))).map { data ->
            first(data, DirectUpload4::class.java) ?: throw ApolloException("No direct upload")
        }

    /**
     * Emits true once the mutation returns data without errors; the data itself is not read.
     */
    fun deleteLicensingPhoto(photoId: String): Observable<Boolean> =
        run2(client.mutation(DeleteLicensingPhotoMutation(photoId))).map { true }

    // ----- users by name or id -----

    /** The user named "userName"; with "userDetails" false only the basic fields. */
    fun lookupUser(params: Map<*, *>): Observable<User> = run2(client.query(UserDetailsByUserNameQuery(
        params["userName"].str(), params["userDetails"] as? Boolean ?: true, Optional.Present(false)
    ))).map { data -> userOf(data) }

    /** The user with all details; [galleryId] names the gallery a link led to. */
    fun getUserDetail(userId: Int, galleryId: String?): Observable<User> =
        run2(client.query(UserDetailsByUserIdQuery(userId.toString(), Optional.Present(true), Optional.Present(false)))).map { data -> userOf(data) }

    /** The owner of the private gallery that the link "token" opens. */
    fun lookupToken(params: Map<*, *>): Observable<User> = run2(client.query(GalleryPhotosByTokenQuery(
        Optional.Present(params["token"]?.toString()), !RestManager.isNsfwEnabled(), Optional.Present(1), Optional.Absent, Optional.Present(PHOTO_SIZES)
    ))).map { data -> userOf(data) }

    // ----- the signed-in user's profile and settings -----

    /** Records the GDPR consent ("gdpr") or saves the profile ("firstname", "lastname", "about", "city", "country") of the user "userId". */
    fun updateUser(params: QueryMap): Observable<User> = updateUser(params.params, true)

    /** Saves "firstname", "lastname" and "username" of the user "userId". */
    fun updateProfile(params: QueryMap): Observable3<User> =
        run3(client.mutation(UpdateUserMutation(Optional.Present(userInput(params.params)), Optional.Present(false)))).map { data -> saveCurrentUser(data) }

    /** The mutation's user holds only the edited fields: the saved user is read again whole. */
    private fun updateUser(params: Map<*, *>, gdpr: Boolean): Observable<User> =
        run2(client.mutation(UpdateUserMutation(Optional.Present(userInput(params)), Optional.Present(false)))).flatMap { fetchUser() }

    /**
     * firstname, lastname, username and gdpr are sent only when present. The profile block is sent
     * only when about is present, and city and country ride inside it, so city or country alone
     * are never sent.
     */
    private fun userInput(params: Map<*, *>) = UpdateUserInput(
        legacyId = params["userId"].str(),
        firstName = present(params["firstname"]?.toString()),
        lastName = present(params["lastname"]?.toString()),
        username = present(params["username"]?.toString()),
        gdpr = present(params["gdpr"] as? Boolean),
        userProfile = optional(params["about"]?.let { PersonalAndProfileInput(about = present(it.toString()), city = present(params["city"]?.toString()), country = present(params["country"]?.toString())) })
    )

    // ----- galleries -----

    /** The gallery "galleryId", or the private one of the link "token". */
    fun fetchGallery(params: Map<*, *>): Observable3<Gallery> {
        // The token query is used only when galleryId is missing and a token is given. With both
        // present, the id query wins.
        val token = params["token"]?.toString()
        val call = if (params["galleryId"] == null && token != null) {
            run3(client.query(GalleryByTokenQuery(token, Optional.Present(PHOTO_SIZES))))
        } else {
            run3(client.query(GalleryDetailQuery(params["galleryId"].str(), Optional.Present(PHOTO_SIZES))))
        }
        // Every loaded gallery is written to the feed store before it is emitted. galleryOf fails
        // the stream when no GalleryBasic fragment is found.
        return call.map { data -> galleryOf(data).also { feedStore.putItem(it, false) } }
    }

    /** Saves "name", "description", "privacy", "slug" or "coverPhotoId" of the gallery "galleryId". */
    fun updateGallery(params: Map<*, *>): Observable3<Gallery> = run3(client.mutation(UpdateGalleryMutation(
        Optional.Present(PHOTO_SIZES), UpdateGalleryInput(
            legacyId = params["galleryId"].str(),
            name = optional(params["name"]?.toString()),
            privacy = optional(params["privacy"]?.let { GalleryPrivacy.safeValueOf(it.toString()) }),
            publicSlug = optional(params["slug"]?.toString()),
            description = optional(params["description"]?.toString()),
            coverPhotoId = optional(params["coverPhotoId"]?.toString())
        )
    ))).map { data -> galleryOf(data).also { feedStore.putItem(it, false) } }

    /** Makes the photo "photoId" the cover of the gallery "galleryId". */
    fun updateGalleryPhoto(params: Map<*, *>): Observable3<Gallery> =
        updateGallery(mapOf("galleryId" to params["galleryId"], "coverPhotoId" to params["photoId"]))

    /** Creates the gallery "name", "description", "privacy" (a GalleryPrivacy or its name) and answers it. */
    fun createGallery(params: Map<*, *>): Observable3<Gallery> = run3(client.mutation(CreateGalleryMutation(CreateGalleryInput(
        name = params["name"].str(),
        privacy = params["privacy"] as? GalleryPrivacy ?: GalleryPrivacy.safeValueOf(params["privacy"]?.toString() ?: "PUBLIC"),
        description = optional(params["description"]?.toString())
    )))).flatMap { data -> fetchGallery(mapOf("galleryId" to data.createGallery.gallery?.legacyId)) }

    /** Adds the photos to the gallery. */
    fun addPhotosToGallery(galleryId: Int, photoIds: IntArray): Observable3<Boolean> = run3(client.mutation(AddPhotosToGalleryMutation(
        Optional.Present(PHOTO_SIZES), AddPhotosToGalleryInput(galleryLegacyId = galleryId.toString(), photoLegacyIds = photoIds.map { it.toString() })
    ))).map { true }

    /** Takes the photo out of the gallery. */
    fun removePhotoFromGallery(galleryId: Int, photoId: Int): Observable3<Boolean> = run3(client.mutation(RemovePhotoFromGalleryMutation2(
        Optional.Present(PHOTO_SIZES), RemovePhotoFromGalleryInput(galleryLegacyId = galleryId.toString(), photoLegacyId = photoId.toString())
    ))).map { true }

    /** Deletes the gallery. */
    fun deleteGallery(galleryId: Int): Observable3<Boolean> =
        run3(client.mutation(DeleteGalleryMutation2(DeleteGalleryInput(legacyId = galleryId.toString())))).map { true }

    /** Publishes the gallery and answers it as it is now. */
    fun publishGallery(galleryId: Int): Observable3<Gallery> =
        run3(client.mutation(PublishGalleryMutation(PublishGalleryInput(galleryLegacyId = galleryId.toString()))))
            .flatMap { fetchGallery(mapOf("galleryId" to galleryId)) }

    // ----- quests (details) and support -----

    /** The quest with its details: cover, brief, rules, prize, sponsor, judges, topics and winners. */
    fun questDetails(questId: String): Observable3<Quest> =
        run3(client.query(QuestDetailsQuery(questId, Optional.Present(PHOTO_SIZES), Optional.Present(true)))).map { data ->
            questOf(first(data, GQLQuest::class.java) ?: throw ApolloException("Null quest"))
        }

    /**
     * Maps one GQLQuest to Quest. Nested users and photos are handed to GraphqlMapper as every
     * fragment found under them (nodesOf), and the mapper picks the ones it knows.
     */
    private fun questOf(q: GQLQuest): Quest {
        // Judges come from judgeList. When that yields none, the single judge field with judgeBio
        // is used instead, and when neither exists the list is empty.
        val judges = q.judgeList.orEmpty().filterNotNull().map { it.judge }.map { j ->
            QuestJudge(GraphqlMapper.toUser(nodesOf(j.judge)), j.judgeBio, j.judgeNotIn500px, j.judgeAvatar, j.judgeName, j.personalUrl)
        }.ifEmpty { listOfNotNull(q.judge?.let { QuestJudge(GraphqlMapper.toUser(nodesOf(it)), q.judgeBio) }) }
        // id.toInt() needs a numeric id. Null dates stay null, missing booleans default to false,
        // and status is lower-cased from its string form.
        return Quest(
            id = q.id.toInt(),
            advertisingUrl = q.advertisingUrl,
            brandImageryUrl = q.brandImageryUrl,
            brief = q.brief,
            coverPhoto = GraphqlMapper.toPhoto(nodesOf(q.cover)),
            endsAt = q.endsAt?.let { DateFormats.parseDate(0, it) },
            startsAt = q.startsAt?.let { DateFormats.parseDate(0, it) },
            geofenced = q.geofenced ?: false,
            tips = q.tips,
            licensingDescription = q.licensingDescription,
            licensing = q.licensing,
            prize = q.prizeDescription,
            prizeImageUrl = q.prizeImageUrl,
            prizeName = q.prizeName,
            rules = q.rules,
            sponsorBlurb = q.brandBlurb,
            sponsorCtaLabel = q.brandCtaLabel,
            sponsorCtaUrl = q.brandCtaUrl,
            sponsorLogoUrl = q.sponsorLogoUrl,
            sponsorName = q.sponsorName,
            status = q.status?.toString()?.lowercase(),
            subType = q.subType,
            title = q.title,
            userWithinGeofence = q.isUserInGeofence ?: false,
            winners = q.winners.orEmpty().mapNotNull { GraphqlMapper.toPhoto(nodesOf(it)) },
            multiTopic = q.multiTopic ?: false,
            judges = judges,
            topics = q.topics.orEmpty().mapNotNull { GraphqlMapper.toQuestTopic(it?.gQLQuestTopic) },
            multiTopicWinnerList = q.multiTopicWinnerList.orEmpty().filterNotNull().map { w ->
                QuestWinner(GraphqlMapper.toPhoto(nodesOf(w.winner.photo)), GraphqlMapper.toQuestTopic(w.winner.topic?.gQLQuestTopic))
            },
            winnerPageUrl = q.winnerPageUrl,
            hasFeatured = q.hasFeatured ?: false
        )
    }

    /** Every fragment in the response tree under [node] (the mappers pick the ones they know). */
    private fun nodesOf(node: Any?): List<Fragment.Data> = find(node) { it is Fragment.Data }.filterIsInstance<Fragment.Data>()

    /** A one-time code that opens the support chat as the current user. */
    fun temporaryCode(): Observable<String> =
        run2(client.query(TemporaryCodeQuery())).map { data -> data.temporaryCode ?: throw ApolloException("Null temporary code") }

    /** The first page of the current user's notifications (the bell runs it on open and refresh; it reads no result). */
    fun activities(): Observable3<NotificationsData> =
        run3(client.query(MyNewNotificationsQuery(Optional.Present(listOf(33, 34, 26, 27)), Optional.Present(25), Optional.Absent)))

    /** The current user's notification channels, with the email (or else the push) flag of each. */
    fun notificationSubscriptions(isEmail: Boolean): Observable<com.ixnoto.core.models.NotificationSubscriptionsV2> =
        run2(client.query(NotificationSubscriptionsQuery(User.getCurrentUser()?.id.toString(), isEmail))).map { data ->
            com.ixnoto.core.models.NotificationSubscriptionsV2(
                data.user?.onUser?.userSetting?.gQLNotificationChannels?.subscriptionChannels.orEmpty().map { channelOf(it) },
            )
        }

    /** Sets one channel's flag; answers the channel as the server stored it. */
    fun updateNotificationSubscription(channel: com.ixnoto.core.models.NotificationSubscriptionsV2.Channel, isEmail: Boolean): Observable<com.ixnoto.core.models.NotificationSubscriptionsV2.Channel> {
        // The enum constant is the one whose app-side name, from Subscriptions.getChannelName,
        // equals channel.name. When none matches, channel.name is tried as the raw enum value.
        // Null push or email flags are left out of the input.
        val input = com.ixnoto.core.graphql.type.SubscriptionChannelInput(
            com.ixnoto.core.graphql.type.SubscriptionChannelName.values().firstOrNull { com.ixnoto.core.models.Subscriptions.getChannelName(it) == channel.name }
                ?: com.ixnoto.core.graphql.type.SubscriptionChannelName.safeValueOf(channel.name),
            Optional.presentIfNotNull(channel.pushEnabled),
            Optional.presentIfNotNull(channel.emailEnabled),
        )
        // Emits the channel with the same name from the returned list. When the server returns
        // none, the channel as sent is emitted.
        return run2(client.mutation(UpdateSubscriptionMutation(listOf(input), isEmail))).map { data ->
            data.updateUserSubscriptions?.userSetting?.notificationChannels?.subscriptionChannels.orEmpty()
                .map { channelOf(it) }.firstOrNull { it.name == channel.name } ?: channel
        }
    }

    /** The app names a channel by its id (Subscriptions, "likeChannel"), the API by SubscriptionChannelName ("LIKE"). */
    private fun channelOf(channel: app.graphql.response.SubscriptionChannel) =
        com.ixnoto.core.models.NotificationSubscriptionsV2.Channel(com.ixnoto.core.models.Subscriptions.getChannelName(channel.name), channel.emailEnabled, channel.pushEnabled)

    /** The mood gallery "slug". */
    fun findMoodBySlug(params: Map<*, *>): Observable3<MoodGallery> = run3(client.query(MoodDetailBySlugQuery(params["slug"].str()))).map { data ->
        first(data, MoodGalleryCard::class.java)?.let { GraphqlMapper.toMoodGallery(it) } ?: throw ApolloException("Null mood gallery")
    }

    // ----- the user's photos -----

    /** Takes the photo "photoId" off the user's profile; it stays for licensing. */
    fun removePhotoFromProfile(params: Map<*, *>): Observable3<Boolean> =
        run3(client.mutation(DeleteProfilePhotoMutation(params["photoId"].str()))).map { true }

    /** Deletes the photo "photoId" from the profile and from licensing. */
    fun removePhoto(params: Map<*, *>): Observable3<Boolean> =
        run3(client.mutation(DeletePhotoProfileAndLicensingMutation(params["photoId"].str(), false))).map { true }

    /** Enters the photo "photoId" in the quest "questId", under the topic "questTopicId" when given. */
    fun submitQuestPhoto(params: Map<*, *>): Observable3<Boolean> = run3(client.mutation(QuestAddEntryMutation(
        optional(params["questTopicId"]?.toString()), params["photoId"].str(), params["questId"].str()
    ))).map { true }

    // ----- upload -----

    /** Creates a photo to upload into: its id, the keyword key and the presigned post of the file. */
    fun createPhoto(): Observable3<PhotoUploadResult> = run3(client.mutation(CreatePhotoMutation())).map { data ->
        val payload = first(data) { valueOf(it, "keywordKey") != null || valueOf(it, "directUpload") != null }
        // The presigned post is the first node with a String url and some fields. It is found
        // independently of payload, so the order of the two in the response does not matter.
        val upload = first(data) { valueOf(it, "url") is String && valueOf(it, "fields") != null }
        // A missing or non-numeric legacyId gives photoId 0, and the photo model below is built
        // with that id.
        val photoId = first(data) { valueOf(it, "legacyId") != null }?.let { valueOf(it, "legacyId")?.toString()?.toIntOrNull() } ?: 0
        // The keyword key is null when no payload node was found, and the presigned post is null
        // when no upload node was found.
        PhotoUploadResult(
            photoId,
            null,
            valueOf(payload, "keywordKey")?.toString(),
            upload?.let { PhotoUploadResult.PresignedPost(valueOf(it, "url") as String, postFieldsOf(valueOf(it, "fields"))) },
            Photo.builder().id(photoId).build()
        )
    }

    /** The upload result of a photo created before: the photo as it is now. */
    fun getPhotoUploadResult(photoId: Int): Observable3<PhotoUploadResult> =
        run3(photoQuery(photoId)).map { data -> photoOf(data).let { PhotoUploadResult(it.getId(), null, null, null, it) } }

    /** Saves the details of the uploaded photo; emits the photo as saved. */
    fun updatePhoto(photoId: Int, update: UpdatePhotoInput): Observable3<Photo> = run3(client.mutation(UpdatePhotoMutation(
        Optional.Present(update), Optional.Present(true), Optional.Present(PHOTO_SIZES)
    ))).map { data -> photoOf(data) }

    /** The saved photo of an UpdatePhoto response, or its error. */
    fun handleUpdatePhotoResponse(response: ApolloResponse<*>): Observable3<Photo> =
        handleResponse(response).map { photoOf(it.data) }

    // ----- licensing releases (the release upload screen) -----

    /** Activates the uploaded model release "legacyId" of [params]; emits its status. */
    fun getModelReleaseByLegacyId(params: Map<*, *>): Observable3<ReleaseStatus> =
        run3(client.mutation(ActivateModelReleaseMutation(params["legacyId"].str()))).map { releaseStatusOf(it) }

    /** Activates the uploaded property release "legacyId" of [params]; emits its status. */
    fun getPropertyReleaseByLegacyId(params: Map<*, *>): Observable3<ReleaseStatus> =
        run3(client.mutation(ActivatePropertyReleaseMutation(params["legacyId"].str()))).map { releaseStatusOf(it) }

    /** Creates a model release for the file "filename" of [params]; emits it with its file's upload link. */
    fun getModelReleaseByFilename(params: Map<*, *>): Observable3<LicensingReleaseResult> =
        run3(client.mutation(CreateModelReleaseMutation(params["filename"].str()))).map { releaseResultOf(it) }

    /** Creates a property release for the file "filename" of [params]; emits it with its file's upload link. */
    fun getPropertyReleaseByFilename(params: Map<*, *>): Observable3<LicensingReleaseResult> =
        run3(client.mutation(CreatePropertyReleaseMutation(params["filename"].str()))).map { releaseResultOf(it) }

    /** Saves the gender, age and ethnicity of the model releases [releases]. */
    fun updateModelReleases(releases: List<LicensingReleaseInfo>): Observable3<Boolean> =
        run3(client.mutation(UpdateModelReleaseMutation(Optional.Present(UpdateModelReleasesInput(Optional.Present(releases.map {
            // A release without a legacy id is sent with an empty id. Gender, age and ethnicity
            // are always Present, even when null.
            UpdateLicensingReleaseInput(it.legacyReleaseId.orEmpty(), Optional.Present(it.gender), Optional.Present(it.age), Optional.Present(it.ethnicity))
        })))))).map { true }

    /**
     * walk tests every value before it decides whether to descend, so the first ReleaseStatus is
     * matched even though enums are never descended into.
     */
    private fun releaseStatusOf(data: Any): ReleaseStatus =
        first(data, ReleaseStatus::class.java) ?: throw ApolloException("The release has no status")

    /**
     * Both the created release and its upload link must be present. If either is missing, the
     * stream ends with its own message.
     */
    private fun releaseResultOf(data: Any): LicensingReleaseResult {
        val release = first(data, PhotoRelease::class.java) ?: throw ApolloException("No release was created")
        val upload = first(data, DirectUpload4::class.java) ?: throw ApolloException("The release has no upload link")
        // Copies the release's id, legacy id, download link, file name and type, and the upload's
        // url and form fields, unchanged.
        return LicensingReleaseResult(
            LicensingRelease(release.id, release.legacyId, release.downloadLink, release.filename, release.type),
            MediaDirectUpload(upload.url, upload.fields)
        )
    }

    // ----- more names for the same requests -----

    /** The config again, for a start that had none yet. */
    fun poll(): Observable<Config> = fetchConfig()

    /** The current user's liked photos, narrowed as in [searchRenviRio]. */
    fun search(params: Map<*, *>): Observable3<PhotosResult> = searchRenviRio(params)

    /** The photos of a discover item ([getPhotos]). */
    fun getDiscoverItems(params: Map<*, *>): Observable3<PhotosResult> = getPhotos(params)

    /** The followers of the signed-in user. */
    fun fetchFollowers(): Observable3<UsersResult> = page3(client.query(FollowedByUsersQuery(
        (User.getCurrentUser()?.getId() ?: User.INVALID_USER_ID).toString(), Optional.Present<Int?>(PAGE_SIZE), Optional.Absent
    )))

    /** Loads the membership into the store, where the focus view reads it. */
    fun connect(): io.reactivex.rxjava3.disposables.Disposable = refreshMembership()

    // ----- helpers -----

    private fun currentUserQuery() = client.query(CurrentUserQuery(Optional.Present(true), Optional.Present(false)))

    /**
     * Replaces User's current user as a side effect of mapping. fetchUser, getCurrentUser and
     * updateProfile all pass through here.
     */
    private fun saveCurrentUser(data: Any): User {
        val user = userOf(data)
        User.setCurrentUser(user)
        return user
    }

    /**
     * Fails when the data holds no Membership2. The nested MembershipInfo3 is optional, and
     * without it info is null.
     */
    private fun saveMembership(data: Any): Membership {
        val membership = first(data, Membership2::class.java) ?: throw ApolloException("Null membership")
        val info = first(membership, MembershipInfo3::class.java)?.let {
            MembershipInfo(it.uploadLimit, it.exclusivePayoutPercentage, it.nonExclusivePayoutPercentage, it.tier)
        }
        // The user id is taken from the current user at mapping time, or INVALID_USER_ID when
        // there is none. expiryDate fills two slots: the first defaults to an empty string and the
        // second stays nullable.
        val result = Membership(
            User.getCurrentUser()?.getId() ?: User.INVALID_USER_ID,
            membership.autoRenewal,
            membership.tier.rawValue,
            membership.photoUploadQuota,
            membership.expiryDate ?: "",
            membership.startDate,
            membership.expiryDate,
            membership.paymentStatus,
            membership.period,
            membership.provider,
            info,
            membership.refreshPhotoUploadQuotaAt
        )
        // Stored as Gson JSON under myMembershipInfo in the current user's preferences file.
        // apply() writes to disk asynchronously, while in-memory reads see the value at once.
        BaseApplication.appContext.getSharedPreferences(UserSessionStore.currentUserPrefsName, 0)
            .edit().putString("myMembershipInfo", Gson().toJson(result, Membership::class.java)).apply()
        return result
    }

    /** The user of a response: the parts of its first GQLUser merged into one model. */
    private fun userOf(data: Any?): User {
        // The first choice is a GQLUser node. Otherwise the first fragment whose class name
        // contains "User" is taken and widened to the response object that holds it, so its
        // sibling fragments are kept.
        val user = first(data, GQLUser::class.java)
            ?: first(data) { it is Fragment.Data && it.javaClass.simpleName.contains("User") }?.let { outerOf(data, it) }
            ?: throw ApolloException("Null user")
        // fragmentsOf hands every fragment of that object to the mapper. A null result fails the
        // stream just like a missing user.
        return GraphqlMapper.toUser(fragmentsOf(user)) ?: throw ApolloException("Null user")
    }

    /** The token of an AccessToken or RefreshAccessToken response; it expires after its expiresIn seconds. */
    private fun accessTokenOf(data: Any?): AccessToken {
        // The token node is the first with both accessToken and refreshToken as Strings, so both
        // token queries are read without knowing their classes.
        val token = first(data) { valueOf(it, "accessToken") is String && valueOf(it, "refreshToken") is String }
            ?: throw ApolloException("No access token")
        // expiresIn is in seconds, read as a Long. A missing value becomes 0.
        val expiresIn = (valueOf(token, "expiresIn") as? Number)?.toLong() ?: 0L
        return AccessToken(valueOf(token, "accessToken") as String, valueOf(token, "refreshToken") as String).apply {
            // For example, expiresIn 3600 gives an expiration 3,600,000 ms after mapping. With 0
            // the token counts as expired at once.
            expirationDate = Date(System.currentTimeMillis() + expiresIn * 1000L)
        }
    }

    /**
     * Always asks with the details flag true and PHOTO_SIZES. The id is sent as its string, or an
     * empty string for null.
     */
    private fun photoQuery(photoId: Any?) =
        client.query(PhotoDetailsQuery(photoId.str(), Optional.Present(true), Optional.Present(PHOTO_SIZES)))

    /** The first photo of a response: its full node, or its fragments merged. */
    private fun photoOf(data: Any?): Photo =
        first(data, Photo2::class.java)?.let { GraphqlMapper.toPhotoFromNode(it) }
            ?: GraphqlMapper.toPhoto(fragmentsOf(first(data) { it is Fragment.Data && it.javaClass.simpleName.startsWith("Photo") }?.let { outerOf(data, it) }))
            ?: throw ApolloException("Null photo")

    /**
     * Only the first CommentBasic in selection order is passed on (take(1)). No match, or a null
     * mapping, fails with "Null comment".
     */
    internal fun commentOf(data: Any?): Comment =
        GraphqlMapper.toComment(find(data) { it is CommentBasic }.take(1).filterIsInstance<Fragment.Data>())
            ?: throw ApolloException("Null comment")

    /**
     * Quest cards come in selection order. A missing Pagination means no next page and a null
     * cursor.
     */
    private fun questsOf(data: Any?): QuestsResult {
        val page = first(data, Pagination::class.java)
        return QuestsResult(find(data, QuestCard::class.java).map { GraphqlMapper.toQuestCard(it) }, page?.hasNextPage ?: false, page?.endCursor)
    }

    /** The AI results of one photo; each part is the result and status of its fragment. */
    private fun aiQualityOf(node: Any): AiQualityData {
        // A part is the first node under the named field that has a status. Its result is returned
        // with its status, which is converted from its string when it is not already the enum. A
        // missing field gives null, so that slot of AiQualityData is null.
        fun part(name: String): Pair<Any?, AiDataStatusType>? {
            val leaf = first(valueOf(node, name)) { valueOf(it, "status") != null } ?: return null
            val status = valueOf(leaf, "status")
            return valueOf(leaf, "result") to (status as? AiDataStatusType ?: AiDataStatusType.safeValueOf(status.toString()))
        }
        // Converts a part's result to AiDataResultType in the same way. The callers below
        // substitute UNKNOWN__ when it is null.
        fun result(name: String): AiDataResultType? = part(name)?.first?.let { it as? AiDataResultType ?: AiDataResultType.safeValueOf(it.toString()) }
        // Keywords may be plain strings or objects. For an object, the first String field found by
        // reflection is used, and entries with no String field are dropped.
        val keywords = part("keywords")?.let { (result, status) ->
            KeywordAiData((result as? List<*>)?.mapNotNull { word -> word as? String ?: word?.let { w -> fieldsOf(w.javaClass).firstNotNullOfOrNull { it.get(w) as? String } } }, status)
        }
        // photoId falls back to 0 when not numeric. qualityTier is converted by its string when it
        // is not already the enum, and human defaults to false when not a Boolean.
        return AiQualityData(
            (valueOf(node, "photoId")).str().toIntOrNull() ?: 0,
            keywords,
            part("aiVcgQuality")?.let { AiQualityScoreData(result("aiVcgQuality") ?: AiDataResultType.UNKNOWN__, it.second) },
            part("copyright")?.let { CopyrightAiData(result("copyright") ?: AiDataResultType.UNKNOWN__, it.second) },
            part("nsfw")?.let { NsfwAiData(result("nsfw") ?: AiDataResultType.UNKNOWN__, it.second) },
            part("title")?.let { TitleAiData(it.first as? String, it.second) },
            part("qualityTier")?.let { QualityTierData(it.first as? QualityTierType ?: QualityTierType.safeValueOf(it.first.str()), it.second) },
            part("human")?.let { HumanAiData(it.first as? Boolean ?: false, it.second) }
        )
    }

    /**
     * rpp must be a Number: 30 gives 30, but the string "30" gives PAGE_SIZE.
     */
    private fun rpp(params: Map<*, *>): Int = (params["rpp"] as? Number)?.toInt() ?: PAGE_SIZE

    /** Runs a list query and emits its page, typed as the caller's page type. */
    @Suppress("UNCHECKED_CAST")
    private fun <R : PagedResult<*>, D : Operation.Data> page3(call: ApolloCall<D>): Observable3<R> =
        run3(call).map { data -> (pageOf(data) ?: throw ApolloException("GraphQL page data is empty")) as R }

    /** The first gallery of a response, from the fragments that hold it. */
    private fun galleryOf(data: Any?): Gallery =
        GraphqlMapper.toGallery(fragmentsOf(first(data) { it is Fragment.Data && it.javaClass.simpleName.startsWith("GalleryBasic") }?.let { outerOf(data, it) }))
            ?: throw ApolloException("Null gallery")

    /** The form fields of a presigned post, given as a JSON object or its text. */
    private fun postFieldsOf(fields: Any?): LinkedHashMap<String?, String?> {
        // A LinkedHashMap keeps the form fields in the order they were read.
        val map = LinkedHashMap<String?, String?>()
        // A Map is copied with its keys and values as strings. A String is parsed as a JSON object
        // (anything else throws), and non-primitive values are kept as their JSON text. Any other
        // type, including null, gives an empty map.
        when (fields) {
            is Map<*, *> -> fields.forEach { (key, value) -> map[key?.toString()] = value?.toString() }
            is String -> com.google.gson.JsonParser.parseString(fields).asJsonObject.entrySet().forEach { (key, value) ->
                map[key] = if (value.isJsonPrimitive) value.asString else value.toString()
            }
        }
        return map
    }

    /**
     * An enum value passes through unchanged. Anything else is matched through safeValueOf by its
     * string.
     */
    private fun featureOf(feature: Any?): AuthorizedFeature =
        feature as? AuthorizedFeature ?: AuthorizedFeature.safeValueOf(feature.toString())

    /**
     * Null becomes an empty string, so a missing parameter is sent as "" instead of failing here.
     */
    private fun Any?.str(): String = this?.toString().orEmpty()

    /** Runs the call, RxJava 2: its data, or the error of a failed response. */
    private fun <D : Operation.Data> run2(call: ApolloCall<D>): Observable<D> =
        toObservable2(call.toFlow()).map { dataOf(it) }

    /** Runs the call, RxJava 3: its data, or the error of a failed response. */
    private fun <D : Operation.Data> run3(call: ApolloCall<D>): Observable3<D> =
        RxUtils.toObservable(call.toFlow()).map { dataOf(it) }

    /**
     * Holds the shared instance, the response-tree search used by every mapper above, and the
     * flow-to-RxJava 2 bridge.
     */
    companion object {

        /** Emits the upload result of a saved photo. */
        @JvmStatic
        fun toUploadResult(photo: Photo): Observable3<PhotoUploadResult> =
            Observable3.just(PhotoUploadResult(photo.getId(), null, null, null, photo))

        /** The app version that a fetched config is stamped with. */
        const val APP_VERSION = 82200

        @JvmField
        @Volatile
        var instance: ApiClient? = null

        /** The shared client; the lock is taken only while none exists. */
        @JvmStatic
        fun getInstance(): ApiClient {
            // The first check skips the lock once an instance exists. The second, inside the lock,
            // stops two threads that both saw null from creating two clients.
            if (instance == null) {
                synchronized(ApiClient::class.java) {
                    if (instance == null) {
                        instance = ApiClient()
                    }
                }
            }
            return instance!!
        }

        /**
         * This and sharedInstance return the same object as getInstance.
         */
        @JvmStatic
        fun instance(): ApiClient = getInstance()

        @JvmStatic
        fun sharedInstance(): ApiClient = getInstance()

        /**
         * Uses the first GraphQL error's message, or else one naming the operation, such as
         * "GraphQL <name> data is empty".
         */
        private fun errorOf(response: ApolloResponse<*>): ApolloException =
            ApolloException(response.errors?.firstOrNull()?.message ?: "GraphQL ${response.operation.name()} data is empty")

        /**
         * Errors take precedence over data, so a response carrying partial data together with
         * errors still fails.
         */
        private fun <D : Operation.Data> dataOf(response: ApolloResponse<D>): D {
            if (response.hasErrors()) throw errorOf(response)
            return response.data ?: throw errorOf(response)
        }

        /**
         * The page of a list response, as the result type of what it lists: comments, gallery
         * photos, photos, galleries, users, likers, stories or photo cards; null when it lists
         * none of them.
         */
        internal fun pageOf(data: Any?): PagedResult<*>? {
            // The first value of any listed list type, in selection order, decides the result
            // type. walk stops at that value and does not search inside it.
            val list = first(data) {
                it is CommentsList || it is GalleryPhotoList || it is PhotosList || it is GalleriesList ||
                    it is UsersList || it is GQLPhotoLikedByUsersList || it is GQLUserFollowedByUsersList || it is UserFollowingUsersList
            }
            // The Pagination is used only by the branches that build their result here.
            val page = first(data, Pagination::class.java)
            return when (list) {
                is CommentsList -> GraphqlMapper.toCommentsResult(list)
                is GalleryPhotoList -> GraphqlMapper.toGalleryPhotosResult(list)
                is PhotosList -> GraphqlMapper.toPhotosResult(list)
                is GalleriesList -> GraphqlMapper.toGalleriesResult(list)
                is UsersList -> GraphqlMapper.toUsersResult(list)
                is GQLPhotoLikedByUsersList -> GraphqlMapper.toLikedByUsersResult(list)
                // A user's followers and the users they follow: each node holds the user's basic and followers fragments.
                is GQLUserFollowedByUsersList -> UsersResult(list.edges.orEmpty().mapNotNull { it?.node?.let { node -> GraphqlMapper.toUser(listOf(node.gQLUserBasic, node.gQLUserFollowers)) } }, page?.hasNextPage ?: false, page?.endCursor)
                is UserFollowingUsersList -> UsersResult(list.edges.orEmpty().mapNotNull { (it as? EdgeData)?.node?.let { node -> GraphqlMapper.toUser(listOf(node.userBasic, node.userFollowers)) } }, page?.hasNextPage ?: false, page?.endCursor)
                else -> {
                    // No list type matched, so story cards are tried next and then PhotoCard
                    // fragments. With neither, the result is null, which page3 and
                    // getStatsCarousel turn into an error.
                    val stories = find(data, GQLStoryCard::class.java)
                    if (stories.isNotEmpty()) {
                        PhotoStoriesResult(stories.mapNotNull { GraphqlMapper.toStory(it) }, page?.hasNextPage ?: false, page?.endCursor)
                    } else {
                        val cards = fragments(data, "PhotoCard")
                        if (cards.isEmpty()) null
                        else PhotosResult(cards.mapNotNull { GraphqlMapper.toPhoto(listOf(it)) }, page?.hasNextPage ?: false, page?.endCursor)
                    }
                }
            }
        }

        /** The list of image sizes that photos are loaded in. */
        @JvmField
        val PHOTO_SIZES: List<Int> = listOf(33, 34, 26, 27)

        /**
         * The page size used when rpp is missing or not a number.
         */
        const val PAGE_SIZE = 20

        /**
         * A null value becomes Absent and is left out of the request. optional keeps the nullable
         * type that nullable arguments expect, while present gives the non-null Optional<T> that
         * the input types ask for.
         */
        private fun <T> optional(value: T?): Optional<T?> = if (value == null) Optional.Absent else Optional.Present(value)

        private fun <T : Any> present(value: T?): Optional<T> = if (value == null) Optional.Absent else Optional.Present(value)

        /** The fragments of [data] whose generated class is named [name], outermost first. */
        internal fun fragments(data: Any?, name: String): List<Fragment.Data> =
            find(data) { it is Fragment.Data && it.javaClass.simpleName == name }.map { it as Fragment.Data }

        /** The fragments held by the response object that holds [fragment], that one first. */
        internal fun outerOf(data: Any?, fragment: Any): Any? =
            first(data) { node -> isResponseClass(node.javaClass) && fieldsOf(node.javaClass).any { it.get(node) === fragment } }

        /**
         * Returns the Fragment.Data fields of one response object, in fieldsOf order. Null and
         * non-response objects give an empty list.
         */
        internal fun fragmentsOf(node: Any?): List<Fragment.Data> =
            if (node == null || !isResponseClass(node.javaClass)) emptyList()
            else fieldsOf(node.javaClass).map { it.get(node) }.filterIsInstance<Fragment.Data>()

        /** The first value of [type] in the response tree of [data] (see [find]). */
        internal fun <T : Any> first(data: Any?, type: Class<T>): T? = find(data, type).firstOrNull()

        /**
         * The first value that passes test, in selection order, or null when none does.
         */
        internal fun first(data: Any?, test: (Any) -> Boolean): Any? = find(data, test).firstOrNull()

        /**
         * type.cast cannot fail here, because only values that pass isInstance are kept.
         */
        internal fun <T : Any> find(data: Any?, type: Class<T>): List<T> = find(data) { type.isInstance(it) }.map { type.cast(it) }

        /**
         * The values of the response tree of [data] that pass [test], in the order of the
         * selection: the generated response classes and lists are walked depth first, and a value
         * that passes is not searched further. Fragments are found wherever the operation's
         * selection puts them.
         */
        internal fun find(data: Any?, test: (Any) -> Boolean): List<Any> {
            // Each search gets a fresh IdentityHashMap, so visited objects are tracked by
            // reference rather than by the data classes' equals.
            val found = ArrayList<Any>()
            walk(data, test, found, java.util.IdentityHashMap())
            return found
        }

        private fun walk(node: Any?, test: (Any) -> Boolean, found: MutableList<Any>, seen: MutableMap<Any, Boolean>) {
            when {
                // Null values are skipped and never passed to test.
                node == null -> return
                // test runs before any descent, so a matching list or object is added whole and
                // its contents are not searched.
                test(node) -> found.add(node)
                // List elements are walked in order, each one tested on its own. Lists themselves
                // are not recorded in seen.
                node is Iterable<*> -> node.forEach { walk(it, test, found, seen) }
                // seen.put returns null only on the first visit, so an object reached twice is
                // searched once and a reference cycle cannot loop.
                isResponseClass(node.javaClass) && seen.put(node, true) == null ->
                    fieldsOf(node.javaClass).forEach { walk(it.get(node), test, found, seen) }
            }
        }

        /**
         * Only classes in the two generated packages count, and enums are excluded. Strings,
         * numbers and library types are therefore tested but never descended into.
         */
        private fun isResponseClass(type: Class<*>): Boolean =
            (type.name.startsWith("app.graphql.") || type.name.startsWith("com.ixnoto.core.graphql.")) &&
                !Enum::class.java.isAssignableFrom(type)

        /**
         * Reflection runs once per class. The concurrent map lets several searches run at the same
         * time.
         */
        private val fieldCache = java.util.concurrent.ConcurrentHashMap<Class<*>, List<java.lang.reflect.Field>>()

        /** The instance fields of a response class, its own first, in declaration order. */
        private fun fieldsOf(type: Class<*>): List<java.lang.reflect.Field> = fieldCache.getOrPut(type) {
            // Walks from the class up through its superclasses and stops before Object, so the
            // class's own fields come first. Static fields are skipped, and each field is made
            // accessible before it is read.
            generateSequence(type) { it.superclass }
                .takeWhile { it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                .onEach { it.isAccessible = true }
                .toList()
        }

        /** The value of the response field [name] of [node], or null when it has none. */
        internal fun valueOf(node: Any?, name: String): Any? =
            node?.takeIf { isResponseClass(it.javaClass) }
                ?.let { fieldsOf(it.javaClass).firstOrNull { field -> field.name == name }?.get(it) }

        /** The same bridge as [RxUtils.toObservable], for RxJava 2 callers. */
        @OptIn(DelicateCoroutinesApi::class)
        private fun <T : Any> toObservable2(flow: Flow<T>): Observable<T> = Observable.create { emitter ->
            val job = GlobalScope.launch(Dispatchers.Unconfined) {
                // Dispatchers.Unconfined starts collecting on the subscribing thread and stays
                // there until the flow first suspends.
                try {
                    // Each response is passed on as it arrives, and completion follows the end of
                    // the flow.
                    flow.collect { emitter.onNext(it) }
                    emitter.onComplete()
                } catch (e: CancellationException) {
                    // disposed: nothing is delivered
                } catch (e: Throwable) {
                    // tryOnError does nothing when the subscriber has already disposed, so a late
                    // error is not sent to RxJava's global handler.
                    emitter.tryOnError(e)
                }
            }
            // Disposing cancels the coroutine. The CancellationException that follows is caught
            // above, so nothing more is emitted.
            emitter.setCancellable { job.cancel() }
        }
    }
}
