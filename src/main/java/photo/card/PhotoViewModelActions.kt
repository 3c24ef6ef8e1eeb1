/*
 * Updates a PhotoViewModel's LiveData photo from a tapped feed item, either by flipping its like
 * with a matching count change or by replacing it outright.
 */
package photo.card

import cards.EntitiesFeedViewData
import androidx.lifecycle.MutableLiveData
import cards.PhotoFeedItem
import com.ixnoto.core.models.Photo

/**
 * The photo card demo's like: the view model's photo becomes the tapped photo with its like
 * toggled (and its count moved with it), which the card then shows. [method] and
 * [containerName] say how and where the like was given; the demo tracks none.
 */
fun PhotoViewModel.toggleFavorite(entitiesFeedViewData: EntitiesFeedViewData, method: String, containerName: String) {
    val photo = entitiesFeedViewData.photo
    val liked = !photo.isLiked
    // Starts from the tapped photo, not from the current value: a liked photo with 10 likes
    // becomes an unliked one with 9.
    this.photo.value = PhotoFeedItem(photo.withLiked(liked).withLikesCount(photo.likesCount + if (liked) 1 else -1))
}

/** The demo card's photo replaced by [photo]: the observers of the view model redraw the card with it. */
fun MutableLiveData<PhotoFeedItem>.updateWithInvalidation(photo: Photo) {
    value = PhotoFeedItem(photo)
}
