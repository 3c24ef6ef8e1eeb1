/*
 * Routes a view click to one of several targets chosen by action. Action 2 presses back on the
 * fragment's activity, 3 and 4 fire view-all callbacks on an explore title view or photo grid, and
 * 5 toggles a follow from a UserRowView. Any other value toggles a follow from a
 * ConstraintUserRowView. Each target is cast to the type its action expects, so a mismatched pair
 * throws ClassCastException.
 */
package app.albumphotos

import android.view.View
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.components.fragments.userlist.UserListFragment
import com.ixnoto.components.fragments.userlist.UserListFragmentV2
import com.ixnoto.viewer.explore.views.ExploreCardTitleView
import app.feed.images.toggleFollowUser
import app.follow.FollowCallback
import app.explore.cards.ExplorePhotoGridView
import app.userlist.ui.UserRowView
import app.userlist.ui.ConstraintUserRowView
import app.dispatch4.CallbackDispatcher
import databinding.FragmentUserListBinding as CallableFutureHolder

class ClickActionListener(private val action: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            2 -> {
                val photosHeaderFragment = target as PhotosHeaderFragment
                photosHeaderFragment.activity?.onBackPressed()
            }

            3 -> {
                val exploreCardTitleView = target as ExploreCardTitleView
                // Requires a non-null clicked view; v!! throws otherwise.
                exploreCardTitleView.viewAllEvent?.invoke(v!!)
            }

            4 -> {
                val explorePhotoGridView = target as ExplorePhotoGridView
                explorePhotoGridView.onViewAllListener?.onViewAll()
            }

            5 -> {
                val userView = target as UserRowView
                val listener = userView.listener
                if (listener != null) {
                    // user!! throws if the row has a listener but no user bound.
                    val user = userView.user!!
                    val holder = listener as CallableFutureHolder
                    // Captured before the toggle so FollowCallback receives the prior follow
                    // state.
                    val wasFollowing = user.isFollowing
                    val userListFragment = holder.target as UserListFragment
                    val disposable = toggleFollowUser(user, v, userListFragment.source, FollowCallback(wasFollowing, user, holder.view as View, 8))
                    // The request's disposable is kept in the UserListFragment's disposables.
                    userListFragment.disposables.add(disposable)
                }
            }

            else -> {
                val constraintUserRowView = target as ConstraintUserRowView
                val onUserFollowListener = constraintUserRowView.onUserFollowListener
                if (onUserFollowListener != null) {
                    val user = constraintUserRowView.user!!
                    val listener = onUserFollowListener as CallbackDispatcher
                    val fragment = listener.target
                    val userListFragment = fragment as UserListFragmentV2
                    val viewModel = userListFragment.usrListViewModel
                    val disposable = toggleFollowUser(user, v, userListFragment.source, FollowCallback(9, viewModel, user, user.isFollowing))
                    // Unlike action 5, the disposable goes to the fragment's view model rather
                    // than the fragment itself.
                    viewModel.disposables.add(disposable)
                }
            }
        }
    }
}
