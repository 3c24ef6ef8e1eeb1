/*
 * Builds option rows in the order they are added; the caller reads options and sets listener for
 * the sheet.
 */
package app.menus

import android.content.Context
import app.listeners.ListenerAdapter
import menu.OptionRowView

/**
 * The rows of an options sheet (EllipseBottomSheetDialog's items): each [addItem] adds a row
 * labelled and identified by a string resource; [listener] is told which row was picked
 * (menu.ClickDispatcher kind 0).
 */
class OptionsMenuBuilder(private val context: Context) {

    val options = ArrayList<OptionRowView>()

    var listener: ListenerAdapter? = null

    fun addItem(id: Int): OptionRowView {
        val item = OptionRowView(context)
        item.id = id
        // The id is also the label, so it must be a string resource; otherwise setText throws
        // Resources.NotFoundException.
        item.binding.labelText.setText(id)
        options.add(item)
        return item
    }
}
