/*
 * Loads the home feed through a GraphQL query, converts each page into feed items and publishes
 * load states and items through LiveData, while FeedPager keeps the cursor and whether more pages
 * exist. The first load starts in init; refresh and loadNextPage both go through the private load,
 * whose loading flag keeps one request running unless a refresh is forced. Results arrive on the
 * main thread, where onPage updates the pager, clears the flag and adds to the kept list that
 * removePhoto searches. Cover and follow actions post their own states, and changed models are
 * passed to Jackie's update.
 */
package feedmodel

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.diskcache.Identifiable
import app.feed.images.IntegerList
import app.graphql.operations.ApiClient
import app.graphql.operations.GraphQlResultMapper2
import app.graphql.operations.HomeFeedQuery
import app.rx.ResponseCheck
import app.rx.RxStep
import app.rx.RxUtils
import com.apollographql.apollo3.api.Optional.Absent
import com.apollographql.apollo3.api.Optional.Present
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.core.models.feedv2.ForYouFeedContentItemResult
import com.ixnoto.core.rest.RequestState
import com.ixnoto.core.rest.RestManager
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.R
import com.ixnoto.viewer.home.homefeed.FeedListeners
import feedviews.HomeFeedCardListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import jackie.Jackie
import photoactions.PhotoAction
import snackbar.SnackbarFactory.SnackbarData

/** The states of the older home feed's loads ([FeedViewModel.feedItems] and the photo actions). */
object Status {
    const val BEGIN = 0
    const val PROGRESS = 1
    const val SUCCESS = 2
    const val CACHE_SUCCESS = 3
    const val LAZY_SUCCESS = 4
    const val PAGE_FAILED = 5
    const val FAILED = 6
}

/** Where the feed's paging stands: the cursor of the next page, and whether the last load was the first page. */
class FeedPager {
    /**
     * currentPage and cursor both hold the last page's end cursor; null means starting from the
     * top.
     */
    var currentPage: Any? = null
    var cursor: Any? = null
    var hasNextPage = true
    private var firstPage = true

    fun isFirstPage(): Boolean = firstPage

    /**
     * A first page forgets the old cursor and assumes more pages, so a refresh restarts from the
     * top; a later page keeps them.
     */
    internal fun startPage(first: Boolean) {
        firstPage = first
        if (first) {
            cursor = null
            currentPage = null
            hasNextPage = true
        }
    }

    /** What the focus view needs to go on paging this feed. */
    fun state(): RequestState = RequestState(ENDPOINT, null, ENDPOINT, firstPage, null, ENDPOINT, currentPage, cursor)

    companion object {
        const val ENDPOINT = "/personalized-feed"
    }
}

/**
 * The older home feed: the home feed of the people the user follows (the GraphQL home feed, a
 * page of [PAGE_SIZE] events), as photo-upload and gallery-published items, loaded when the view
 * model is made, again on [refresh], and page after page on [loadNextPage]. Also the feed's photo
 * actions (cover photo, follows, likes) and what they tell the screen.
 */
class FeedViewModel : ViewModel() {
    val feedItems = MutableLiveData<StateResult<MutableList<FeedItem<Identifiable>>>>()
    val snackbarMessages = MutableLiveData<SnackbarData>()
    val removedFeedItem = MutableLiveData<FeedItem<Identifiable>?>()
    val coverPhotoUpdates = MutableLiveData<StateResult<*>>()
    val photoDeletions = MutableLiveData<StateResult<PhotoAction>>()
    val disposables = CompositeDisposable()

    /** Whether this build shows the update banner, worked out once from the remote config. */
    var isUpdateBannerVisible: Boolean? = null

    /**
     * restRequest is a getter over this same object, so both names share one paging state.
     */
    val restBinder: FeedPager? = FeedPager()
    val restRequest: FeedPager? get() = restBinder

    /**
     * Every item loaded since the last first page; removePhoto searches here, while feedItems
     * carries only each new page.
     */
    private val loaded = mutableListOf<FeedItem<Identifiable>>()
    private var loading = false

