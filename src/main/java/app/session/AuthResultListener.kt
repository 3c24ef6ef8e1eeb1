package app.session

import app.navigation.Dispatcher
import parcel.b_2
import u5.j_2

/**
 * Connection-failure listener for the auth session.
 */
class AuthResultListener(
    private val authHelper: AuthSession,
    private val listener: Dispatcher
) : j_2 {

    /**
     * Failures are ignored; nothing is dispatched.
     */
    override fun d(result: b_2?) {
        // Connection failures are not acted on.
    }
}
