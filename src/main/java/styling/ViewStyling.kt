/*
 * Rounds a view's corners through applyCornerRadius, which scales the dp radius to pixels by the
 * display density.
 */
package styling

import android.content.Context
import android.view.View
import ui.applyCornerRadius

/** The upload screens' bar styling: rounded corners of [radiusDp] (ui.applyCornerRadius). */
object ViewStyling {

    @JvmStatic
    fun setCornerRadius(context: Context, view: View, radiusDp: Float) = applyCornerRadius(context, view, radiusDp)
}
