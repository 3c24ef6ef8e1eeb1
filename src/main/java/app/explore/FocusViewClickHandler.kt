/*
 * Exposes ResultState's constants under shorter names as compile-time constants, so a when over a
 * state can use either name.
 */
package app.explore

import com.ixnoto.core.rest.ResultState

/** The states of an explore section's [com.ixnoto.core.rest.StateResult] that its callbacks tell apart. */
object FocusViewClickHandler {
    const val SUCCEEDED = ResultState.SUCCESS
    const val RUNNING = ResultState.LOADING
    const val FAILED = ResultState.ERROR
}
