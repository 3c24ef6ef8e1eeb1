/*
 * Lets the feed bind any row view through a single call.
 */
package app.modules.ui.binding

import app.modules.data.bus.DataItem

/** A list item's view that shows the item bound to it. */
interface ItemBindable {
    fun bind(dataItem: DataItem)
}
