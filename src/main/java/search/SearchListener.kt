/*
 * Told the new query on each change; the name may be null.
 */
package search

/** A screen that searches for what its host's search field holds. */
interface SearchListener {
    fun onSearchQueryChanged(name: String?)
}
