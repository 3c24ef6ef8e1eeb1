/*
 * One listener class serves four buttons of the liked contents screen. Each instance acts on its
 * fragment according to the kind it was built with.
 */
package app.home.tabs

import android.view.View
import com.ixnoto.viewer.renvirio.LikedContentsFragment

/**
 * The liked contents screen's buttons, by [kind]: 0 the toolbar's back, 1 "select" (starts
 * multi-select), 2 the multi-select toolbar's close, 3 "add to gallery" (the current page's
 * selected photos).
 */
class LikedContentsClickListener(private val fragment: LikedContentsFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressed()
            1 -> fragment.setMultiSelectMode(true)
            2 -> fragment.setMultiSelectMode(false)
            else -> {
                // Only the pager's current page is asked. If that page is not cached or is not a
                // MostLikedCard, an empty id list is passed on.
                val page = fragment.renviRioPagerAdapter.getCachedFragment(fragment.binding.viewPager.currentItem) as? MostLikedCard
                val photos = page?.selectedPhotos.orEmpty()
                // The selected photos' ids are copied into a new ArrayList.
                fragment.addPhotosToGallery(ArrayList(photos.map { it.id }))
            }
        }
    }
}
