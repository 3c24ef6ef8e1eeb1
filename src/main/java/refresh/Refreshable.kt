/*
 * Implemented by a page that reloads its content when refresh is called.
 */
package refresh

/** A page that loads its content again when asked (its pager's tab was selected again). */
interface Refreshable {
    fun refresh()
}
