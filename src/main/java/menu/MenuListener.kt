/*
 * The callback through which an option menu hands back the row view that was clicked.
 */
package menu

/** Told which row of an option menu ([OptionRowView]) was clicked. */
interface MenuListener {
    fun onMenuItemClicked(item: OptionRowView)
}