    init {
        load(true)
    }

    /**
     * Without force, a call during a load is dropped; with force the flag is cleared so a new
     * first-page load starts at once.
     */
    fun refresh(force: Boolean) {
        if (loading && !force) return
        loading = false
        load(true)
    }

    fun loadNextPage() {
        // With nothing kept yet, a next-page request becomes a first-page load, so paging after an
        // empty or failed start begins from the top.
        if (loaded.isEmpty()) load(true) else load(false)
    }

    private fun load(first: Boolean) {
        val pager = restBinder!!
        // A later page is skipped once the last page reported no more; a first page is always
        // asked for when no load is running.
        if (loading || (!first && !pager.hasNextPage)) return
        loading = true
        pager.startPage(first)
        // BEGIN marks a fresh load and PROGRESS a next page, so observers can tell the two apart
        // before any data comes.
        feedItems.value = StateResult(if (first) Status.BEGIN else Status.PROGRESS, null)
        // Creates and stores the shared client the first time one is needed.
        val api = ApiClient.instance ?: ApiClient().also { ApiClient.instance = it }
        // With no cursor the cursor argument is sent as Absent, so the first page is asked for
        // without one.
        val cursor = pager.cursor?.toString()
        val query = HomeFeedQuery(
            !RestManager.isNsfwEnabled(),
            Present(PAGE_SIZE),
            if (cursor == null) Absent else Present(cursor),
            Present(IntegerList().apply { add(33); add(34); add(26); add(27) })
        )
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // LiveData values may be set directly; adding it to disposables lets onCleared stop it.
        disposables.add(
            RxUtils.toObservable(api.apolloClient().query(query).toFlow())
                .flatMap(RxStep(3, ResponseCheck(api, 18)))
                .flatMap(RxStep(4, GraphQlResultMapper2(27)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onPage(it as ForYouFeedContentItemResult, first) }, { onFailed(first) })
        )
    }

    private fun onPage(result: ForYouFeedContentItemResult, first: Boolean) {
        val pager = restBinder!!
        // Items of other card types map to null and are dropped, so a page can publish fewer than
        // PAGE_SIZE items: 20 events with 3 stories among them give 17.
        val items = result.contentFeedItems.mapNotNull(::toFeedItem).toMutableList()
        pager.cursor = result.endCursor
        pager.currentPage = result.endCursor
        pager.hasNextPage = result.hasMoreItems()
        // The flag is cleared after the pager holds the new cursor and before observers are told,
        // so a load an observer starts right away asks for the following page.
        loading = false
        // A first page replaces the kept items and a later page appends; either way the published
        // value holds only this page's items.
        if (first) loaded.clear()
        loaded.addAll(items)
        feedItems.value = StateResult(if (first) Status.SUCCESS else Status.LAZY_SUCCESS, items)
    }

    private fun onFailed(first: Boolean) {
        loading = false
        // A failed first page posts FAILED and a failed later page PAGE_FAILED; the pager keeps
        // its cursor, so the same page can be asked for again.
        feedItems.value = StateResult(if (first) Status.FAILED else Status.PAGE_FAILED, null)
    }

    /** A photo event is a photo-upload item, a gallery event a gallery-published one; stories have no card here. */
    private fun toFeedItem(item: ContentFeedItem): FeedItem<Identifiable>? = when (item.cardType) {
        // The card node becomes the item's one object, under the item's own id.
        ForYouFeedTypeEnum.PHOTO -> FeedItem(item.id, FeedItem.EVENT_TYPE_PHOTO_UPLOAD, FeedItem.OBJECT_TYPE_PHOTO, listOf(item.cardNode))
        ForYouFeedTypeEnum.GALLERY -> FeedItem(item.id, FeedItem.EVENT_TYPE_GALLERY_PUBLISHED, FeedItem.OBJECT_TYPE_GALLERY, listOf(item.cardNode))
        else -> null
    }

