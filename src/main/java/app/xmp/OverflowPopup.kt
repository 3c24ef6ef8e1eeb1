/*
 * Wraps one PopupMenu built at construction; callers fill menu, set third and then call
 * showMenuPopup.
 */
package app.xmp

import android.content.Context
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.dispatch4.MenuClickListener

/**
 * The photo full screen's "more" menu: a popup at [anchor] with icons, whose items the caller
 * adds to [menu] and whose clicks go to [third].
 */
class OverflowPopup(context: Context, anchor: View) {
    private val popup = PopupMenu(context, anchor)

    val menu: Menu get() = popup.menu

    /** Where the items' clicks go. */
    var third: MenuClickListener? = null

    /** Closes the popup if it is showing. */
    fun hideMenu() = popup.dismiss()

    fun showMenuPopup() {
        // third is read at each click, so setting it after the popup is shown still works; a null
        // third leaves the click unhandled.
        popup.setOnMenuItemClickListener { item -> third?.onMenuItemClick(item) ?: false }
        popup.setForceShowIcon(true)
        popup.show()
    }
}
