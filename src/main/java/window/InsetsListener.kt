/*
 * Adapts androidx's insets listener to a method that takes its arguments in the opposite order.
 * Implementers write only the reversed form, and the androidx override forwards to it.
 */
package window

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * A window insets listener that takes the insets first and the view second; set on a view (ViewCompat
 * .setOnApplyWindowInsetsListener) like androidx's listener, the insets that it returns go on to the view's children.
 */
interface InsetsListener : OnApplyWindowInsetsListener {

    fun onApplyWindowInsets(insets: WindowInsetsSnapshot, view: View): WindowInsetsSnapshot

    /**
     * WindowInsetsSnapshot is an alias of WindowInsetsCompat, so the arguments are only swapped
     * and the result is returned unchanged.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = onApplyWindowInsets(insets, v)
}
