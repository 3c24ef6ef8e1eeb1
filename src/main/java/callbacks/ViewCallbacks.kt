/*
 * Serves as both a pager listener and a window-insets listener. For the insets, it pushes the
 * view's top margin down by the system bars' top inset. The original margin is remembered on the
 * first pass, so the offset never builds up across repeated inset dispatches.
 */
package callbacks

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.ViewPager

/**
 * Callbacks of the tour's views, told apart by [kind]: 5 and 6 keep the logo and the title below
 * the status bar of the edge-to-edge window; 7 listens to the pager (default handling).
 */
class ViewCallbacks(@JvmField val kind: Int) : ViewPager.SimpleOnPageChangeListener(), OnApplyWindowInsetsListener {

    /**
     * A value of -1 means the layout's own margin has not been recorded yet.
     */
    private var baseTopMargin = -1

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
        // For example, a margin of 16 with a top inset of 24 gives 40 on every pass, not 64 on the
        // second.
        if (baseTopMargin < 0) baseTopMargin = params.topMargin
        params.topMargin = baseTopMargin + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        view.layoutParams = params
        return insets
    }
}
