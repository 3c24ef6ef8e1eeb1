/*
 * Shows the given popup menu when its view is clicked; every index value reaches the same
 * showMenuPopup call.
 */
package app.upload.release

import android.view.View
import app.xmp.XmpSchemaRegistry

class PopupMenuClickListener(private val popupMenu: XmpSchemaRegistry, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> popupMenu.showMenuPopup()
            1 -> popupMenu.showMenuPopup()
            else -> popupMenu.showMenuPopup()
        }
    }
}
