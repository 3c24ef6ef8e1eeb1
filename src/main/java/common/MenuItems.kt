/*
 * The item id equals the title's string resource, so a click handler can match item.itemId against
 * that resource id.
 */
package common

import android.view.Menu
import android.view.MenuItem

/** Adds the item titled [titleRes] to [menu], with the title's resource id as its item id. */
fun addItemWithId(menu: Menu, titleRes: Int): MenuItem = menu.add(Menu.NONE, titleRes, Menu.NONE, titleRes)

@JvmName("addItemWithIdTo")
fun Menu.addItemWithId(titleRes: Int): MenuItem = addItemWithId(this, titleRes)
