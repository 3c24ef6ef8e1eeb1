/*
 * Loads the feed page by page from the REST client, turns each row into a FeedItem and keeps every
 * loaded item in items. feedItems gets the whole list as a replacement for page 1 or after a
 * delete, and only the new items for later pages. Card actions call the REST or GraphQL clients on
 * io threads and answer on the main thread, either by swapping a changed photo into items and
 * posting updatedFeedItem, or through their own status live data and toasts. Subscriptions from
 * both RxJava versions sit in two sets that are cleared with the view model.
 */
package app.core.screens.feed

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.core.ConfigStore
import app.core.data.resources.Resource2
import app.core.screens.photo.delete.PhotoDeleteType
import app.core.util.ToastMessage
import app.diskcache.Identifiable
import app.graphql.operations.ApiClient
import app.graphql.operations.DeleteLicensingPhotoMutation
import app.graphql.operations.DeletePhotoProfileAndLicensingMutation
import app.graphql.operations.DeleteProfilePhotoMutation
import app.graphql.operations.mapDeleteResult
import app.rx.RxUtils
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.core.rest.RestManager
import com.ixnoto.sdk.models.Photo
import com.ixnoto.viewer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as AndroidSchedulers3
import io.reactivex.rxjava3.disposables.CompositeDisposable as CompositeDisposable3
import io.reactivex.rxjava3.schedulers.Schedulers as Schedulers3

/** A page of the feed (GET feed): its rows, and how many pages there are. */
class FeedPage(val feedItems: List<FeedRow>?, val currentPage: Int = 0, val totalPages: Int = 0)

/** One row of the feed as the API sends it: its event, the kind of its objects, and the photos. */
class FeedRow(val id: String?, val eventType: String?, val objectType: String?, val objects: List<Photo>?)

/**
 * The feedv2 feed: pages the signed-in user's feed through the REST client into feed items, and
 * runs the cards' actions (like, follow, delete, cover photo), each answered through live data.
 * It loads its first page when its screen starts.
 */
class FeedViewModel : FeedLiveData(), DefaultLifecycleObserver {

    /**
     * Each failed action posts a toast here; a successful one posts nothing.
     */
    val toastMessages = MutableLiveData<ToastMessage>()
    val coverPhotoStatus = MutableLiveData<Resource2<Any>>()
    val deletePhotoStatus = MutableLiveData<Resource2<PhotoDeleteType>>()

    /**
     * Every item of every loaded page, in order; photo swaps and deletions are applied here, and
     * REPLACE posts send a copy of it.
     */
    private val items = ArrayList<FeedItem<*>>()
    private val disposables = CompositeDisposable()
    private val disposables3 = CompositeDisposable3()
    /**
     * Set for the whole life of a page request, so any other page request made meanwhile is
     * dropped, a refresh included.
     */
    private var loading = false
    /**
     * Written only by onPositionViewed, and it never goes down.
     */
    var maxPageViewed = 0
        private set

    val currentPage: Int get() = paginatedRequest.page

    override fun onStart(owner: LifecycleOwner) {
        // Only a start with no page loaded triggers a load, so coming back to a screen that
        // already has pages does not reload it.
        if (paginatedRequest.page == 0 && !loading) loadNextPage()
    }

    /**
     * After page 2 this asks for page 3, and load refuses it once hasMore is false.
     */
    fun loadNextPage() = load(paginatedRequest.page + 1)

    fun refresh() {
        paginatedRequest.hasMore = true
        // Page 1 replaces the whole list on success, and its failure is posted as ERROR rather
        // than FAILURE.
        load(1)
    }

