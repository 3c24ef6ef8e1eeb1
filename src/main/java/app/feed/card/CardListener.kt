/*
 * Collects the callbacks of a photo card's buttons and image. Only onCardClicked has a default, so
 * every implementer must handle the other five.
 */
package app.feed.card

import android.view.View
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User

/** What a photo card's buttons and image report (app.quests.ui.QuestCardActions for the quest winners). */
interface CardListener {
    fun onShareClicked(photo: Photo?)
    fun onProfileClicked(user: User?, view: View?)
    fun onLikeClicked(view: View?, photo: Photo?)
    fun addToGallery(photo: Photo?)
    fun onMessageClicked(user: User?)

    /** A tap on the card's image; cards whose listener has nothing to open there ignore it. */
    fun onCardClicked(view: View, photo: Photo?) {}
}
