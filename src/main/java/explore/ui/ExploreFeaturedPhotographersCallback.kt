/*
 * Pushes featured photographer data into the fragment's view. Kind 0 replaces the whole list and
 * rewires card clicks, and any other kind updates one user in place. Both paths need the
 * fragment's binding to be set.
 */
package explore.ui

import android.view.View
import app.feed.UserActionsDelegate
import analytics.FeedSource
import com.ixnoto.core.models.User
import com.ixnoto.viewer.uicomponentstest.explore.ExploreFeaturedPhotographersComponentFragment

class ExploreFeaturedPhotographersCallback(
    val fragment: ExploreFeaturedPhotographersComponentFragment,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val list = o as List<User>?
                // The section is hidden when there are no photographers to show
                fragment.binding!!.exploreFeaturedPhotographersView.visibility =
                    if (list?.isNotEmpty() == true) View.VISIBLE else View.GONE
                // A null list is passed on as empty, so the view ends up hidden and cleared.
                fragment.binding!!.exploreFeaturedPhotographersView.updateUsers(list.orEmpty())
                // Each list update builds a new delegate, and its share handler becomes the card
                // click listener.
                fragment.binding!!.exploreFeaturedPhotographersView.setCardClickListener(
                    UserActionsDelegate(fragment, -1, FeedSource.Explore).shareHandler
                )
            }
            else -> {
                val user = o as User
                fragment.binding!!.exploreFeaturedPhotographersView.updateUser(user)
            }
        }
    }
}
