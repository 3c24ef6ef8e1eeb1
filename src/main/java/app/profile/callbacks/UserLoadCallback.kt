/*
 * Handles the result of a user load for the view model: kind 0 stores the user's id and posts a
 * success result, while other kinds post an error result, report the throwable and may flag
 * userNotFound.
 */
package app.profile.callbacks

import app.core.AppGlobals
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult

// Kind 0 handles a loaded user, any other kind a load failure.
class UserLoadCallback(
    val viewModel: ProfileActions,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val user = o as User
                with(viewModel) {
                    userId = user.id
                    userState.postValue(
                        StateResult.success(
                            user
                        )
                    )
                }
            }
            else -> {
                val throwable = o as Throwable
                with(viewModel) {
                    userState.postValue(StateResult.error(null))
                    AppGlobals.report(throwable)

                    // no user found
                    if ("user not found" == throwable.message) {
                        // Only an exact, case-sensitive message match sets the flag; any other
                        // failure leaves it unchanged.
                        userNotFound.setValue(true)
                    }
                }

            }
        }
        return Unit
    }
}
