/*
 * Redraws the whole card from each posted User and keeps that user on the view for the card's
 * click listeners.
 */
package app.modules.viewer.featured

import android.widget.ImageView
import android.widget.TextView
import app.dispatch.DispatchHolder
import app.modules.data.bus.DataObserver
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView

/** Shows each new state of the card's photographer: name, followers, avatar, follow state, photos. */
class UserObserver(val view: FeaturedPhotographerView) : DataObserver<User> {
    override fun onUpdate(item: User) {
        // The user is stored first, so the follow and profile listeners act on the latest state.
        view.user = item
        val context = view.context
        view.findViewById<TextView>(R.id.name_text).text = item.displayName
        // Only a count of exactly 1 uses the singular string; 0 and every other count use the
        // plural.
        view.findViewById<TextView>(R.id.followers_text).text = context.getString(
            if (item.followersCount == 1) R.string.followers_count_single else R.string.followers_count_plural,
            item.followersCount.toString())
        // The https avatar URL is preferred, with avatarUrl as the fallback.
        DispatchHolder.getInstance().loadAvatar(item.avatarHttpsUrl ?: item.avatarUrl, view.findViewById<ImageView>(R.id.avatar_imageview))
        showFollowState(view, item)
        // A user without photos clears the strip.
        view.adapter.setPhotos(item.photos ?: emptyList())
    }

    companion object {
        /** The follow button's word for [user]'s state; it is hidden on the signed-in user's own card. */
        fun showFollowState(view: FeaturedPhotographerView, user: User) {
            val follow = view.findViewById<TextView>(R.id.follow_text)
            follow.setText(if (user.isFollowing) R.string.following else R.string.follow)
            // With no signed-in user the button stays visible.
            follow.visibility = if (User.currentUser?.id == user.id) android.view.View.GONE else android.view.View.VISIBLE
        }
    }
}
