/*
 * Handles taps on the gallery detail header. Action 0 opens the shown user's profile, and any
 * other action runs the header's ambassador callback if one is set.
 */
package app.gallery.detail

import android.view.View
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailHeaderView
import de.hdodenhof.circleimageview.CircleImageView

class HeaderClickListener(
    private val header: GalleryDetailHeaderView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val user = header.user
                // Nothing happens when there is no user, when the user is banned or deleted, or
                // when no profile listener is set.
                if (user != null && !user.isBannedOrDeleted) {
                    val callback = header.profileClickListener
                    if (callback != null) {
                        val avatarView = header.binding.avatarView as CircleImageView
                        callback.onUserClicked(user, avatarView)
                    }
                }
            }
            else -> {
                header.onAmbassadorClick?.invoke()
            }
        }
    }
}
