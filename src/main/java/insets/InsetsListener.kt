/*
 * Sets padding on a screen's views from the window insets it receives, chosen by kind. Only kind 6
 * acts, and every kind returns the insets unchanged.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.ixnoto.viewer.R

/**
 * The window insets of a screen, by [kind]: 6 the resource details, whose header draws behind the
 * status bar while its toolbar stays below it.
 */
class InsetsListener(private val kind: Int, private val target: Any) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 6) {
            // For kind 6, target must be a Fragment. If the fragment has no view yet or no back
            // button, the chain gives null and nothing is padded.
            val toolbar = (target as Fragment).view?.findViewById<View>(R.id.resource_toolbar_back_button)?.parent as? View
            toolbar?.setPadding(toolbar.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                toolbar.paddingRight, toolbar.paddingBottom)
        }
        return insets
    }
}
