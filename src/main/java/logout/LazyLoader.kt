/*
 * The loaded flag is what lets a host skip load after the first call.
 */
package logout

/** Loads a screen's content once, when the screen first shows (see com.ixnoto.viewer.LazyLoadFragment). */
interface LazyLoader {
    var loaded: Boolean

    fun load()
}
