/*
 * Adds small Context helpers: dp-to-pixel conversion, theme-aware drawable lookup, and elevation
 * given in dp.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.util.DensityUtils

/** [dp] density-independent pixels in pixels. */
fun Context.dpToPx(dp: Float): Int = DensityUtils.dpToPx(dp, this)

/** The drawable [res], themed for this context. */
fun Context.getDrawableCompat(res: Int): Drawable? = AppCompatResources.getDrawable(this, res)

/** Lifts [view] by [elevationDp]. */
fun Context.applyElevation(view: View, elevationDp: Float) {
    // The dp value passes through the Int pixel conversion, so the elevation is always a whole
    // number of pixels.
    view.elevation = dpToPx(elevationDp).toFloat()
}
