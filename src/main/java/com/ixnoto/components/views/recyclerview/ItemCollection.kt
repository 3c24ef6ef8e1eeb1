/*
 * These three calls are the whole contract through which a list's items change.
 */
package com.ixnoto.components.views.recyclerview

/** A list's items: replaced whole, added at the end, or cleared. */
interface ItemCollection<T> {
    fun addItems(newItems: List<T>)

    fun setItems(newItems: List<T>)

    fun clear()
}
