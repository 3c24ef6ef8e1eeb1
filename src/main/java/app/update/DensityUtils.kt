package app.update

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * The notifications screen's sizes and its snackbar container's behaviour: the container keeps
 * its snackbars above the navigation bar.
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = app.util.DensityUtils.dpToPx(dp)

    /** Pads [view] at the bottom by the navigation bar, so snackbars shown in it stay above it. */
    @JvmStatic
    fun applyBehavior(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** Removes what [applyBehavior] set on [view]. */
    @JvmStatic
    fun clearBehavior(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }
}
