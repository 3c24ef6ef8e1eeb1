/*
 * Acts as a global-layout callback for kind 0 only, and does nothing for any other kind. Once
 * layout has run, it fixes the detail activity's story container at a height of 305 dp and shows
 * the mask view only while the bottom sheet is expanded.
 */
package app.quasatix

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util.dipToPx

class GlobalLayoutAction(
    private val kind: Int,
    private val target: Any,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val activity = target as QuasaTixDetailActivity
                // Removing the listener first makes the adjustment run once per registration,
                // because setting new layout params requests another layout pass.
                activity.binding.storyContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val params = activity.binding.storyContainer.layoutParams as CoordinatorLayout.LayoutParams
                params.height = dipToPx(305)
                activity.binding.storyContainer.layoutParams = params
                activity.binding.storyMaskView.visibility =
                    if (activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }
}
