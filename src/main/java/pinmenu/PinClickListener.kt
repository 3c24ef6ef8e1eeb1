/*
 * Callbacks from the radial pin menu: a pin was tapped, or the menu was shown or hidden.
 */
package pinmenu

import android.view.View

/** The listener of a PinterestView (the radial pin menu): a pin was picked, or the menu was shown or hidden. */
interface PinClickListener {
    fun onClick(view: View)

    fun onMenuShown(shown: Boolean)
}
