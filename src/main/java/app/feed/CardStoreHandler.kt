/*
 * Pushes each changed item into one of the owner's lists, picked by the fixed kind: 0 following
 * profiles, 1 galleries, 2 mood galleries, 3 photos, 4 stories, anything else users.
 */
package app.feed

import app.diskcache.Identifiable
import app.diskcache.ItemListener
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User

class CardStoreHandler(
    private val owner: ContentFeedViewModel<*>,
    private val kind: Int
) : ItemListener() {
    override fun onItemChanged(item: Identifiable) {
        when (kind) {
            // The item is cast to the chosen list's type, so an item of another type throws
            // ClassCastException.
            0 -> owner.followingProfileList.update(item as FollowingProfile)
            1 -> owner.galleryList.update(item as Gallery)
            2 -> owner.moodGalleryList.update(item as MoodGallery)
            3 -> owner.photoList.update(item as Photo)
            4 -> owner.storyList.update(item as Story)
            else -> owner.userList.update(item as User)
        }
    }
}
