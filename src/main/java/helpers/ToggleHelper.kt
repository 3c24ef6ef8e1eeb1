/*
 * Holds the callback used to report server toggles.
 */
package helpers

/** A toggled action on the server (block or unblock, follow or unfollow) and its outcome. */
object ToggleHelper {

    /** Told how a toggle went: [onSuccess] or [onError], then [onFinished]. */
    interface ToggleCallback {
        fun onSuccess()

        fun onFinished()

        /**
         * The error message may be null.
         */
        fun onError(message: String?)
    }
}
