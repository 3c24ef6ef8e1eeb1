/*
 * Applies the outcome of two kinds of asynchronous user action to the local feed store: blocking
 * or unblocking a user, and adding photos to galleries. Each constructor fixes the kind and fills
 * the generic target, payload and callback fields with its own types. invoke receives the
 * operation's result and casts those fields back according to the kind. A block result rewrites
 * the cached user, the affected photo's owner and a block event. A gallery result adjusts cached
 * gallery counts, posts a message and finishes the hosting activity.
 */
package app.galleries.ui

import android.content.Intent
import app.core.AppGlobals
import app.core.BaseApplication
import app.feed.images.ResultCallback
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.galleries.AddToGalleryActivity
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment

/**
 * The argument to invoke must be a Boolean for the block kind and a List for the gallery kind, or
 * the cast fails.
 */
class ActionCallback : Function1<Any?, Unit> {
    companion object {
        private const val KIND_BLOCK = 1
        private const val KIND_PHOTO_ADD = 0
    }

    val kind: Int
    /**
     * In the block kind every store write uses !blocking as the new block state, so this holds the
     * state being replaced.
     */
    val blocking: Boolean
    val target: Any
    val payload: Any
    val callback: Any?

    constructor(fragment: AddToGalleryFragment, deselectedGalleries: Collection<*>, selectedGalleries: List<*>, isBlocking: Boolean) {
        this.kind = KIND_PHOTO_ADD
        this.blocking = isBlocking
        this.target = fragment
        this.payload = deselectedGalleries
        // The selected galleries are kept in the callback field, and the gallery branch of invoke
        // reads them back from there.
        this.callback = selectedGalleries
    }

    constructor(user: User, blocking: Boolean, dataItem: Identifiable, resultCallback: ResultCallback?) {
        this.kind = KIND_BLOCK
        this.blocking = blocking
        this.target = user
        this.payload = dataItem
        this.callback = resultCallback
    }

    override fun invoke(p1: Any?) {
        // Any kind other than KIND_BLOCK takes the gallery branch.
        when (kind) {
            KIND_BLOCK -> {
                val isBlocked = p1 as Boolean
                val dataItem = payload as Identifiable

                if (isBlocked) {
                    // Mirror the new block state in the cached user, the item's photo owner and the block event
                    var user = FeedStore.getInstance().getItem((target as User).getId(), User::class.java)
                    if (user != null) {
                        var action = user as User

                        // Both branches set blocking to !blocking, and a followed user who becomes
                        // blocked also loses the follow and one follower; for example, a followed
                        // user with 10 followers ends unfollowed with 9.
                        action = if (!blocking && action.isFollowing) {
                            action.withFollowing(false)
                                .withFollowersCount(action.followersCount - 1)
                                .withBlocking(true)
                        } else {
                            action.withBlocking(!blocking)
                        }

                        FeedStore.getInstance().updateItem(action, false)
                    }

                    // The photo's owner is always marked unfollowed, whichever way the block state
                    // flips.
                    if (dataItem is Photo) {
                        val photo = dataItem as Photo
                        val updatedUser = photo.user!!.toBuilder()
                            .blocking(!blocking)
                            .following(false)
                            .build()
                        FeedStore.getInstance().updateItem(
                            photo.withUser(updatedUser),
                            false
                        )
                    }

                    val identifiable = FeedEvent.userBlock
                    // The event carries the user id paired with the new block state.
                    identifiable.value = Pair((target as User).id, !blocking)
                    FeedStore.getInstance().updateItem(identifiable, false)

                    if (callback != null) {
                        (callback as ResultCallback).onSuccess()
                    }
                } else if (callback != null) {
                    (callback as ResultCallback).onError(null)
                }
            }
            else -> {
                val result = p1 as List<*>
                val deselectedGalleries = payload as Collection<*>
                val selectedGalleries = callback as List<*>

                // Adjust the cached gallery count of every photo that was edited
                for (element in (target as AddToGalleryFragment).photoIds) {
                    val id = element
                    val store = FeedStore.getInstance().getItem(id, Photo::class.java)

                    store?.let { st ->
                        val photo = st as Photo
                        // Every id in photoIds gets the same net change, and ids not in the store
                        // are skipped; a count of 5 with 2 galleries deselected and 3 selected
                        // becomes 6.
                        FeedStore.getInstance().updateItem(
                            photo.withGalleriesCount(
                                photo.galleriesCount - deselectedGalleries.size + selectedGalleries.size
                            ),
                            false
                        )
                    }
                }

                val addToGalleryFragment = target as AddToGalleryFragment

                // Only the blocking path sets an activity result and logs the event, and both
                // paths post a message quantified by the number of photos.
                if (blocking) {
                    val activity = addToGalleryFragment.requireActivity() as AddToGalleryActivity
                    var intent = Intent()
                    intent.putExtra(AddToGalleryActivity.GALLERY_CHANGED_EXTRA, true)
                    // -1 is Activity.RESULT_OK, returned with the gallery-changed extra set to
                    // true.
                    activity.setResult(-1, intent)
                    val ctx = BaseApplication.appContext
                    AppGlobals.postMessage(0,
                        addToGalleryFragment.resources.getQuantityString(2131820557,
                            addToGalleryFragment.photoIds.size))
                    AddToGalleryFragment.logAddToGalleryEvent()
                } else {
                    val ctx = BaseApplication.appContext
                    AppGlobals.postMessage(0,
                        addToGalleryFragment.resources.getQuantityString(2131820556,
                            addToGalleryFragment.photoIds.size))
                }

                // The activity finishes on both paths, after the store has been updated.
                addToGalleryFragment.requireActivity().finish()
            }
        }
    }
}
