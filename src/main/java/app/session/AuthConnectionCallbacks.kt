/*
 * Implements i. l subscribes authHelper's onSuccess and onError to a stream from l_2.create that
 * wraps a DispatchingCallback and is observed on e_2.c. b does nothing.
 */
package app.session

import D8.l_2
import Y8.e_2
import android.os.Bundle
import app.navigation.Dispatcher
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import u5.i

class AuthConnectionCallbacks(
    private val authHelper: AuthSession,
    private val listener: Dispatcher
) : i {

    override fun l(bundle: Bundle?) {
        l_2.create(DispatchingCallback(9, authHelper))
            .observeOn(e_2.c)
            .subscribe(authHelper::onSuccess, authHelper::onError)
    }

    override fun b(cause: Int) {
        // No-op
    }
}
