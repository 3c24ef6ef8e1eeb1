/*
 * Rounds a frame's corners through applyCornerRadius, which scales the dp radius by the display
 * density.
 */
package ui

import android.content.Context
import android.view.View

/** The upgrade screen's card frame: its corners rounded by a radius in dp. */
object ActivityEntranceHelper {

    @JvmStatic
    fun decorateFrame(context: Context, frame: View, radiusDp: Float) = applyCornerRadius(context, frame, radiusDp)
}
