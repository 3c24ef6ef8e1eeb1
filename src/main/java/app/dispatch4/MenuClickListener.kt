/*
 * A single-method callback for popup menu clicks; returning true marks the click as handled.
 */
package app.dispatch4

import android.view.MenuItem

/**
 * Told which item of a popup menu was clicked; true when the click was handled.
 */
fun interface MenuClickListener {
    fun onMenuItemClick(item: MenuItem): Boolean
}
