/*
 * Applies window insets as padding, chosen by kind, and always returns the insets unconsumed so
 * the children still receive them. Kind 10 pads the bottom by the navigation bar. The listed kinds
 * pad the top and bottom by the system bars. Kind 19 pads the bottom by the larger of the keyboard
 * and the navigation bar: with the keyboard at 800 and the bar at 48, it pads 800. Any other kind,
 * 9 among them, only passes the insets on.
 */
package common

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The window insets of the main screen ([kind] 9: the root hands them on to its children; 10: the
 * bottom navigation keeps its items above the navigation bar; 26, 28: a web page root padded inside the system bars).
 */
class InsetsListener(@JvmField val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (kind == 10) {
            // Left, top and right keep their current padding, so padding set in the layout on
            // those sides survives.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        } else if (kind == 1 || kind == 4 || kind == 17 || kind == 18 || kind == 16 || kind == 20 || kind == 21 || kind == 22 || kind == 26 || kind == 28) {
            // 26, 28 (ui: the roots of LoggedWebViewFragment and WebViewActivity), 4 (the liked contents screen's root): the page stays between the status and navigation bars.
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, bars.top, view.paddingRight, bars.bottom)
        } else if (kind == 19) {
            // 19 (the comment list's content): the input stays above the keyboard or the navigation bar.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight,
                maxOf(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom))
        }
        return insets
    }
}
