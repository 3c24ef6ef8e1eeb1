/*
 * Binds the upload grid: a FrameLayout root holding one RecyclerView found by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of the licensing bridge's upload grid (layout licensing_loading): the grid itself. */
class LicensingLoadingBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LicensingLoadingBinding {
            // Inflating with false keeps root the layout itself, which the cast needs. The cast
            // throws ClassCastException if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.licensing_loading, parent, false) as FrameLayout
            // With a null parent nothing is attached.
            if (attachToParent) parent?.addView(root)
            return LicensingLoadingBinding(root, root.findViewById(R.id.licensing_loading_list))
        }
    }
}
