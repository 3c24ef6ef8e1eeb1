/*
 * Pages through the activity feed for FeedListViewModel and keeps its items in step with likes and
 * follows. load fetches a page and turns each entry into an ActivityFeedItem through itemOf and
 * Gson. It replaces the items for page 1 and appends them for later pages. restRequest remembers
 * the last page so that a RestRequestState for the next one can be built. updatePhoto and
 * updateUser rewrite matching entries in the current list, and the two callbacks at the end call
 * them only when a result differs from the state before the request.
 */
package viewmodels

import app.diskcache.Identifiable
import com.google.gson.Gson
import com.ixnoto.core.graphql.type.Action
import com.ixnoto.core.graphql.type.ObjectType
import com.ixnoto.core.graphql.type.TargetType
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RestManager
import com.ixnoto.core.rest.RestRequestState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lists.FeedListViewModel

/**
 * The activity feed's pages (GET activity_feed of the REST API): a load from no state starts over,
 * a load from a state adds the page it names. Likes and follows made from the feed update its items.
 */
class ActivityFeedViewModel : FeedListViewModel<ActivityFeedItem<*, *>>() {

    val disposables = CompositeDisposable()

    /** The last page loaded, as a request whose state the focus view pages on from. */
    var restRequest: FeedRequest? = null
        /**
         * Only load sets it, after a page arrives.
         */
        private set

    /**
     * The page request in flight; a new load disposes it, so an older page can't land after a
     * newer one.
     */
    private var loading: io.reactivex.disposables.Disposable? = null

    /** One page of the feed; [hasMore]: whether a next one exists. */
    class FeedRequest(val page: Int, val hasMore: Boolean) {
        /**
         * After the "page" key the state gets page + 1 while hasMore is true and null on the last
         * page, with rpp set to PAGE_SIZE.
         */
        fun requestState(): RestRequestState =
            RestRequestState(PATH, QueryMap("rpp", PAGE_SIZE), null, page == 1, null, "page", if (hasMore) page + 1 else null, null)
    }

    override fun load(state: RestRequestState?) {
        // A missing state or next page starts from page 1.
        val page = (state?.nextPage as? Number)?.toInt() ?: 1
        loading?.dispose()
        loading = RestManager.getInstance().getActivityFeed(page, PAGE_SIZE)
            .map { json -> (json["activity_feed"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map(::itemOf) to json }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (page1Items, json) ->
                val total = (json["total_pages"] as? Number)?.toInt() ?: page
                // When total_pages is missing, this page counts as the last; page 2 of 5 gives
                // hasMore true.
                restRequest = FeedRequest(page, page < total)
                // Page 1 replaces the list so that a reload starts over, and later pages append to
                // it.
                items.value = if (page == 1) page1Items else items.value.orEmpty() + page1Items
                // A successful page clears any earlier load error.
                loadError.value = null
            }, { loadError.value = it })
    }

    /** The photo's new state (liked or not) in every item that shows it. */
    fun updatePhoto(photo: Photo) = updateItems { item ->
        item.copy(objectItems = item.objectItems?.map { if (it is Photo && it.id == photo.id) photo else it })
    }

    /** The user's new state (followed or not) in every item that shows them. */
    fun updateUser(user: User) = updateItems { item ->
        item.copy(
            user = if (item.user?.id == user.id) user else item.user,
            objectItems = item.objectItems?.map { if (it is User && it.id == user.id) user else it },
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateItems(change: (ActivityFeedItem<Identifiable, Identifiable>) -> ActivityFeedItem<*, *>) {
        // With no items yet nothing changes, because mapping null gives null.
        items.value = items.value?.map { change(it as ActivityFeedItem<Identifiable, Identifiable>) }
    }

    override fun onCleared() {
        // Both the running page request and the other subscriptions are disposed when the view
        // model goes away.
        loading?.dispose()
        disposables.dispose()
    }

    companion object {
        const val PATH = "/activity_feed"
        const val PAGE_SIZE = 20
        private val gson = Gson()

        /** An item of the REST API's JSON: its user, its objects and targets read by their types. */
        fun itemOf(json: Map<*, *>): ActivityFeedItem<Identifiable, Identifiable> {
            // Type names are matched against the enum names, and anything else becomes UNKNOWN__.
            val objectType = ObjectType.values().firstOrNull { it.name == json["object_type"] } ?: ObjectType.UNKNOWN__
            val targetType = TargetType.values().firstOrNull { it.name == json["target_type"] } ?: TargetType.UNKNOWN__
            // An item without an id gets a random UUID, which differs on every load.
            return ActivityFeedItem(
                id = json["id"]?.toString() ?: java.util.UUID.randomUUID().toString(),
                eventType = json["event_type"] as? String,
                action = Action.values().firstOrNull { it.name == json["action"] } ?: Action.UNKNOWN__,
                published = json["published"] as? String,
                user = (json["user"] as? Map<*, *>)?.let { gson.fromJson(gson.toJsonTree(it), User::class.java) },
                objectType = objectType,
                objectItems = (json["objects"] as? List<*>)?.mapNotNull { modelOf(objectType.name, it) },
                targetType = targetType,
                targetItems = (json["targets"] as? List<*>)?.mapNotNull { modelOf(targetType.name, it) },
            )
        }

        private fun modelOf(type: String, json: Any?): Identifiable? {
            // Only these four type names give a model; any other name returns null, and mapNotNull
            // in itemOf drops that entry.
            val model = when (type) {
                "PHOTO_OBJECT_TYPE" -> Photo::class.java
                "USER_OBJECT_TYPE" -> User::class.java
                "QUEST_OBJECT_TYPE" -> Quest::class.java
                "GALLERY_OBJECT_TYPE" -> Gallery::class.java
                else -> return null
            }
            // Gson turns the map back into a JSON tree and reads it as the chosen class; a result
            // that isn't Identifiable becomes null.
            return gson.fromJson(gson.toJsonTree(json), model) as? Identifiable
        }
    }
}

/** A like or unlike of [photo] made from the feed: its result ([liked]) goes into the feed's items. */
class PhotoLikeCallback(private val viewModel: ActivityFeedViewModel, private val wasLiked: Boolean) {
    fun onResult(photo: Photo, liked: Boolean) {
        // Nothing happens when the result matches the state before the request; for wasLiked false
        // and liked true, the photo is updated as liked.
        if (liked != wasLiked) viewModel.updatePhoto(photo.withLiked(liked))
    }
}

/** A follow or unfollow of [user] made from the feed: its result goes into the feed's items. */
class UserFollowCallback(private val wasFollowing: Boolean, private val user: User, private val viewModel: ActivityFeedViewModel) {
    fun onResult(following: Boolean) {
        // Only a changed follow state rewrites the feed's items.
        if (following != wasFollowing) viewModel.updateUser(user.copy(following = following))
    }
}
