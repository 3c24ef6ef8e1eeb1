/*
 * Updates a people card when an item changes, and `kind` decides what the item is. Kinds other
 * than 1 take a `FeedEvent` whose `priority` is compared with the shown user's id, and only a
 * match touches the view: the follow button comes back and the progress bar goes away. This undoes
 * what the kind 2 click listener sets. Kind 1 takes a full `User`, stores it on the view and
 * rebuilds every field, the avatar and the photo grid from it.
 */
package app.discover2

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import app.diskcache.FeedEvent
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.dispatch.DispatchHolder
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.core.models.User
import com.ixnoto.viewer.discover.people.DiscoverPeopleView

import de.hdodenhof.circleimageview.CircleImageView

class DiscoverPeopleUpdateHandler(val view: DiscoverPeopleView, val kind: Int) : ItemListener() {

    override fun onItemChanged(item: Identifiable) {
        val discoverView = view
        when (kind) {
            0 -> {
                item as FeedEvent
                val userId = discoverView.user?.id
                val id = item.priority
                // If the card has no user, `userId` is null and matches only a null `priority`.
                if (userId == id) {
                    val binding = discoverView.binding
                    val isFollowing = discoverView.user?.following == true
                    // The button label follows the stored user's `following` flag, so it shows the
                    // state the view already holds.
                    val str = if (isFollowing) 2131952256 else 2131952246
                    (binding.followButton as TextView).setText(str)
                    (binding.progressBar as ProgressBar).setVisibility(View.GONE)
                    (binding.followButton as TextView).setVisibility(View.VISIBLE)
                }
            }
            1 -> {
                val user = item as User
                discoverView.user = user
                val binding1 = discoverView.binding
                (binding1.followersCount as TextView).setText(user.formattedFollowersCount)
                val following = discoverView.user?.following == true
                val followText = if (following) 2131952256 else 2131952246
                (binding1.followButton as TextView).setText(followText)
                (binding1.displayName as TextView).setText(discoverView.user?.displayName)

                // Loads the avatar through the shared dispatch instance.
                val avatar = DispatchHolder.getInstance()
                val avatarUrl = discoverView.user?.avatarUrl
                val profileImage = binding1.avatarImageview as CircleImageView
                avatar.loadFitInside(avatarUrl, profileImage)

                // Gives the avatar a transition name built from the user id, for example
                // "avatar_42", so it can pair with a matching view elsewhere.
                profileImage.setTransitionName("avatar_" + discoverView.user?.id)
                val photos = discoverView.user?.photos
                val adapter = discoverView.adapter
                // A null or empty photo list shows the empty state only when `isBlocking` is
                // exactly false. When it is true or null, the code falls through to the photo step
                // below.
                if (photos.isNullOrEmpty()) {
                    val blocking = discoverView.user?.isBlocking
                    if (blocking == false) {
                        adapter.clear()
                        val firstname = discoverView.user?.firstname
                        var name: String? = null
                        // Uses the first name when it is present and non-empty, and otherwise the
                        // username, which may itself be null.
                        if (firstname != null && firstname.length != 0) {
                            name = discoverView.user?.firstname
                        } else {
                            name = discoverView.user?.username
                        }
                        val emptyStateView = binding1.emptyStateView as EmptyStateView

                        val label = emptyStateView.findViewById<TextView>(2131362478)
                        // If the empty-state view has no label with this id, nothing is written,
                        // but the method still returns.
                        if (label != null) {
                            val resource = discoverView.getResources()
                            val str1 = resource.getString(2131953424)
                            val str2 = String.format(str1, name)
                            label.setText(str2)
                        }
                        // Returns early so the cleared adapter is not filled again below.
                        return
                    }
                }

                val userPhotos = discoverView.user
                if (userPhotos != null) {
                    val photos2 = userPhotos.photos
                    // A null list leaves the adapter as it was, and an empty list reaches here
                    // only when `isBlocking` is not false.
                    if (photos2 != null) {
                        adapter.setPhotos(photos2)
                    }
                }
            }
            else -> {
                item as FeedEvent
                val userId3 = discoverView.user?.id
                val id3 = item.priority
                // Only shows the button again and leaves its text alone, unlike kind 0.
                if (userId3 == id3) {
                    val binding3 = discoverView.binding
                    (binding3.progressBar as ProgressBar).setVisibility(View.GONE)
                    (binding3.followButton as TextView).setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
