/*
 * Serves as two listeners of one screen. As an insets listener, it pads the view's top by the
 * status bar height. As a scroll listener, it activates the toolbar away from the top. Both
 * methods act the same for every [kind], so the role follows from where an instance is registered.
 */
package listeners

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import com.ixnoto.viewer.R

/**
 * View listeners of the stats screen by [kind]: 2 keeps the screen's content below the status bar
 * (window insets), 3 raises (activates) the screen's toolbar while the content is scrolled away
 * from its top.
 */
class KindListener(@JvmField val kind: Int) : OnApplyWindowInsetsListener, NestedScrollView.OnScrollChangeListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the top padding changes, and it is replaced, not added to, so repeated insets
        // passes don't stack. The insets are returned unconsumed, so children still see them.
        v.setPadding(v.paddingLeft, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
        return insets
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        v.rootView.findViewById<View>(R.id.toolbar)?.isActivated = scrollY > 0
    }
}
