/*
 * Rounds a view's corners with an outline; several screens reach it under different names.
 */
package ui

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the corners of [view] by [radiusDp] (clipping its content to the rounded outline).
 */
fun applyCornerRadius(context: Context, view: View, radiusDp: Float) {
    // The dp radius is scaled to pixels once, when the provider is set.
    val radius = radiusDp * context.resources.displayMetrics.density
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline is read from the view's current size each time it is asked for, so it
            // follows later resizes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without clipToOutline the outline would only shape the shadow, and the content would still
    // draw square corners.
    view.clipToOutline = true
}

fun setRoundedOutlineCorners(context: Context, view: View, radiusDp: Float) = applyCornerRadius(context, view, radiusDp)

/** [applyCornerRadius] as the licensing details step calls it (a rounded background for [view]). */
fun Context.applyRoundedBackground(view: View, radiusDp: Float) = applyCornerRadius(this, view, radiusDp)
