/*
 * A contract for a list adapter whose items can be replaced, updated or cleared.
 */
package app.emptystate

/**
 * A list adapter whose items can be appended, replaced or cleared.
 */
interface EmptyStateListener {
    fun setItems(items: List<Any?>)

    fun updateItems(items: List<Any?>)

    fun clear()
}
