/*
 * Each mode does its work once. After its first layout pass it removes itself from the view it
 * watches: the bottom sheet in mode 0, the view pager otherwise. It must be registered on that
 * same view's observer, or the removal misses and it runs on every layout.
 */
package app.focusview

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.core.dipToPx
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.view.ViewTreeObserver

/**
 * Global layout listener for FocusViewActivity: mode 0 applies the bottom sheet's
 * initial state, any other mode sizes the bottom sheet once the pager has been measured
 */

class FocusViewLayoutListener(val activity: FocusViewActivity, val mode: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (mode == 0) {
            activity.binding.focusViewBottomSheet.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // An already expanded sheet gets onSlide at 1.0, so the callback's slide-driven UI
            // matches the expanded state.
            if (activity.bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                activity.bottomSheetCallback.onSlide(activity.binding.focusViewBottomSheet, 1.0f)
                activity.openPhotoDetails = false
            } else if (activity.currentPhoto != null && activity.openPhotoDetails) {
                activity.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                activity.openPhotoDetails = false
            }
        } else {
            activity.dragStartX = activity.binding.viewPager.measuredHeight.toFloat()
            val params = activity.binding.focusViewBottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // The sheet height is set to 624 dp converted to pixels.
            params.height = 624.dipToPx()
            activity.binding.focusViewBottomSheet.layoutParams = params
            // dragOffset is the space above the sheet. For example, a 2000 px coordinator with a
            // 1638 px sheet gives 362.
            activity.dragOffset = (activity.binding.coordinatorLayout.measuredHeight - params.height).toFloat()

            activity.binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

}
