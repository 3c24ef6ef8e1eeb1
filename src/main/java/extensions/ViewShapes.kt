/*
 * View helpers: an oval ripple background and rounded-corner clipping through an outline provider.
 */
package extensions

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.View
import android.view.ViewOutlineProvider
import app.util.DensityUtils

/** Gives the view an oval touch ripple (round icon buttons). */
fun View.applyOvalRipple() {
    // The oval ShapeDrawable is the ripple's mask, so the ripple stays inside the oval; the null
    // content means nothing is drawn at rest.
    background = RippleDrawable(ColorStateList.valueOf(0x33000000), null, ShapeDrawable(OvalShape()))
}

/** Clips [view] to a rectangle with corners of [radiusDp] dp. */
fun applyRoundCorners(context: Context, view: View, radiusDp: Float) {
    // The radius is converted to pixels once, at the current density, and captured by the
    // provider.
    val radius = DensityUtils.dpToPx(radiusDp, context).toFloat()
    view.outlineProvider = object : ViewOutlineProvider() {
        // The outline reads the view's current size each time it is asked, so later resizes keep
        // the corners.
        override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
    // Without clipToOutline the outline would shape only shadows, not the drawn content.
    view.clipToOutline = true
}
