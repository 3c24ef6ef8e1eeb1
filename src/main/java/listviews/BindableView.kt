/*
 * Declares the single call through which a row view receives the item it should show.
 */
package listviews

/** A list row's view that shows the item of its position. */
interface BindableView<T> {
    fun bind(item: T)
}
