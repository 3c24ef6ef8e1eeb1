/*
 * Binds a Pulse sheet's root and two button views to named roles.
 */
package holders

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of the Pulse bottom sheets: their root and two buttons, the sheet's action button
 * first. kind 23 is the entrance sheet (enter, view more), 24 the "view more" sheet.
 */
class PulsepxViewMoreBinding(
    private val rootView: View,
    @JvmField val first: View,
    @JvmField val second: View,
    @JvmField val kind: Int,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * In kind 24, enter and view-more are the same second view. In other kinds, enter and cancel
     * are the same first view.
     */
    val enterButton: View get() = if (kind == 24) second else first
    val viewMoreButton: View get() = second
    val cancelButton: View get() = first
}
