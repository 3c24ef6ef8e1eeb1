package M9

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.viewbinding.ViewBindings

/**
 * The app's merged view helpers under this name: [k] finds a required child view (a view
 * binding's lookup), [A] lets a window draw behind the system bars.
 */
object a_2 {

    @JvmStatic
    fun <T : View> k(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun A(window: Window, decorFitsSystemWindows: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
