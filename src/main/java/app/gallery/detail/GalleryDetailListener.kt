/*
 * Reacts to cast and window events for a gallery detail fragment. Cast state 1 is ignored. Any
 * other state drops the mini controller and refreshes the options menu while the cast item shows.
 * Window insets lose the status bar height at the top.
 */
package app.gallery.detail

import android.view.View
import android.view.ViewGroup
import app.util.DensityUtils
import cast.CastMenuCallback
import cast.CastSessionCallback
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import window.InsetsListener
import window.WindowInsetsSnapshot

class GalleryDetailListener(
    val fragment: GalleryDetailFragment,
): InsetsListener, CastMenuCallback, CastSessionCallback {

    override fun onCastStateChanged(state: Int) {
        when (state) {
            1 -> Unit
            else -> {
                // Safe to reach when onOverlayDismissed has already cleared the controller.
                fragment.castMiniController?.remove()
                fragment.castMenuItem?.takeIf { it.isVisible }?.apply {
                    // Rebuilding the menu must happen on the UI thread, since this callback may
                    // arrive elsewhere.
                    fragment.activity?.runOnUiThread { fragment.activity?.invalidateOptionsMenu() }
                }
            }
        }
    }

    override fun onOverlayDismissed() {
        fragment.castMiniController = null
    }

    override fun onApplyWindowInsets(
        insets: WindowInsetsSnapshot,
        view: View
    ): WindowInsetsSnapshot {
        // Push content below the status bar
        return insets.inset(0, DensityUtils.statusBarHeight(fragment.requireContext()), 0, 0)
    }
}
