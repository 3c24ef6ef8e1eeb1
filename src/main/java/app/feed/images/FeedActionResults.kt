/*
 * Three RxJava consumers that finish the like and follow toggles. StatsType and AiDataResponse
 * take a successful like result for a photo or a card, and AiDataResultWrapper takes a failed
 * follow. Each one writes to the shared FeedStore singleton through updateItem, passing false as
 * the second argument, and then reports to the optional LoadCallback. The success consumers ignore
 * the result value itself.
 */
package app.feed.images

import android.view.View
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import com.ixnoto.core.graphql.type.LikedResourceType
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import io.reactivex.rxjava3.functions.Consumer

// The outcomes of the like and follow toggles (InteractionActions). The toggles change the store
// before their request when skipAnalytics is false; otherwise the new state reaches the store only
// when the server has taken it.

/** A photo's like or unlike went through. */
class StatsType(
    private val skipAnalytics: Boolean,
    private val newPhoto: Photo,
    private val wasLiked: Boolean,
    private val callback: LoadCallback?,
) : Consumer<Any> {
    override fun accept(result: Any) {
        // The store is written before onSuccess runs, so the callback already sees the new like
        // state in the store.
        if (skipAnalytics) FeedStore.getInstance().updateItem(newPhoto, false)
        callback?.onSuccess()
    }
}

/** A card's like or unlike (story, mood gallery, gallery, blog) went through. */
class AiDataResponse(
    private val skipAnalytics: Boolean,
    private val newDataItem: Identifiable,
    private val wasLiked: Boolean,
    private val likedResourceType: LikedResourceType,
    private val callback: LoadCallback?,
) : Consumer<Any> {
    override fun accept(result: Any) {
        // This follows the same order as StatsType: the card is stored before the callback hears
        // of the success.
        if (skipAnalytics) FeedStore.getInstance().updateItem(newDataItem, false)
        callback?.onSuccess()
    }
}

/**
 * A follow or unfollow failed: the stored user (or photo with its user) goes back to the state
 * before the toggle, and the callback hears of the failure.
 */
class AiDataResultWrapper(
    private val cachedDataItem: Identifiable?,
    private val dataItem: Identifiable?,
    private val oldUser: User,
    private val view: View?,
    private val wasFollowing: Boolean,
    private val callback: LoadCallback?,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The cached entry was read before the toggle changed it, so it is the state to go back to.
        if (cachedDataItem != null) FeedStore.getInstance().updateItem(cachedDataItem, false)
        // For a photo, the photo is stored again carrying oldUser, so its embedded user goes back
        // too. Any other item is replaced by oldUser itself, and this write happens even when
        // dataItem is null.
        FeedStore.getInstance().updateItem(if (dataItem is Photo) dataItem.withUser(oldUser) else oldUser, false)
        view?.isEnabled = true
        callback?.onError()
    }
}
