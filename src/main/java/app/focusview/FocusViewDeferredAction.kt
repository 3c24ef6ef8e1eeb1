/*
 * Deferred action chosen by mode: 0 shows the activity's licensing dialog and returns Unit, and
 * any other value builds and returns a new insets controller for the activity's window and decor
 * view.
 */
package app.focusview

import com.ixnoto.viewer.photodetail.FocusViewActivity
import kotlin.jvm.functions.Function0
import androidx.core.view.WindowInsetsControllerCompat as WindowInsetsHolder

class FocusViewDeferredAction(private val activity: FocusViewActivity, private val mode: Int) : Function0<Any> {

    override fun invoke(): Any {
        when (mode) {
            0 -> {
                activity.showLicensingDialog()
                return Unit
            }
            else -> {
                return WindowInsetsHolder(activity.window, activity.window.decorView)
            }
        }
    }
}
