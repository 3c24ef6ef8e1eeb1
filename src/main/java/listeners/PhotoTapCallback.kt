/*
 * Declares a three-argument callback whose arguments are untyped.
 */
package listeners

/** A tap on a photo of a list: the view, the photo and the photos of the list it belongs to. */
interface PhotoTapCallback {
    fun invoke(first: Any, second: Any, third: Any)
}
