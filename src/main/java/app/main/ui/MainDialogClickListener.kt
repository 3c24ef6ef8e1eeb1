package app.main.ui

import android.content.DialogInterface
import com.ixnoto.viewer.main.MainActivity

/**
 * Click listener for MainActivity dialog buttons.
 */
class MainDialogClickListener(
    private val activity: MainActivity,
    private val type: Int
) : DialogInterface.OnClickListener {

    /**
     * The type argument is never read, so every button opens the Play Store.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // both cases do the same thing
        activity.openPlayStore()
    }
}
