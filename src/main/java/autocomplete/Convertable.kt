/*
 * Items expose an id of any type T, a display string and a text filter.
 */
package autocomplete

/** An item that an autocomplete list shows by a string and filters by typed text. */
interface Convertable<T> {
    fun getId(): T

    fun convertResultToString(): String

    fun matchesFilter(filterText: String): Boolean
}
