/*
 * Implementers expose one read-only StateLiveData; the star projection lets it carry a StateResult
 * of any type.
 */
package app.viewer.observers

import app.viewer.callbacks.StateLiveData
import com.ixnoto.core.rest.StateResult

/** A holder of one list's load states, which PagedResultObserver kind 1 reports into. */
interface ViewerObserverHolder {
    val liveData: StateLiveData<StateResult<*>>
}
