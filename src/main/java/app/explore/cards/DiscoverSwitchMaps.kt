/*
 * Clips a view to a rounded rectangle that spans the view's whole size.
 */
package app.explore.cards

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.util.dipToPx

/**
 * The outline that the category cards are clipped to: a rectangle with 8 dp corners ([kind] 0, the
 * only one the cards use).
 */
class DiscoverSwitchMaps(private val kind: Int) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        // The radius is 8 dp converted to pixels on each call; for the clip to apply, the view
        // must also have clipToOutline set.
        outline.setRoundRect(0, 0, view.width, view.height, 8.dipToPx().toFloat())
    }
}
