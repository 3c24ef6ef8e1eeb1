/*
 * Exposes two static names, toggle and toggleKeyboard, that both forward the same view and toggle
 * unchanged to ShareSheetHelper.toggleKeyboard.
 */
package keyboard

import android.view.View
import app.feed.images.KeyboardToggle
import app.feed.images.ShareSheetHelper

/** Shows or hides the soft keyboard for a view (app.feed.images.ShareSheetHelper.toggleKeyboard). */
object KeyboardHelper {
    @JvmStatic
    fun toggle(view: View?, toggle: KeyboardToggle) = ShareSheetHelper.toggleKeyboard(view, toggle)

    @JvmStatic
    fun toggleKeyboard(view: View?, toggle: KeyboardToggle) = ShareSheetHelper.toggleKeyboard(view, toggle)
}