    /** Drops the item of photo [photoId] (its licensing was withdrawn or it was deleted). */
    fun removePhoto(photoId: Int) {
        // Matches items whose first object is a Photo with that id; gallery items never match, an
        // unknown id does nothing, and only the first match is removed.
        val item = loaded.firstOrNull { (it.objects.orEmpty().firstOrNull() as? Photo)?.id == photoId } ?: return
        loaded.remove(item)
        removedFeedItem.value = item
    }

    /** Makes [photo] the user's profile cover. */
    fun setCoverPhoto(photo: Photo) {
        // Without a signed-in user nothing is sent and no state is posted.
        val user = User.getCurrentUser() ?: return
        coverPhotoUpdates.value = StateResult(Status.BEGIN, null)
        disposables.add(
            RestManager.getInstance().setCoverPhoto(user.id, photo.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ coverPhotoUpdates.value = StateResult(Status.SUCCESS, it) },
                    { coverPhotoUpdates.value = StateResult(Status.FAILED, null) })
        )
    }

    /** Follows [user], or unfollows them when followed. */
    fun toggleFollow(user: User) {
        // The callback keeps the follow state from before the request, so it can tell whether the
        // answer changed it.
        val callback = UserFollowCallback(this, user.following, user)
        val call = if (user.following) ApiClient.getInstance().unfollowUser(user.id, null) else ApiClient.getInstance().followUser(user.id, null)
        // Any error posts a can't-reach snackbar and leaves the user's stored state as it was.
        disposables.add(call.observeOn(AndroidSchedulers.mainThread()).subscribe({ callback.onResult(it) }, {
            snackbarMessages.value = SnackbarData(1, R.string.cannot_reach_500px)
        }))
    }

    /** A photo or user changed by an action: its new version goes into the item store, whose listeners show it. */
    fun updateItem(item: Identifiable) {
        Jackie.getInstance().update(item, true)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    companion object {
        /**
         * Events asked for per page.
         */
        const val PAGE_SIZE = 20
    }
}

/** A like or unlike made from the feed: the photo's new state goes to the store. */
class PhotoActionsCallback(private val viewModel: FeedViewModel) {
    fun onResult(photo: Photo, liked: Boolean) {
        // Only a change from the photo's current liked state is pushed, so an answer matching what
        // is shown causes no update.
        if (photo.liked != liked) viewModel.updateItem(photo.withLiked(liked))
    }
}

/** A follow or unfollow made from the feed: the user's new state goes to the store. */
class UserFollowCallback(private val viewModel: FeedViewModel, private val wasFollowing: Boolean, private val user: User) {
    fun onResult(following: Boolean) {
        // Compares with the state before the request: an unfollow (wasFollowing true) answered
        // with false stores a copy with following false, while an answer of true changes nothing.
        if (following != wasFollowing) viewModel.updateItem(user.copy(following = following))
    }
}

/**
 * The feed card's menu: each item's id is its title's string resource (see FeedListeners'
 * onMoreClick), and picks what the item does to [photo].
 */
class PhotoMenuClickListener(
    private val listener: HomeFeedCardListener,
    private val photo: Photo?,
    private val heartsCount: Int,
    private val commentsCount: Int,
    private val fragment: FeedListeners
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // With no photo no item is handled, and false is returned as for an unknown item.
        val photo = photo ?: return false
        // Follow and unfollow share one branch because toggleFollow picks the direction from
        // user.following; the two licensing titles likewise share one handler.
        when (item.itemId) {
            R.string.share_via_dots -> listener.onShareClick(photo)
            R.string.message_user -> listener.onMessageUser(photo.user)
            R.string.feed_menu_set_as_profile_cover_photo -> fragment.viewModel.setCoverPhoto(photo)
            R.string.follow_username, R.string.unfollow_username -> photo.user?.let { fragment.viewModel.toggleFollow(it) }
            R.string.remove_from_licensing, R.string.submit_to_licensing -> listener.onLicensingStatusClick(photo)
            else -> return false
        }
        return true
    }
}
