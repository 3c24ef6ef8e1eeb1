/*
 * Pads a view's top by the status bar inset and hides that inset from the views inside it.
 */
package helpers

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

/**
 * Keeps a fragment's view clear of the status bar of the edge-to-edge main window: the view's top
 * is padded by the status-bar inset, and that inset is consumed, so views nested inside it (the
 * pages of a pager) are not padded a second time.
 */
object FragmentViewHelper {

    @JvmStatic
    fun attach(view: View, fragment: Fragment) {
        // The original top padding is captured once, so repeated inset passes do not stack. With
        // padding 8 and a 24 status bar, the top is always 32, never 56.
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, top + statusBar.top, v.paddingRight, v.paddingBottom)
            // The returned insets have the status bar's top set to 0, so children that handle
            // insets add no padding of their own.
            WindowInsetsCompat.Builder(insets)
                .setInsets(WindowInsetsCompat.Type.statusBars(), androidx.core.graphics.Insets.of(statusBar.left, 0, statusBar.right, statusBar.bottom))
                .build()
        }
        // Asks for a fresh inset pass, so the listener runs even if the window's insets were
        // already dispatched.
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * setUp and bind are the same as attach.
     */
    @JvmStatic
    fun setUp(view: View, fragment: Fragment) = attach(view, fragment)

    @JvmStatic
    fun bind(view: View, fragment: Fragment) = attach(view, fragment)
}

/** [FragmentViewHelper.attach] for this fragment view. */
fun View.handleSystemWindowInsets(fragment: Fragment) = FragmentViewHelper.attach(this, fragment)
