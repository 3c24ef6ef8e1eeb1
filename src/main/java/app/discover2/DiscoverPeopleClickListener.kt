/*
 * Routes a click on a people card to the card's listener, and `kind` picks the action. Kinds 0 and
 * 1 both send the user and avatar image to `onProfileClick`. Kind 2 starts a follow request, and
 * any other kind does nothing. The listener is read from the view on each click, so a listener set
 * after this object was made is still used.
 */
package app.discover2

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.ixnoto.viewer.discover.people.DiscoverPeopleView

import de.hdodenhof.circleimageview.CircleImageView

class DiscoverPeopleClickListener(val view: DiscoverPeopleView, val kind: Int) : View.OnClickListener {

    override fun onClick(clicked: View) {
        val discoverView = view
        when (kind) {
            0 -> {
                val listener = discoverView.cardClickListener
                if (listener != null) {
                    val user = discoverView.user
                    val profileImage = discoverView.binding.avatarImageview as CircleImageView
                    listener.onProfileClick(user, profileImage)
                }
            }
            1 -> {
                val listener = discoverView.cardClickListener
                if (listener != null) {
                    val user = discoverView.user
                    val profileImage = discoverView.binding.avatarImageview as CircleImageView
                    listener.onProfileClick(user, profileImage)
                }
            }
            2 -> {
                // The progress bar is shown and the follow button hidden even when no listener is
                // set, and nothing here switches them back.
                val binding = discoverView.binding
                (binding.progressBar as ProgressBar).setVisibility(View.VISIBLE)
                (binding.followButton as TextView).setVisibility(View.GONE)

                val listener = discoverView.cardClickListener
                if (listener != null) {
                    val user = discoverView.user
                    listener.onFollowClick(user)
                }
            }
            else -> {
            }
        }
    }
}
