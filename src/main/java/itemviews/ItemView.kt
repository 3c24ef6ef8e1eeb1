/*
 * Declares the single binding call every list row implements, taking any Identifiable item.
 */
package itemviews

import app.diskcache.Identifiable

/** A row view that shows one item of a list; RecyclerViewAdapter binds each row through it. */
interface ItemView {
    fun bind(item: Identifiable)
}
