package common

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The window insets of the main screen ([kind] 9: the root hands them on to its children; 10: the
 * bottom navigation keeps its items above the navigation bar).
 */
class InsetsListener(@JvmField val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 10) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }
        return insets
    }
}
