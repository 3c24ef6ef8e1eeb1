/*
 * Routes clicks on gallery detail views by type: 0 goes back through the host activity, and every
 * other value opens the photos fragment's focus view with the same arguments.
 */
package app.gallery.detail

import android.view.View
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment

class GalleryDetailClickListener(
    private val fragment: GalleryDetailFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                onBackClick(v)
            }
            1 -> {
                onFocusClick(v)
            }
            else -> {
                onFocusClickAlternate(v)
            }
        }
    }

    private fun onBackClick(v: View) {
            // Does nothing while the fragment has no activity.
            fragment.activity?.onBackPressed()
    }

    private fun onFocusClick(v: View) {
            fragment.photosFragment?.openFocusViewActivity(-1, null, true)
    }

    private fun onFocusClickAlternate(v: View) {
            fragment.photosFragment?.openFocusViewActivity(-1, null, true)
    }
}
