/*
 * Ends a request whose result needs no handling: successes are dropped and failures are reported.
 */
package app.handlers

import app.core.AppGlobals

/**
 * The outcome of a feed request whose effect the screen already shows (FeedViewModel,
 * FeedActionHandler), picked by [kind]: an even kind is the success (4 a gallery, 6 stories, 8 the
 * feed, 10 a user followed or unfollowed), an odd kind the failure of the same request, which is
 * reported as a non-fatal error.
 */
class ResponseHandler(private val kind: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Reports only when the kind is odd and the result is a Throwable. For example, kind 7
        // with an exception reports it, but kind 8 does nothing.
        if (kind % 2 == 1 && result is Throwable) {
            AppGlobals.reportException(result)
        }
    }
}
