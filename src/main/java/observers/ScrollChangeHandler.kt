/*
 * Lifts the scrolled view's parent: its elevation is 0 at scrollY 0 and 4 dp otherwise, which
 * comes to 8 px on a density-2.0 screen.
 */
package observers

import android.view.View

/**
 * Scroll changes of a screen's content ([kind] 2: the licensing status screen). The bar over the
 * content is lifted while the content is scrolled away from its top.
 */
class ScrollChangeHandler(@JvmField val kind: Int) : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        (v.parent as? View)?.elevation = if (scrollY == 0) 0f else 4f * v.resources.displayMetrics.density
    }
}
