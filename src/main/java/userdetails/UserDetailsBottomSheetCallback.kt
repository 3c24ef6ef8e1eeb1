/*
 * Stops a bottom sheet drag from taking effect while its scrolling content is not at the top. kind
 * picks where the scroll position comes from: kind 0 reads it through a UserDetailsFragment's
 * binding, and any other kind treats target itself as a ScrollView.
 */
package userdetails

import android.view.View
import android.widget.ScrollView
import com.ixnoto.viewer.profile.detail.UserDetailsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback as SheetStateCallback

class UserDetailsBottomSheetCallback(
    val target: Any,
    val behavior: BottomSheetBehavior<*>,
    val kind: Int
) : SheetStateCallback() {
    /**
     * Both branches do nothing, so slide progress is ignored for every kind.
     */
    override fun onSlide(view: View, slideOffset: Float) {
        when (kind) {
            0 -> {
                Unit
            }
            else -> {
                Unit
            }
        }
    }

    override fun onStateChanged(view: View, newState: Int) {
        when (kind) {
            0 -> {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    val userDetailsFragment = target as UserDetailsFragment
                    // When a drag starts with the content scrolled down, the sheet's state is set
                    // to 3. At scrollY 0 the drag is left alone.
                    if (userDetailsFragment.binding.scrollView.scrollY != 0) {
                        behavior.setState(3)
                    }
                }
            }
            else -> {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    if ((target as ScrollView).scrollY != 0) {
                        behavior.setState(3)
                    }
                }
            }
        }
    }
}
