/*
 * Reports each outcome of a load without arguments, so a failure carries no error detail.
 */
package callbacks

/** The end of an image load into a view: it showed, or it failed. */
interface LoadCallback {
    fun onSuccess()

    fun onError()
}
