package app.quasatix

import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ixnoto.viewer.story.QuasaTixDetailActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.dipToPx
import n.B_2
import n.d_2
import n.e_2
import app.dispatch4.K_2
import app.dispatch4.N_2

/**
 * One listener class serves several unrelated targets; kind picks the branch and fixes the runtime
 * type target must have, so a mismatched pair fails with a ClassCastException.
 */
class GlobalLayoutAction(
    private val kind: Int,
    private val target: Any,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val activity = target as QuasaTixDetailActivity
                // Removed first so the resize below, which triggers another layout pass, does not
                // run this branch again.
                activity.binding.storyContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val params = activity.binding.storyContainer.layoutParams as CoordinatorLayout.LayoutParams
                // Fixed height of 305 dp, converted to pixels for the current display density.
                params.height = dipToPx(305)
                activity.binding.storyContainer.layoutParams = params
                // The mask is shown only while the bottom sheet is fully expanded; a null behavior
                // counts as not expanded.
                activity.binding.storyMaskView.visibility =
                    if (activity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
            1 -> {
                val popup = target as e_2
                if (popup.a()) {
                    val items = popup.j
                    // Only the first item's flag is checked, and it decides for the whole list.
                    if (items.size > 0 && !(items[0] as d_2).a.z) {
                        val anchor = popup.q
                        // While the anchor is on screen each item is repositioned; once it is
                        // detached or hidden the popup is dismissed instead of floating
                        // unanchored.
                        if (anchor != null && anchor.isShown) {
                            for (item in items) {
                                (item as d_2).a.d()
                            }
                        } else {
                            popup.dismiss()
                        }
                    }
                }
                return
            }
            2 -> {
                val popup = target as B_2
                if (popup.a() && !popup.j.z) {
                    val anchor = popup.o
                    if (anchor != null && anchor.isShown) {
                        popup.j.d()
                    } else {
                        popup.dismiss()
                    }
                }
                return
            }
            3 -> {
                val view = target as N_2
                // Direction and alignment are read after layout so they reflect resolved values.
                if (!view.internalPopup.a()) {
                    val direction = view.textDirection
                    val alignment = view.textAlignment
                    view.g_3.k(direction, alignment)
                }
                val observer = view.viewTreeObserver
                // This branch detaches itself whatever the popup state, so it runs at most once
                // per registration.
                observer?.removeOnGlobalLayoutListener(this)
                return
            }
            else -> {
                val popup = target as K_2
                val anchorView = popup.I
                if (
                    anchorView.isAttachedToWindow &&
                    anchorView.getGlobalVisibleRect(popup.G)
                ) {
                    popup.r()
                    popup.d()
                } else {
                    popup.dismiss()
                }
                return
            }
        }
    }
}
