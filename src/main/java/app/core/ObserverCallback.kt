/*
 * onMessage passes each message to onSnackbar, which ignores it unless an implementer overrides
 * it.
 */
package app.core

import app.ui.messages.SnackbarMessage

/** Shows the snackbar messages that a view model publishes (see [LiveDataObserver.observeSafely]). */
interface ObserverCallback {

    fun onMessage(message: SnackbarMessage) = onSnackbar(message)

    fun onSnackbar(snackbarData: SnackbarMessage) {}
}
