/*
 * A callback interface through which an options sheet reports the row the user tapped.
 */
package app.options

/** Told which row of an options sheet was picked. */
interface OptionItemListener {
    fun onItemSelected(item: OptionItem)
}
