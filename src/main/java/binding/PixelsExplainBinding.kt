/*
 * Gives typed access to the pixels explain layout and its single closing button. inflate inflates
 * unattached and adds the root to the parent only when asked.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** Binding of layout pixels_explain (PixelsExplainFragment): the button that closes the screen. */
class PixelsExplainBinding(
    private val rootView: View,
    @JvmField val button: Button
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PixelsExplainBinding {
            val root = inflater.inflate(R.layout.pixels_explain, parent, false)
            if (attachToParent) parent?.addView(root)
            // The button is looked up from the layout's root, so the lookup works whether or not
            // the root was attached.
            return PixelsExplainBinding(root, root.findViewById(R.id.pixels_explain_button))
        }
    }
}
