/*
 * Shows snackbars on the story screen: the target is cast to QuasaTixDetailActivity, and each
 * snackbar is anchored to that activity binding's primary view.
 */
package observers

import app.core.ObserverCallback
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import com.ixnoto.viewer.story.QuasaTixDetailActivity

/** Shows a view model's snackbar messages on its screen; [kind] 14 is the story screen. */
class MessageObserver(private val kind: Int, private val target: Any) : ObserverCallback {

    override fun onSnackbar(snackbarData: SnackbarMessage) {
        val activity = target as QuasaTixDetailActivity
        Snackbars.makeFromData(activity.binding.primary, snackbarData, -1).show()
    }
}
