/*
 * Registers androidx insets listeners on views under two names, both going through ViewCompat.
 */
package window

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

object ViewInsetsHelper {

    /** Hands the window insets that reach [view] to [listener]. */
    @JvmStatic
    fun setInsetsListener(view: View, listener: OnApplyWindowInsetsListener) {
        // A view holds one such listener, so this replaces any listener set on the view before.
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }

    /** The same, as the category picker's root asks for it. */
    @JvmStatic
    fun applyWindowInsets(view: View, listener: OnApplyWindowInsetsListener) = setInsetsListener(view, listener)
}
