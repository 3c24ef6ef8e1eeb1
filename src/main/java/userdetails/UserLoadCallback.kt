/*
 * Turns one fetch outcome into a value on the view model's live data. Kind 0 treats the argument
 * as the loaded User and posts success. Any other kind treats it as a Throwable, posts an error
 * with no user and reports the exception.
 */
package userdetails

import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import app.core.AppGlobals

class UserLoadCallback(
    val target: UserViewModel,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(any: Any?) {
        when (kind) {
            0 -> {
                target.liveData.setValue(StateResult.success(any as User?))
            }
            else -> {
                target.liveData.setValue(StateResult.error<User?>(null))
                AppGlobals.reportException(any as Throwable?)
            }
        }
    }
}
