/*
 * Passes each snackbar message it receives straight to the activity's showSnackbar, unchanged.
 */
package app.focusview

import app.core.ObserverCallback
import app.ui.messages.SnackbarMessage
import com.ixnoto.viewer.photodetail.FocusViewActivity

class FocusViewSnackbarListener(val activity: FocusViewActivity) : FocusListener, ObserverCallback {

    override fun onSnackbar(snackbarData: SnackbarMessage) {
        activity.showSnackbar(snackbarData)
    }
}
