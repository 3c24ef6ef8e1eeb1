package utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps views of an edge-to-edge window clear of the status bar. */
object DensityUtils {

    /** Pads the top of [view] by the status bar's height, as the window insets report it. */
    @JvmStatic
    fun applyTopInset(view: View) {
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** Stops [applyTopInset]'s handling of [view]. */
    @JvmStatic
    fun hide(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }
}