    private fun load(page: Int) {
        // A later page is refused while a request runs or once the last page is known; page 1 is
        // refused only while loading.
        if (loading || (page > 1 && !paginatedRequest.hasMore)) return
        loading = true
        // LOADING marks a first page and LOADING_PAGE a later one, so the screen can tell which
        // spinner to show.
        feedItems.value = Resource2(if (page == 1) Resource2.Status.LOADING else Resource2.Status.LOADING_PAGE, null, null)
        disposables.add(RestManager.getInstance().getFeedV2(page, RPP)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                loading = false
                // A null list of rows counts as empty, and a row with null objects gets an empty
                // objects list.
                val pageItems = (result.feedItems ?: emptyList()).map { row ->
                    FeedItem<Identifiable>(row.id, row.eventType, row.objectType, ArrayList<Identifiable>(row.objects ?: emptyList()))
                }
                // Page and hasMore change only on success, so a failed page can be asked for
                // again; with 5 total pages, loading page 5 sets hasMore to false.
                paginatedRequest.page = page
                paginatedRequest.hasMore = page < result.totalPages
                // A first page clears the old items and photos before adding, so a refresh never
                // keeps stale rows.
                if (page == 1) {
                    items.clear()
                    paginatedRequest.photos.clear()
                }
                items.addAll(pageItems)
                // Only the photo objects go into the paging record's photos, which are what the
                // focus view receives.
                pageItems.forEach { item -> item.objects?.filterIsInstance<Photo>()?.let { paginatedRequest.photos.addAll(it) } }
                // Page 1 posts a copy of the whole list as REPLACE; a later page posts only its
                // own items as PAGE, to be appended.
                feedItems.value = if (page == 1) Resource2(Resource2.Status.REPLACE, ArrayList(items), null)
                else Resource2(Resource2.Status.PAGE, pageItems, null)
            }, { error ->
                loading = false
                // ERROR for a failed first page and FAILURE for a later one, so the two cases can
                // be told apart.
                feedItems.value = Resource2(if (page == 1) Resource2.Status.ERROR else Resource2.Status.FAILURE, null, error)
            }))
    }

    /** The feed's list scrolled down to [position]: the deepest page seen is kept for tracking. */
    fun onPositionViewed(position: Int) {
        // Positions start at 0 and pages hold RPP items: position 0 is page 1 and position 25 is
        // page 3.
        maxPageViewed = maxOf(maxPageViewed, position / RPP + 1)
    }

    /** Puts the photos seen in the focus view in place of the feed's, and goes on paging from no further than [nextPage]. */
    fun restoreFocusState(photos: List<Photo>, nextPage: Int) {
        // No notify per photo, since the whole list is posted once at the end.
        photos.forEach { replacePhoto(it, false) }
        // The page can only move back: at page 5 with nextPage 3 it becomes 2, so paging resumes
        // at page 3, while a nextPage of 8 changes nothing.
        paginatedRequest.page = minOf(paginatedRequest.page, nextPage - 1)
        feedItems.value = Resource2(Resource2.Status.REPLACE, ArrayList(items), null)
    }

    /** Shows the update notice while the remote config says that this version is no longer supported. */
    fun shouldShowUpdateNotice(): Boolean =
        !ConfigStore.getConfig().config?.unsupportedAndroidVersionMessage.isNullOrEmpty()

    fun refreshPhoto(photoId: Int) {
        // The fetched photo is swapped in with notify on, so its card redraws; a failure only
        // shows a toast.
        disposables.add(RestManager.getInstance().getPhoto(photoId, emptyMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ replacePhoto(it.photo, true) }, { toastMessages.value = ToastMessage(R.string.cannot_reach_500px, 1) }))
    }

    fun toggleLike(view: View?, photo: Photo) {
        // The button stays disabled until the call ends either way, so it cannot be tapped again
        // mid-request.
        view?.isEnabled = false
        // The current liked flag picks the call, and photo.id must be non-null or this throws.
        val call = if (photo.liked) RestManager.getInstance().unlikePhoto(photo.id!!) else RestManager.getInstance().likePhoto(photo.id!!)
        disposables.add(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.isEnabled = true
                replacePhoto(it, true)
            }, {
                view?.isEnabled = true
                toastMessages.value = ToastMessage(R.string.cannot_reach_500px, 1)
            }))
    }

    /** Follows or unfollows [user]; the feed's photos of the user are fetched again to show it. */
    fun toggleFollow(user: User?, view: View?) {
        user ?: return
        view?.isEnabled = false
        // The user's current following flag picks between follow and unfollow.
        val call = if (user.following) ApiClient.getInstance().unfollowUser(user.id.toInt(), null)
        else ApiClient.getInstance().followUser(user.id.toInt(), null)
        disposables3.add(call.subscribeOn(Schedulers3.io())
            .observeOn(AndroidSchedulers3.mainThread())
            .subscribe({
                view?.isEnabled = true
                // Every loaded photo by that user is fetched again so each card shows the new
                // state; three of their photos in the feed mean three requests.
                items.flatMap { it.objects ?: emptyList() }.filterIsInstance<Photo>()
                    .filter { it.user?.id == user.id }.forEach { refreshPhoto(it.id!!) }
            }, {
                view?.isEnabled = true
                toastMessages.value = ToastMessage(R.string.cannot_reach_500px, 1)
            }))
    }

    fun setCoverPhoto(photo: Photo) {
        // Without a signed-in user nothing happens, and no status is posted.
        val me = User.getCurrentUser() ?: return
        coverPhotoStatus.value = Resource2(Resource2.Status.LOADING, null, null)
        disposables3.add(RestManager.getInstance().setCoverPhoto(me.id.toInt(), photo.id!!)
            .subscribeOn(Schedulers3.io())
            .observeOn(AndroidSchedulers3.mainThread())
            .subscribe({ coverPhotoStatus.value = Resource2(Resource2.Status.SUCCESS, it, null) },
                { coverPhotoStatus.value = Resource2(Resource2.Status.ERROR, null, it) }))
    }

    /** Deletes the photo as [type] says; once deleted it leaves the feed (or, taken out of licensing, is fetched again). */
    fun deletePhoto(photo: Photo, type: PhotoDeleteType) {
        val apiClient = ApiClient.getInstance()
        val id = photo.id.toString()
        val request = when (type) {
            PhotoDeleteType.DELETE_PROFILE_PHOTO -> apiClient.client.mutation(DeleteProfilePhotoMutation(id))
            PhotoDeleteType.DELETE_BOTH_PHOTOS -> apiClient.client.mutation(DeletePhotoProfileAndLicensingMutation(id, true))
            PhotoDeleteType.DELETE_LICENSING_PHOTO -> apiClient.client.mutation(DeleteLicensingPhotoMutation(id))
        }
        // Every status carries the delete type, so the screen knows which delete it answers.
        deletePhotoStatus.value = Resource2(Resource2.Status.LOADING, type, null)
        // The mutation's flow becomes an Observable, the client checks the response, then
        // mapDeleteResult yields whether the photo was deleted.
        disposables3.add(RxUtils.toObservable(request.toFlow()).flatMap(apiClient::handleResponse).flatMap(::mapDeleteResult)
            .subscribeOn(Schedulers3.io())
            .observeOn(AndroidSchedulers3.mainThread())
            .subscribe({ deleted ->
                if (!deleted) {
                    // A false result is an ERROR with no throwable, unlike a failed request.
                    deletePhotoStatus.value = Resource2(Resource2.Status.ERROR, type, null)
                    return@subscribe
                }
                deletePhotoStatus.value = Resource2(Resource2.Status.SUCCESS, type, null)
                // A licensing-only delete keeps the photo on the profile, so it is fetched again
                // rather than removed.
                if (type == PhotoDeleteType.DELETE_LICENSING_PHOTO) {
                    refreshPhoto(photo.id!!)
                } else {
                    // Every item that holds the photo is removed, even one with other photos, then
                    // a copy of the list is posted as REPLACE.
                    items.removeAll { item -> item.objects?.any { it is Photo && it.id == photo.id } == true }
                    feedItems.value = Resource2(Resource2.Status.REPLACE, ArrayList(items), null)
                }
            }, { deletePhotoStatus.value = Resource2(Resource2.Status.ERROR, type, it) }))
    }

    /** Puts [photo] in place of the feed's photo with its id; [notify] hands the changed item on. */
    private fun replacePhoto(photo: Photo?, notify: Boolean) {
        photo ?: return
        // Every item holding the photo is updated, not just the first, and each one is posted when
        // notify is set.
        for (i in items.indices) {
            val objects = items[i].objects ?: continue
            val at = objects.indexOfFirst { it is Photo && it.id == photo.id }
            if (at < 0) continue
            // A new objects list and a new FeedItem are built instead of editing in place, so an
            // item posted earlier stays as it was.
            val changed = ArrayList<Identifiable>(objects.map { it as Identifiable })
            changed[at] = photo
            val item = FeedItem<Identifiable>(items[i].id, items[i].eventType, items[i].objectType, changed)
            items[i] = item
            if (notify) updatedFeedItem.value = item
        }
    }

    override fun onCleared() {
        // Clearing both sets disposes the pending calls, so none of them writes to live data after
        // the view model is gone.
        disposables.clear()
        disposables3.clear()
    }

    companion object {
        /**
         * Rows per page: sent with every feed request and used by onPositionViewed to turn
         * positions into pages.
         */
        const val RPP = 10
    }
}
