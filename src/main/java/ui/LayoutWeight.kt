/*
 * Sets a view's weight inside its LinearLayout parent.
 */
package ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/** Gives [view], a child of a LinearLayout, the share [weight] of its parent's free space. */
fun setLayoutWeight(context: Context, view: View, weight: Float) {
    // Existing LinearLayout params are reused, so width, height and margins stay; otherwise new
    // params take the full width and a wrapped height.
    val params = view.layoutParams as? LinearLayout.LayoutParams
        ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    params.weight = weight
    view.layoutParams = params
}
