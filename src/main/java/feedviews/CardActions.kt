/*
 * Declares the listener types given to the older home feed's cards: a tap on a card's user, the
 * activity cards' taps on a gallery, quest or published photo, and the switch that turns a card's
 * taps on and off.
 */
package feedviews

import android.view.View
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User

/** The taps of the older home feed's cards. */
interface CardActions {
    /** A card's user (its name or avatar) was tapped. */
    interface CardListener {
        fun onUserClicked(user: User?, view: View?)
    }
}

/** The activity cards' taps on what the activity is about: a gallery, a quest, a published photo. */
interface FeedCardActionListener : CardActions.CardListener {
    fun onGalleryClicked(gallery: Gallery?)

    fun onQuestClicked(quest: Quest?, itemName: String)

    fun onPhotoPublishClicked()
}

/** A card whose taps are turned off while the feed can't act on them. */
interface FeedEngagementViewListener {
    fun setInteractionEnabled(enabled: Boolean)
}
