/*
 * Turns the three events of GdprConsentClickListener's consent request into processState updates.
 * It publishes PROCESSING on subscribe, SUCCESS after merging the response map into the current
 * user, and ERROR after logging the throwable.
 */
package app.main.ui

import com.ixnoto.core.models.User
import com.ixnoto.core.rest.RestManager
import java.util.HashMap

/**
 * Unified callback for user GDPR consent updates.
 * type=0 -> onSubscribe, type=1 -> onNext, otherwise -> onError
 */
class UserUpdateCallback(
    private val viewModel: MainViewModel,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                viewModel.processState.publish(LoadState.PROCESSING)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                User.updateCurrentUser(value as HashMap<String, Any?>)
                viewModel.processState.publish(LoadState.SUCCESS)
            }

            else -> {
                RestManager.logException(value as Throwable)
                viewModel.processState.publish(LoadState.ERROR)
            }
        }
    }
}
