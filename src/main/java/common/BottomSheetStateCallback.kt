/*
 * Keeps FocusViewActivity's saved sheet state and its dim mask in step with the bottom sheet,
 * writing into the activity's fields and views on every sheet event.
 */
package common

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * The photo full screen's details sheet (kind 1): remembers the sheet's state, stops the
 * slideshow when the details open, and dims the photo behind the sheet as it slides up.
 */
class BottomSheetStateCallback(private val kind: Int, private val activity: FocusViewActivity) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        activity.lastBottomSheetState = newState
        if (newState == BottomSheetBehavior.STATE_EXPANDED && activity.isSlideshow) activity.stopPolling()
    }

    /**
     * An offset of 0 is collapsed, and negative offsets, toward hidden, hide the mask too. An
     * offset of 0.4 shows the mask at 40% opacity.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val mask = activity.binding.focusViewMaskView
        mask.visibility = if (slideOffset > 0f) View.VISIBLE else View.GONE
        mask.alpha = slideOffset.coerceIn(0f, 1f)
    }
}
