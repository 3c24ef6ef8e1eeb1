/*
 * Wraps the WindowInsetsControllerCompat of one window, fetched once when the object is built and
 * reused by every call.
 */
package window

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Shows and hides the system bars of a window (WindowInsetsControllerCompat); [show] and [hide]
 * take WindowInsetsCompat.Type masks (7: status, navigation and caption bars).
 */
class InsetsController(window: Window, view: View) {

    private val controller = WindowCompat.getInsetsController(window, view)

    /**
     * show and hide pass the type mask straight to the controller, so several bar types are
     * combined by or-ing their masks.
     */
    fun show(types: Int) = controller.show(types)

    fun hide(types: Int) = controller.hide(types)

    /** Hidden bars come back for a moment on a swipe from the edge. */
    fun setTransientBarsBehavior() {
        // This behaviour applies to bars hidden later through hide, so set it before hiding.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
