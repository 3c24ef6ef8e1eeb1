/*
 * Sets the toolbar's elevation from the scroll position of the view it listens to.
 */
package licensingdetails

import android.view.View
import com.ixnoto.viewer.R
import toolbars.setToolbarElevation

/**
 * Raises the licensing details' toolbar while its content is scrolled under it (8dp), and sets
 * it back to its resting 4dp at the top.
 */
class LicensingScrollChangeListener : View.OnScrollChangeListener {

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The toolbar is looked up from the root view on every scroll event. If the hierarchy has
        // none, nothing changes.
        val toolbar = v.rootView.findViewById<View>(R.id.toolbar) ?: return
        v.context.setToolbarElevation(toolbar, if (scrollY > 0) 8f else 4f)
    }
}
