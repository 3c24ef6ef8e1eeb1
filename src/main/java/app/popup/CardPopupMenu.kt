/*
 * A thin wrapper over AppCompat's PopupMenu that exposes its menu and forwards item clicks to a
 * listener that can be replaced.
 */
package app.popup

import android.content.Context
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.dispatch4.MenuClickListener

/** A photo card's popup menu over [anchor]: its items are added to [menu], and a tap goes to [onMenuItemClickListener]. */
class CardPopupMenu(context: Context, anchor: View) {

    private val popup = PopupMenu(context, anchor)

    var onMenuItemClickListener: MenuClickListener? = null
        set(value) {
            field = value
            // Each assignment replaces the platform listener. With a null listener, a tap is
            // reported as not handled (false).
            popup.setOnMenuItemClickListener { item -> value?.onMenuItemClick(item) ?: false }
        }

    val menu: Menu get() = popup.menu

    fun show() = popup.show()
}
