/*
 * Wraps a delivery function so it can be called as a plain function of a row list, and keeps
 * target beside it.
 */
package loaders

/**
 * A loader's result callback bound to the view model that it feeds ([target]): the device loaders (PhotoLoader,
 * media.AlbumCursorMapper) hand the rows that they read to it.
 */
class LoaderCallback<T>(val target: Any, private val deliver: (List<T>) -> Unit) : (List<T>) -> Unit {

    override fun invoke(items: List<T>) = deliver(items)
}
