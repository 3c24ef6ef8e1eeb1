/*
 * Runs one of five lazy computations over a target object, picked by an integer kind and cast to
 * the type that kind expects. It can return a view-model factory for a photos fragment, a category
 * or title string read from fragment arguments, the result of updating a user list adapter's
 * footer flag, or a feed view state.
 */
package app.photos2

import app.discover2.ViewModelFactory
import app.feed.FeedViewModel
import app.feed.FeedViewState
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.components.fragments.userlist.UserListFragmentV2
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosContainerFragment
import com.ixnoto.viewer.upload.selectphotos.SelectPhotosFragment

/**
 * Lazily supplies a value for one of several fragments or view models, chosen by [kind].
 */
class DeferredValueSupplier(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? = when(kind) {
        0 -> {
            // A target whose type does not match its kind throws ClassCastException here; after
            // the cast, target's members can be used directly.
            target as PhotosFragmentV2
            if (target.isSearchMode) {
                ViewModelFactory(null, 2, "/photos/search")
            } else {
                ViewModelFactory(target.buildPageRequest(), 2, null)
            }
        }
        1 -> {
            target as SelectPhotosContainerFragment
            val arguments = target.arguments
            arguments?.getString("SelectPhotosContainerFragment.KEY_CATEGORY")
        }
        2 -> {
            target as SelectPhotosFragment
            // If the arguments or the key are missing, this returns an empty string, while kind 1
            // returns null in that case.
            target.arguments?.getString("SelectPhotosFragment.KEY_TITLE") ?: ""
        }
        3 -> {
            target as UserListFragmentV2
            val adapter = target.adapter
            if (adapter != null) {
                val loader = target.usrListViewModel.loader
                // The footer shows only when a loader exists and its cursor is null. If the
                // adapter is missing, the result is Unit and nothing changes.
                adapter.showFooter = loader != null && loader.cursor == null
            } else Unit

        }
        else -> {
            target as FeedViewModel
            FeedViewState(target)
        }
    }

}
