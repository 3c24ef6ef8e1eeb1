/*
 * Passes a sign-out task's result on to the session; kind 0 expects a Status and any other kind a
 * Throwable, and neither value is read past its cast.
 */
package app.logout

import app.session.AuthSession
import com.google.android.gms.common.api.Status

class AuthHelperCallback(
    val authHelper: AuthSession,
    val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        // Success and failure both finish the sign-out
        when (kind) {
            0 -> {
                o as Status?
                authHelper.finishSignOut()
            }
            else -> {
                o as Throwable?
                authHelper.finishSignOut()
            }
        }
    }
}
