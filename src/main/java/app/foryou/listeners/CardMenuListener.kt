/*
 * Handles popup menu clicks for two card types, casting first and second to the types that kind
 * implies. A first or second of another type throws ClassCastException at the cast.
 */
package app.foryou.listeners

import android.content.Intent
import android.view.MenuItem
import android.view.View
import app.dispatch4.MenuClickListener
import com.ixnoto.core.models.Blog
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.viewer.foryou.views.FollowingProfileCardView

/**
 * The item clicks of a card's popup menu, picked by [kind]: 1 a followed photographer's card
 * ([first] its FollowingProfile, [second] the FollowingProfileCardView): the message and block
 * items go to the card's listener; 0 a blog card ([first] the card view, [second] its Blog): the
 * share item shares the blog's link.
 */
class CardMenuListener(private val kind: Int, private val first: Any, private val second: Any) : MenuClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any kind other than 1 takes the blog branch, which shares on every item click without
        // checking the item id.
        when (kind) {
            1 -> {
                val profile = first as FollowingProfile
                val listener = (second as FollowingProfileCardView).listener
                // A profile without a user consumes the click and does nothing.
                val user = profile.user ?: return true
                when (item.itemId) {
                    // Only the message and block ids are handled. Another item returns false,
                    // which marks the click as not consumed.
                    MESSAGE_ITEM -> listener?.onUserClicked(user)
                    BLOCK_ITEM -> listener?.onBlockClicked(user)
                    else -> return false
                }
            }
            else -> {
                val card = first as View
                val blog = second as Blog
                // A plain-text ACTION_SEND carrying the blog's url, shown through a chooser with
                // no title.
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, blog.url)
                card.context.startActivity(Intent.createChooser(intent, null))
            }
        }
        return true
    }

    /**
     * These values are compared against item.itemId, so they must equal the ids the menus were
     * built with; otherwise every click returns false.
     */
    private companion object {
        // The items that the cards' menus add (the same ids as CallbackDispatcher's).
        const val MESSAGE_ITEM = 2131952645
        const val BLOCK_ITEM = 2131951756
    }
}
