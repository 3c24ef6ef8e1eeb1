/*
 * Helpers for menus and a one-button alert dialog.
 */
package extensions

import android.content.Context
import android.view.Menu
import androidx.appcompat.app.AlertDialog

/** Adds an item whose id is its title's string resource [titleRes]. */
fun addMenuItem(titleRes: Int, menu: Menu) {
    // The same resource is both the id and the title, so handlers match the tapped item against
    // the string resource.
    menu.add(Menu.NONE, titleRes, Menu.NONE, titleRes)
}

/** Adds an item of id [id] (a string resource, the item's identity) under the formatted [title]. */
fun Menu.addItem(id: Int, title: String) {
    add(Menu.NONE, id, Menu.NONE, title)
}

/** Shows a message dialog with one button that closes it. */
fun showAlert(
    context: Context,
    title: String,
    message: String,
    buttonText: String,
    isCancelable: Boolean,
    isOutsideTouchable: Boolean
): AlertDialog = AlertDialog.Builder(context)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(buttonText, null)
    .setCancelable(isCancelable)
    .create()
    .apply {
        // Applied after create and before show, so the outside-touch setting is in effect from the
        // moment the dialog appears.
        setCanceledOnTouchOutside(isOutsideTouchable)
        show()
    }
