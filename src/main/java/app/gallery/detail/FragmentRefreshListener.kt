/*
 * Serves as the swipe-to-refresh callback for several kinds of fragment, with the integer type
 * choosing which class the held fragment is cast to and what a pull does. Some branches reload
 * data through the fragment's view model, and others only stop the refresh spinner. The caller
 * must pair type with the matching fragment class, because each branch uses a hard cast that
 * throws ClassCastException on a mismatch. Any type outside 0 to 5 treats the fragment as a
 * PhotosHeaderFragment.
 */
package app.gallery.detail

import androidx.fragment.app.Fragment
import app.ui.animation.SwipeRefreshListener
import com.ixnoto.components.NoSwipeViewPager
import com.ixnoto.components.PxSwipeToRefreshLayout
import com.ixnoto.components.fragments.photosheader.PhotosHeaderFragment
import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.explore.indexpage.TopCategoriesFragment
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.galleries.gallerydetail.MoodGalleryDetailFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.quests.QuestsHomeFragment

class FragmentRefreshListener(private val fragment: Fragment, val type: Int) : SwipeRefreshListener {

    override fun onRefresh() {
        when (type) {
            0 -> {
                val fragment: GalleryDetailFragment = fragment as GalleryDetailFragment
                fragment.onLoadFinished()
            }
            1 -> {
                val fragment: MoodGalleryDetailFragment = fragment as MoodGalleryDetailFragment
                fragment.hideRefreshWhenDone()
            }
            2 -> {
                val fragment: ProfileFragment = fragment as ProfileFragment
                // Type 2 reloads nothing; it only hides the profile's refresh spinner.
                fragment.binding.swipeRefreshLayout.isRefreshing = false
            }
            3 -> {
                val fragment: QuestsHomeFragment = fragment as QuestsHomeFragment
                // After the quests reload, the pull is passed on to the page currently shown in
                // the view pager; the as? cast skips pages that are not SwipeRefreshListener
                // instances.
                fragment.viewModel.loadQuests()

                (fragment.questsPageAdapter.getFragmentAt((fragment.binding.viewPager as NoSwipeViewPager).currentItem) as? SwipeRefreshListener)?.onRefresh()
            }
            4 -> {
                val fragment: ExploreFragment = fragment as ExploreFragment
                fragment.exploreViewModel.refresh()
                (fragment.binding!!.unionBadgeImageView as PxSwipeToRefreshLayout).isRefreshing = false
            }
            5 -> {
                val fragment: TopCategoriesFragment = fragment as TopCategoriesFragment
                // Reading viewModel creates the view model on first access.
                fragment.viewModel.loadCategories()
            }
            else -> {
                val fragment: PhotosHeaderFragment = fragment as PhotosHeaderFragment
                fragment.binding.swipeLayout.isRefreshing = false
            }
        }
    }
}
